// Stand-in for the Huawei ML Kit segmentation analyzer: no served package segments here, so the foreground is the whole input.
package com.huawei.hms.mlsdk.imgseg;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        return new Task<>(new MLImageSegmentation(frame.readBitmap()));
    }
}
