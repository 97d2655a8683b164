package com.pridatra.npc.besthairdresser.imgfilterutil.Textures;

import com.pridatra.npc.besthairdresser.imgfilterutil.NoiseFilter;

/** 
  Generates Perlin Noise texture
  This texture can be used for generation of different effects such as marble, wood, clouds, etc
*/
public class LabyrinthTexture implements ITextureGenerator
{
    private PerlinNoise noise = new PerlinNoise(1.0 / 16, 1, 0.65, 1);
    private int noiseOffset;
    public LabyrinthTexture()
    {
        Reset();
    }

	@Override
    public float[][] Generate(int width, int height)
    {
        float[][] texture = new float[height][];
        for (int y = 0; y < height; y++)
        {
            texture[y] = new float[width];
            for (int x = 0; x < width; x++)
            {
                // The absolute value folds negative noise upward, so values are low where noise
                // crosses zero; abs is never negative, so only the upper bound needs clamping.
                texture[y][x] = Math.min(1.0f, (float) Math.abs(noise.Function2D(x + noiseOffset, y + noiseOffset)));
            }
        }
        return texture;
    }

	@Override
    public void Reset()
    {
        noiseOffset = NoiseFilter.getRandomInt(1, 5000);
    }
}
