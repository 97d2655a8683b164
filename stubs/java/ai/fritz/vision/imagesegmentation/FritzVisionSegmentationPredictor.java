// Stand-in for the Fritz AI SDK's segmentation predictor: no model runs here, so the whole picture is the mask.
package ai.fritz.vision.imagesegmentation;

import ai.fritz.vision.FritzVisionImage;

public class FritzVisionSegmentationPredictor {
    public FritzVisionSegmentationResult predict(FritzVisionImage image) {
        return new FritzVisionSegmentationResult(image.getBitmap().getWidth(), image.getBitmap().getHeight());
    }
}
