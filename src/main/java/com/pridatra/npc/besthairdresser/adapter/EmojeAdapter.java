/*
 * Builds one row per JCbean in a list of image sets, each with a thumbnail, a count label and a
 * download button, and puts a native express ad in the row at position 3. Tapping a row opens
 * ResGirdActivity for that set. Tapping the button starts a background thread that writes the set,
 * plus one row per image, through the content provider. That thread then posts to the Handler,
 * which relabels the button and marks the bean. The ad callbacks share the gdtView and
 * nativeExpressADView fields, so a loaded ad always goes into the most recently requested slot.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmelix.baseadapter.JAdapter;
import com.solmelix.bean.CacheView;
import com.solmelix.uitl.Sharedpreference;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.JCbean;
import com.pridatra.npc.besthairdresser.db.ContentProviderConstant;
import com.pridatra.npc.besthairdresser.db.SqlHelper;
import com.pridatra.npc.besthairdresser.ui.ResGirdActivity;
import com.pridatra.npc.besthairdresser.util.AdViewUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class EmojeAdapter extends JAdapter implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {
    private CacheView cacheview;
    private int point;
    private int baisusspMark;
    LinearLayout gdtView;
    private NativeExpressADView nativeExpressADView;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the adapter. insertdb posts message 1 here so the button and bean change off the worker
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                TextView textview = (TextView) msg.obj;
                textview.setText(R.string.menu_down);
                // The bean is marked downloaded, so its row is rebuilt without the listener.
                ((JCbean) textview.getTag()).mark = 1;
                // Stays true once any download completes; nothing in this class sets it back.
                ischange = true;
            }

        }
    };
    public boolean ischange = false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so the listeners and tags below
        // are bound again for every position.
        LinearLayout linearLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.emoje_item_ui, null);
        cacheview = new CacheView();
        cacheview.TOne = (TextView) linearLayout.findViewById(R.id.text1);
        cacheview.TThree = (TextView) linearLayout.findViewById(R.id.text3);
        cacheview.T1 = (TextView) linearLayout.findViewById(R.id.text2);
        cacheview.linear1 = (LinearLayout) linearLayout.findViewById(R.id.l1);
        cacheview.Image1 = (ImageView) linearLayout.findViewById(R.id.image0);
        cacheview.L2 = (LinearLayout) linearLayout.findViewById(R.id.gdtview);
        cacheview.TTwo = (TextView) linearLayout.findViewById(R.id.down);
        linearLayout.setTag(cacheview);
        JCbean cbean = (JCbean) data.get(position);
        cacheview.linear1.setOnClickListener(this);
        cacheview.TOne.setText(cbean.Name);
        // Precedence gives (end - 1) and then appends the unit string: end "20" shows as "19"
        // followed by zhang_str.
        cacheview.TThree.setText(Integer.parseInt(cbean.end)-1 +activity.getString(R.string.zhang_str));
        cacheview.linear1.setTag(cbean);
        // Only the row at position 3 carries the ad slot, and each rebuild of that row requests a
        // new ad. Every other row hides its slot.
        if (position == 3){
            if(Sharedpreference.getinitstance(activity).getBooleanf("adview")){
                cacheview.L2.setVisibility(View.VISIBLE);
            }
            refreshAd(cacheview.L2);
        }else {
            cacheview.L2.setVisibility(View.GONE);
        }
        cacheview.T1.setVisibility(View.GONE);
        // A downloaded bean (mark 1) gets no click listener, so its button cannot start a second
        // insert. Both branches still tag the bean for insertdb and the Handler.
        if (cbean.mark == 1){
            cacheview.TTwo.setText(R.string.menu_down);
            cacheview.TTwo.setOnClickListener(null);
            cacheview.TTwo.setTag(cbean);
        }else {
            cacheview.TTwo.setText(R.string.menu_no_down);
            cacheview.TTwo.setOnClickListener(this);
            cacheview.TTwo.setTag(cbean);
        }
        // The thumbnail is the first image of the set: an image_url prefix P loads P + "1.png".
        Glide.with(activity).load(cbean.image_url +"1.png").into(cacheview.Image1);
        return linearLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.l1:
                JCbean cbean = (JCbean) v.getTag();
                Intent intent = new Intent();
                intent.setClass(activity, ResGirdActivity.class);
                // The whole bean travels as an extra. Request code 1 routes the result back to the
                // activity's onActivityResult.
                intent.putExtra("suspensioncast_funation",cbean);
                activity.startActivityForResult(intent,1);
                break;
            case R.id.down:
                // The listener is cleared before the thread starts, so repeated taps during the
                // download do nothing.
                v.setOnClickListener(null);
                TextView textview = (TextView) v;
                textview.setText(R.string.menu_downing);
                new Thread(){
                    @Override
                    public void run() {
                        insertdb((JCbean) textview.getTag(), textview);
                    }
                }.start();
                AdViewUtil.init().displayAdview(activity);
        }
    }
    /**
     * Runs on the worker thread started in onClick. It inserts the set through CONTENT_URI_2 and
     * reads back the row with the same Name from db_table_name_typesubject to get its _id,
     * image_url and Name. It then inserts one image row through CONTENT_URI_1 and finally notifies
     * the Handler.
     */
    public void insertdb(JCbean cbean,TextView textView){
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", cbean.id);
        contentValues.put("type", cbean.type);
        contentValues.put("Name", cbean.Name);
        contentValues.put("image_url", cbean.image_url);
        contentValues.put("stard_id", cbean.start);
        contentValues.put("end_id", cbean.end);
        activity.getContentResolver().insert(ContentProviderConstant.UserContentProvider_1.CONTENT_URI_2, contentValues);
        String cusorSql="select * from db_table_name_typesubject where Name = ?";
        Cursor cursor = SqlHelper.getSqlinstance(activity).rawQuery(cusorSql, new String[]{cbean.Name});
        // Only the first matching row is used, so sets sharing a Name all take that row's _id.
        List<ContentValues> list1 = SqlHelper.getinitstanc(activity).PriseCusorr2(cursor);
        // start and end are both inclusive: start "1" and end "3" insert three rows whose image is
        // prefix + 1.png, 2.png and 3.png.
        for (int i=Integer.parseInt(cbean.start);i<=Integer.parseInt(cbean.end);i++){
            ContentValues contentValues1 = new ContentValues();
            contentValues1.put("id",list1.get(0).getAsInteger("_id"));
            contentValues1.put("type",Integer.parseInt(cbean.type));
            contentValues1.put("image_id",100);
            contentValues1.put("image",list1.get(0).getAsString("image_url")+i+".png" );
            contentValues1.put("Name",list1.get(0).getAsString("Name") );
            contentValues1.put("option",list1.get(0).getAsString("Name"));
            contentValues1.put("tags",cbean.Name);
            contentValues1.put("real_Answer","true");
            contentValues1.put("c_Name",list1.get(0).getAsString("Name"));
            activity.getContentResolver().insert(ContentProviderConstant.UserContentProvider_1.CONTENT_URI_1, contentValues1);
        }
        // The TextView travels in obj so the Handler updates the same button and reads its tagged
        // bean.
        Message message = new Message();
        message.what = 1;
        message.obj = textView;
        handler.sendMessage(message);
    }
    public void setScore(int score){
        point = score;
    }
    public void setbaidussp(int mark){
        baisusspMark = mark;
    }

    NativeExpressAD nativeExpressAD;
    /**
     * Does nothing unless the "adview" preference is true. It stores the slot in gdtView for
     * onADLoaded and replaces nativeExpressAD, so any load result goes to the latest slot.
     */
    private void refreshAd(LinearLayout gdtView) {
        if(!Sharedpreference.getinitstance(activity).getBooleanf("adview")){
            return;
        }
        this.gdtView = gdtView;
        // Full width with automatic height lets the ad size itself to the slot. Video plays muted
        // under auto-play policy 0.
        nativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_GDT_POS_ID", this);
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true).build());
        // One ad is requested, and onADLoaded takes it as adList.get(0).
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("aa", String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(),
                adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i("aa", "onADLoaded: " + adList.size());
        // The previous ad view is destroyed before it is replaced, so only one stays live.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (gdtView.getVisibility() != View.VISIBLE){
            gdtView.setVisibility(View.VISIBLE);
        }
        // Clearing the slot first keeps at most one ad view inside it.
        if (gdtView.getChildCount() > 0) {
            gdtView.removeAllViews();
        }
        nativeExpressADView = adList.get(0);
        gdtView.addView(nativeExpressADView);
        // render starts drawing; success or failure arrives in onRenderSuccess or onRenderFail,
        // which only log.
        nativeExpressADView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i("aa", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i("aa", "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i("aa", "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.i("aa", "onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i("aa", "onADClosed");
        // Closing empties and hides the slot, and this runs only when the slot holds a view.
        if (gdtView != null && gdtView.getChildCount() > 0) {
            gdtView.removeAllViews();
            gdtView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i("aa", "onADLeftApplication");
    }
}
