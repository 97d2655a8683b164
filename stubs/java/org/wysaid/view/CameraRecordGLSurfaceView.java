// Stand-in for the GPU camera preview with filters and recorder (a renderer): filters change nothing here.
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

import org.wysaid.nativePort.CGEFrameRecorder;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {
    private final CGEFrameRecorder recorder = new CGEFrameRecorder();

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CGEFrameRecorder getRecorder() {
        return recorder;
    }

    public void setFilterWithConfig(String config) {
    }

    public void setFilterIntensity(float intensity) {
    }
}
