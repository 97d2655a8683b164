// Stand-in for the Fritz AI SDK's blend modes.
package ai.fritz.vision.imagesegmentation;

public enum BlendMode {
    COLOR
}
