/*
 * Lists the entries of ArrayHolder.labels as clickable text rows and opens DrawIngActivity for the
 * tapped label. The row count comes from setCount rather than from the arrays, so it must not
 * exceed the length of ArrayHolder.labels or ArrayHolder.values. Each click passes the label's
 * value, its text, its index and the current mark as intent extras.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.ui.DrawIngActivity;
import com.pridatra.npc.besthairdresser.ads.ArrayHolder;

import common.base.adapter.BaseListAdapter;
import common.base.holder.ViewHolder;

public class LabelListAdapter extends BaseListAdapter implements View.OnClickListener {
    private ViewHolder holder;
    private int count;
    int mark;

    public void setMark(int i) {
        this.mark = i;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * A fresh row is inflated on every call and the recycled view is ignored, so the holder field
     * only ever refers to the most recent row.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        LinearLayout linearLayout = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.simple_label, (ViewGroup) null);
        this.holder = new ViewHolder();
        this.holder.textView = (TextView) linearLayout.findViewById(butterknife.R.id.text);
        linearLayout.setTag(this.holder);
        this.holder.textView.setText(ArrayHolder.labels[i]);
        this.holder.textView.setTag(Integer.valueOf(i));
        this.holder.textView.setOnClickListener(this);
        return linearLayout;
    }

    public void onClick(View view) {
        if (view.getId() == butterknife.R.id.text) {
            // The index stored as the text view's tag selects the matching entry in both arrays,
            // which must line up by index.
            int parseInt = Integer.parseInt(view.getTag().toString());
            Intent intent = new Intent();
            intent.setClass(this.activity, DrawIngActivity.class);
            intent.putExtra("value", ArrayHolder.values[parseInt]);
            intent.putExtra("intentkey_value", ArrayHolder.labels[parseInt]);
            intent.putExtra("intentkey_mark", this.mark);
            intent.putExtra("intentkey_value_j", parseInt);
            this.activity.startActivity(intent);
        }
    }
}
