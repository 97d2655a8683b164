package com.pridatra.npc.besthairdresser.effect;

/** The blue-skinned film look: red and blue swap places and blue is raised by the given amount. */
public class AvatarEffect implements Effect {
    private final int amount;

    public AvatarEffect(int amount) {
        this.amount = amount;
    }

    @Override
    public ImageProcessor process(ImageProcessor p) {
        for (int i = 0; i < p.pixels.length; i++) {
            int c = p.pixels[i];
            p.pixels[i] = ImageProcessor.argb(c >>> 24, (c & 0xff) - amount, (c >> 8) & 0xff, ((c >> 16) & 0xff) + amount);
        }
        return p;
    }
}
