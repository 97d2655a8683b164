// Stand-in for the Fritz AI SDK's segmentation classes.
package ai.fritz.vision.imagesegmentation;

public enum MaskClass {
    HAIR
}
