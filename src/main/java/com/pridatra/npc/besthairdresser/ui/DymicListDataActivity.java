/*
 * Puts a TabsFragment into the activity's content view; there is no layout of its own.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.npc.besthairdresser.fragment.TabsFragment;

/** The community feed ("world"): hosts TabsFragment. */
public class DymicListDataActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // replacing again would build a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, TabsFragment.newInstance()).commit();
        }
    }
}
