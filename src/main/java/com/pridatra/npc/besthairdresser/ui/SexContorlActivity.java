/*
 * Saves the tapped choice under sexFlag in ConfigManager, then opens HomeActivity and finishes, so
 * Back does not return to this question.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.npc.besthairdresser.R;
import com.solmelix.uitl.ConfigManager;

/** Asks for the user's sex (1 male, 2 female), which picks Home's first page. */
public class SexContorlActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String sexFlagKey = "sexFlag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_contorl);
        findViewById(R.id.sex_male).setOnClickListener(this);
        findViewById(R.id.sex_female).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only two buttons are wired to this listener, so anything other than the male button
        // stores 2.
        ConfigManager.getInstance(this).putInt(sexFlagKey, v.getId() == R.id.sex_male ? 1 : 2);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
