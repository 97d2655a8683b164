// Stand-in for the Fritz AI SDK's model catalogue.
package ai.fritz.vision;

import ai.fritz.vision.imagesegmentation.SegmentationOnDeviceModel;

public class FritzVisionModels {
    public static SegmentationOnDeviceModel getHairSegmentationOnDeviceModel(ModelVariant variant) {
        return new SegmentationOnDeviceModel();
    }
}
