package com.pridatra.npc.besthairdresser.imgfilterutil.Textures;

/**
 * Smooth 2D noise: octaves of interpolated lattice values in [-1,1], each octave at twice the
 * frequency and persistence times the amplitude of the one before.
 */
public class PerlinNoise {
    private final double initFrequency, initAmplitude, persistence;
    private final int octaves;

    public PerlinNoise(double initFrequency, double initAmplitude, double persistence, int octaves) {
        this.initFrequency = initFrequency;
        this.initAmplitude = initAmplitude;
        this.persistence = persistence;
        this.octaves = octaves;
    }

    public double Function2D(double x, double y) {
        double sum = 0, frequency = initFrequency, amplitude = initAmplitude;
        for (int i = 0; i < octaves; i++) {
            sum += smooth(x * frequency, y * frequency) * amplitude;
            frequency *= 2;
            amplitude *= persistence;
        }
        return sum;
    }

    private static double smooth(double x, double y) {
        int ix = (int) Math.floor(x), iy = (int) Math.floor(y);
        double fx = fade(x - ix), fy = fade(y - iy);
        double top = lerp(lattice(ix, iy), lattice(ix + 1, iy), fx);
        double bottom = lerp(lattice(ix, iy + 1), lattice(ix + 1, iy + 1), fx);
        return lerp(top, bottom, fy);
    }

    private static double fade(double t) {
        return t * t * (3 - 2 * t);
    }

    private static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

    /** A fixed pseudo-random value in [-1,1] for each lattice point. */
    private static double lattice(int x, int y) {
        int h = x * 0x27d4eb2d ^ y * 0x165667b1;
        h = (h ^ (h >>> 15)) * 0x2c1b3c6d;
        h ^= h >>> 13;
        return (h & 0xffff) / 32767.5 - 1.0;
    }
}
