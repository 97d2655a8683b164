// Stand-in for the GPU filter recorder (a renderer): a native filter has nothing to draw on here.
package org.wysaid.nativePort;

public class CGEFrameRecorder {
    public void setNativeFilter(long nativeFilter) {
    }
}
