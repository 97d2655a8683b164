/*
 * Adds a TabbedFragment to this layout's container the first time the activity is created.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.fragment.TabbedFragment;

/** Messages: hosts TabbedFragment (通知 local notifications, 评论 my comments). */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Skipped on recreation, when the fragment manager restores the existing fragment; adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, TabbedFragment.newInstance()).commit();
        }
    }
}
