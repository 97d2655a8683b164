package com.pridatra.npc.besthairdresser.imgfilterutil.Textures;

/**
 * Генерирует черно-белую текстуру(используется как цвет).
 * This class generates texture (used as color).
 */
public interface ITextureGenerator
{
	/**
	 * Generates texture values
	 * Values are in range [0,1]
	 * 
	 * @param width Texture width
	 * @param height Texture height
	 * @return Texture values
	 */
	float[][] Generate(int width, int height);
	
	/**
	 * Resets generator
	 */
	void Reset();	
}
