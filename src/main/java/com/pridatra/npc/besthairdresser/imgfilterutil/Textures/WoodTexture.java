/*
 * Draws concentric rings around the grid centre. Each pixel's distance from the centre is taken
 * after scaling both axes to unit length, shifted by Perlin noise sampled at the offset pixel, and
 * passed through a sine whose frequency grows with rings.
 */
package com.pridatra.npc.besthairdresser.imgfilterutil.Textures;

import com.pridatra.npc.besthairdresser.imgfilterutil.NoiseFilter;

/** 
 Generates Perlin Noise texture
 This texture can be used for generation of different effects such as marble, wood, clouds, etc
*/
public class WoodTexture implements ITextureGenerator
{
    private PerlinNoise noise = new PerlinNoise(1.0 / 32, 0.05, 0.5, 8);
    private double rings = 12;
    private int noiseOffset;
    public WoodTexture()
    {
        Reset();
    }
    
    /**
     * @param rings  Ring count (at least 3)
     */
    public WoodTexture(double rings)
    {
        this.rings = Math.max(3.0,rings);
        Reset();
    }

	@Override
    public float[][] Generate(int width, int height)
    {
        float[][] texture = new float[height][];
        int centerX = width / 2;
        int centerY = height / 2;

        for (int y = 0; y < height; y++)
        {
            texture[y] = new float[width];
            for (int x = 0; x < width; x++)
            {
                // Dividing by the full width and height makes the offset span about -0.5 to 0.5 on
                // each axis whatever the size; for example, width 100 and x 0 gives -0.5.
                double xValue = (x - centerX) / (double)width;
                double yValue = (y - centerY) / (double)height;

                double dist = Math.sqrt(xValue * xValue + yValue * yValue);
                // The absolute value of the sine folds negative half-waves upward, so the value
                // stays in [0,1].
                texture[y][x] = Math.min(1.0f, (float) Math.abs(Math.sin((dist + noise.Function2D(x + noiseOffset, y + noiseOffset)) * Math.PI * 2.0 * rings)));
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
