/*
 * Contract that creates a view for an activity and binds one item's data at a position.
 */
package com.solmelix.view.provider;

import android.app.Activity;
import android.view.View;

public interface ViewProvider<T> {
    View createView(Activity context);

    void bindView(Activity context, int position, T data);
}
