// Replacement for SmartRefreshLayout 1.x api.RefreshHeader: the view shown above the content while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Returns how many ms the header stays shown after the refresh ends. */
    int onFinish(RefreshLayout layout, boolean success);
}
