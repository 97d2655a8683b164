package com.pridatra.npc.besthairdresser;

/** Its class name begins the key under which MadeEmojeActivity stores the app version. */
public class MainActivity {
}
