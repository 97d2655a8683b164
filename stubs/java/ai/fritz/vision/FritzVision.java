// Stand-in for the Fritz AI SDK's predictor factory.
package ai.fritz.vision;

import ai.fritz.vision.imagesegmentation.FritzVisionSegmentationPredictor;
import ai.fritz.vision.imagesegmentation.SegmentationOnDeviceModel;

public class FritzVision {
    public static class ImageSegmentation {
        public static FritzVisionSegmentationPredictor getPredictor(SegmentationOnDeviceModel model) {
            return new FritzVisionSegmentationPredictor();
        }
    }
}
