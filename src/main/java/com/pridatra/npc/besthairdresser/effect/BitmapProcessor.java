/*
 * Runs a filter over one fixed source bitmap. The constructor always picks DefaultBitmapFilter,
 * and process applies it with a given amount and keeps the output.
 */
package com.pridatra.npc.besthairdresser.effect;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapProcessor {

	private final Bitmap source;
	private final BitmapFilter filter;
	private Bitmap result;

	  static final int CORE_COUNT = Runtime.getRuntime().availableProcessors();  
	  static final ExecutorService THREAD_POOL = Executors.newFixedThreadPool(CORE_COUNT);
	  
	public BitmapProcessor(Bitmap source) {
		this.source = source;
		this.filter = new DefaultBitmapFilter();
	}

	private static volatile boolean enabled = true;


	/**
	 * The int amount is widened to float for the filter, and each call replaces the result kept
	 * from any earlier call.
	 */
	public Bitmap process(int amount) {
		result = filter.apply(source, amount);
		return result;
	}
}
