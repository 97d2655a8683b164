package com.pridatra.npc.besthairdresser.effect;

/** Ink wash: luminance with its contrast raised, in four ink tones. */
public class InkEffect implements Effect {
    @Override
    public ImageProcessor process(ImageProcessor p) {
        for (int i = 0; i < p.pixels.length; i++) {
            int y = ImageProcessor.clamp((BlackWhiteEffect.luminance(p.pixels[i]) - 128) * 3 / 2 + 128);
            y = Math.min(y / 64, 3) * 85;
            p.pixels[i] = (p.pixels[i] & 0xff000000) | (y << 16) | (y << 8) | y;
        }
        return p;
    }
}
