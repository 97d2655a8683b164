/*
 * String constants for ad setup: one app ID and position IDs grouped by placement kind, namely
 * welcome, stream, in-dialog and video. As interface fields they are implicitly public static
 * final.
 */
package com.pridatra.npc.besthairdresser.adcofig;

public interface AdViewConfig {
    /*
    app_id*/
    String Adview_AppId = "YOUR_APP_ID";

    String Adview_POS_Wel_id_1 = "888475478";

    String Adview_POS_Stream_id_1 = "945099297";

    String Adview_POS_Stream_id_2 = "945115956";

    String Adview_POS_Stream_id_3 = "945115957";
    String Adview_POS_Stream_id_4 = "946599862";

    String Adview_POS_InDialog_id_1 = "945117401";
    String Adview_POS_InDialog_id_2 = "945117404";
    String Adview_POS_InDialog_id_3 = "945117407";

    String Adview_POS_Video_id_1 = "945115958";
    String Video_POS_2 = "945099301";
    String Video_POS_1 = "946615738";
}
