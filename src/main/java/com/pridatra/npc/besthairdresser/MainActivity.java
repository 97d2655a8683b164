package com.pridatra.npc.besthairdresser;

import android.app.Activity;

/** The old home screen; HomeActivity took its place and only its name is still used. */
public class MainActivity extends Activity {
}
