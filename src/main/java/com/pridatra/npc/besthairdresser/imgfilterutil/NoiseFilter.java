package com.pridatra.npc.besthairdresser.imgfilterutil;

import java.util.Random;

/** Random numbers for the noise textures. */
public class NoiseFilter {
    private static final Random random = new Random();

    /** A random int from min to max, both included. */
    public static int getRandomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
