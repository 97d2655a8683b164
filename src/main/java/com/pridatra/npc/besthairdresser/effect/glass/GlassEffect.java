package com.pridatra.npc.besthairdresser.effect.glass;

import com.pridatra.npc.besthairdresser.effect.Effect;
import com.pridatra.npc.besthairdresser.effect.ImageProcessor;

/** Frosted glass: each pixel takes the colour of a neighbour up to scale * 4 px away, chosen by the
 * kernel, mixed in at the given opacity. */
public class GlassEffect implements Effect {
    private final GlassKernel kernel;
    private final float scale;
    private final float opacity;

    public GlassEffect(GlassKernel kernel, float scale, float opacity) {
        this.kernel = kernel;
        this.scale = scale;
        this.opacity = opacity;
    }

    @Override
    public ImageProcessor process(ImageProcessor p) {
        int[] out = new int[p.pixels.length];
        for (int y = 0; y < p.height; y++) {
            for (int x = 0; x < p.width; x++) {
                int c = p.pixel(x, y);
                int o = p.pixel(x + Math.round(kernel.value(x, y, 0) * scale * 4), y + Math.round(kernel.value(x, y, 1) * scale * 4));
                out[y * p.width + x] = ImageProcessor.argb(c >>> 24, mix(c >> 16, o >> 16), mix(c >> 8, o >> 8), mix(c, o));
            }
        }
        p.pixels = out;
        return p;
    }

    private int mix(int c, int o) {
        return Math.round((c & 0xff) * (1 - opacity) + (o & 0xff) * opacity);
    }
}
