package com.pridatra.npc.besthairdresser;

import android.app.Activity;

/** Its class name begins the key under which MadeEmojeActivity stores the app version. */
public class MainActivity extends Activity {
}
