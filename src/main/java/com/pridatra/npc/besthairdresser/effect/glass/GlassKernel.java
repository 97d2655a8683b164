package com.pridatra.npc.besthairdresser.effect.glass;

/** The grain of frosted glass: a fixed pseudo-random value in [-1, 1] for each (x, y, k). */
public class GlassKernel {
    public float value(int x, int y, int k) {
        int h = x * 374761393 + y * 668265263 + k * 1442695041;
        h = (h ^ (h >>> 13)) * 1274126177;
        return ((h ^ (h >>> 16)) & 0xffff) / 32767.5f - 1;
    }
}
