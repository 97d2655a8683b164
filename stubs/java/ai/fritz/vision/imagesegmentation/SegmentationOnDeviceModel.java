// Stand-in for the Fritz AI SDK's on-device segmentation model (no model is run here).
package ai.fritz.vision.imagesegmentation;

public class SegmentationOnDeviceModel {
}
