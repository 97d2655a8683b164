package com.pridatra.npc.besthairdresser.imgfilterutil.Textures;

import com.pridatra.npc.besthairdresser.imgfilterutil.NoiseFilter;

/** 
 Generates Perlin Noise texture
 This texture can be used for generation of different effects such as marble, wood, clouds, etc
*/
public class MarbleTexture implements ITextureGenerator
{
    private PerlinNoise noise = new PerlinNoise(1.0 / 32, 1, 0.65, 2);
    private double xPeriod = 5.0;
    private double yPeriod = 10.0;
    private int noiseOffset;
    public MarbleTexture()
    {
        Reset();
    }
    
    /**
     * 
     * @param xPeriod  Wave length in X direction
     * @param yPeriod  Wave length in Y direction
     */
    public MarbleTexture(double xPeriod, double yPeriod)
    {
    	this.xPeriod = Math.max(2.0,xPeriod);
    	this.yPeriod = Math.max(2.0,yPeriod);
        Reset();
    }

	@Override
    public float[][] Generate(int width, int height)
    {
        float[][] texture = new float[height][];
        // x*xStep runs from 0 up to just under xPeriod across the image; with xPeriod 5 and width
        // 100, xStep is 0.05. Zero width or height never reaches the loop body.
        double xStep = xPeriod / width;
        double yStep = yPeriod / height;

        for (int y = 0; y < height; y++)
        {
            texture[y] = new float[width];
            for (int x = 0; x < width; x++)
            {
                // abs(sin(v*PI)) repeats every 1 in v, so the default xPeriod 5 gives five bright
                // bands across the width. The noise bends those bands.
                texture[y][x] = Math.min(1.0f, (float) Math.abs(Math.sin((x * xStep + y * yStep + noise.Function2D(x + noiseOffset, y + noiseOffset)) * Math.PI)));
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
