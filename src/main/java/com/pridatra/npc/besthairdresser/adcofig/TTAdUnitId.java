/*
 * Keeps fixed ad unit id strings: one for the splash ad and three for feed ads.
 */
package com.pridatra.npc.besthairdresser.adcofig;

/**
 * 广告ID
 */
public class TTAdUnitId {

    //开屏广告id
    public static final String Splash_UnitId_1 = "102436992";

    //信息流
    public static final String Steam_UnitId_1 = "102441746";
    public static final String Steam_UnitId_2 = "102443233";
    public static final String Steam_UnitId_3 = "102442879";

}
