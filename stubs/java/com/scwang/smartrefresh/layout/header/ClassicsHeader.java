// Replacement for SmartRefreshLayout 1.x header.ClassicsHeader: a title line that tells the refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final TextView title;

    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        title = new TextView(context);
        title.setText("Pull down to refresh");
        addView(title);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        title.setText("Refreshing...");
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        title.setText("Pull down to refresh");
        return 0;
    }
}
