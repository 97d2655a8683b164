/*
 * Shows the static svg_layout in a swipe-back activity; initSwipeBack runs between super.onCreate
 * and setContentView, and clicks are accepted but ignored.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.os.Bundle;
import android.view.View;

import com.solmelix.baseactivity.BaseSwipeBackActivity;
import com.pridatra.npc.besthairdresser.R;

public class SvgListActivity extends BaseSwipeBackActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSwipeBack();
            setContentView(R.layout.svg_layout);
    }

    @Override
    public void onClick(View v) {
    }

}
