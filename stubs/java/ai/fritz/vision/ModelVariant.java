// Stand-in for the Fritz AI SDK's model variants.
package ai.fritz.vision;

public enum ModelVariant {
    FAST
}
