package com.pridatra.npc.besthairdresser.effect;

/** A pixel operation on the processor's working pixels; ImageProcessor.apply() commits them. */
public interface Effect {
    ImageProcessor process(ImageProcessor processor);
}
