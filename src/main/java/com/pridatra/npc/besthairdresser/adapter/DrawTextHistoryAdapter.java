/*
 * Lists FileBean groups, each with a date label built from its filename and a nested grid that
 * shows its drawImageBeenlist through a DrawimageHistoryAdapter. The connector views above and
 * below a row are hidden on the first and last rows.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmelix.baseadapter.JAdapter;
import com.solmelix.bean.CacheView;
import com.solmelix.view.CustomGridView;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.FileBean;

public class DrawTextHistoryAdapter extends JAdapter implements
    View.OnClickListener {
  private CacheView cacheview;

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LinearLayout layout =
        (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_data_ui,
            null);
    cacheview = new CacheView();
    cacheview.cusgridview1 =
        (CustomGridView) layout.findViewById(R.id.gridview);
    cacheview.M_time1 = layout.findViewById(R.id.timeView);
    cacheview.viewUp = layout.findViewById(R.id.upview);
    cacheview.viewDown = layout.findViewById(R.id.downview);
    layout.setTag(cacheview);
    FileBean dBean=(FileBean)data.get(position);
    // Each row gets its own nested adapter, sharing this adapter's activity, because every file
    // carries its own image list.
    DrawimageHistoryAdapter drawAdapter=new DrawimageHistoryAdapter();
    drawAdapter.setactivity(activity);
    drawAdapter.setdata(dBean.drawImageBeenlist);
    cacheview.cusgridview1.setAdapter(drawAdapter);
    cacheview.M_time1.setText(dBean.filename);
    if (!TextUtils.isEmpty(dBean.filename)){
      // The filename is shown raw first and then split as year-month-day, so "12345678" becomes
      // "1234-56-78". A name shorter than six characters makes insert throw, which is caught and
      // leaves the raw name in place.
      try {
        StringBuilder date=new StringBuilder(dBean.filename);
        date.insert(4, "-");
        date.insert(7, "-");
        String format=date.toString();
        cacheview.M_time1.setText(format);
      }catch (Exception e){
         e.printStackTrace();
      }
    }
    // Visibility is only ever set to hidden and never restored, which works because every call
    // inflates a fresh layout.
    if (position==0){
      cacheview.viewUp.setVisibility(View.GONE);
    }
    if (data.size()-1==position){
      cacheview.viewDown.setVisibility(View.GONE);
    }
    return layout;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      default:
        break;
    }

  }
}
