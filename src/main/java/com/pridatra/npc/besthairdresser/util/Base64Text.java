package com.pridatra.npc.besthairdresser.util;

import android.util.Base64;

/** Texts that the server keeps Base64-encoded (titles, comments). */
public class Base64Text {

    /** The decoded text in the platform charset, or "" when the text is not Base64. */
    public static String decode(String text) {
        try {
            return new String(Base64.decode(text, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
