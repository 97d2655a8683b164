// Stand-in for the camera device holder: there is no camera to open, stop or focus.
package org.wysaid.camera;

public class CameraInstance {
    private static final CameraInstance INSTANCE = new CameraInstance();

    public static CameraInstance getInstance() {
        return INSTANCE;
    }

    public void stopCamera() {
    }

    public void setFocusMode(String focusMode) {
    }
}
