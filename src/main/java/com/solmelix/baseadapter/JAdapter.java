/*
 * Backs a list adapter with a loosely typed list that is set after construction; getCount treats a
 * null list as empty, and each row's id is its position.
 */
package com.solmelix.baseadapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter over data; subclasses write getView. */
public abstract class JAdapter extends BaseAdapter {
    public Activity activity;
    public List<?> data;

    public void setactivity(Activity activity) {
        this.activity = activity;
    }

    public void setdata(List<?> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
