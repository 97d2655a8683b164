package com.pridatra.npc.besthairdresser.imgfilterutil.Textures;

import com.pridatra.npc.besthairdresser.imgfilterutil.NoiseFilter;

/** 
 Generates Perlin Noise texture
 This texture can be used for generation of different effects such as marble, wood, clouds, etc
*/
public class CloudsTexture implements ITextureGenerator
{
    /**
     * Each instance keeps its own noise settings and offset, so two generators can differ after
     * Reset.
     */
    private PerlinNoise noise = new PerlinNoise(1.0 / 32, 1, 0.5, 8);
    private int noiseOffset;
    public CloudsTexture()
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
                // Scaling by 0.5 and shifting by 0.5 turns noise -0.4 into 0.3; the clamp keeps
                // every value in [0,1] as the interface requires.
                texture[y][x] = Math.max(0.0f, Math.min(1.0f, (float) noise.Function2D(x + noiseOffset, y + noiseOffset) * 0.5f + 0.5f));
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
