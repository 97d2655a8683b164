/*
 * Shows a fixed layout and fills the version_name text with a label plus this package's
 * versionName, read from the PackageManager.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.npc.besthairdresser.R;

/** About the app, with its version. */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            ((TextView) findViewById(R.id.version_name)).setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the package cannot be found by its own name; the text then keeps
            // whatever the layout sets.
            e.printStackTrace();
        }
    }
}
