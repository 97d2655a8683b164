/*
 * Fills a height-by-width grid, indexed [y][x], with a woven pattern. It adds a sine wave along x
 * to one along y, bends each by Perlin noise sampled at the pixel shifted by a random offset, and
 * maps the sum into [0,1].
 */
package com.pridatra.npc.besthairdresser.imgfilterutil.Textures;

import com.pridatra.npc.besthairdresser.imgfilterutil.NoiseFilter;

/** 
  Generates Perlin Noise texture
  This texture can be used for generation of different effects such as marble, wood, clouds, etc
*/
public class TextileTexture implements ITextureGenerator
{
    private PerlinNoise noise = new PerlinNoise(1.0 / 8, 1, 0.65, 3);
    private int noiseOffset;
    public TextileTexture()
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
                // Each sine lies in [-1,1], so the sum spans [-2,2], and times 0.25 plus 0.5 maps
                // it to [0,1]: sum 2 gives 1.0, -2 gives 0.0, 0 gives 0.5.
                texture[y][x] = Math.max(0.0f, Math.min(1.0f, ((float) Math.sin(x + noise.Function2D(x + noiseOffset, y + noiseOffset)) + (float) Math.sin(y + noise.Function2D(x + noiseOffset, y + noiseOffset))) * 0.25f + 0.5f));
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
