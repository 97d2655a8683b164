/*
 * Callback that receives a single on or off state when something toggles.
 */
package com.jalravex.pdmaster;

public interface BoolCallback{
        void onToggle(boolean isSel);
    }
