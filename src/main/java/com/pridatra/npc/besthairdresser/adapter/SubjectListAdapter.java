/*
 * Lists ItemInfo subjects as rows, and hosts one native express ad in the fourth row. Tapping a
 * row opens ResGirdActivity; tapping its action saves the subject into local tables. Saving runs
 * insertSubject on a background thread. That method inserts the subject through the content
 * resolver, reads it back by Name to get its _id, then inserts one image row for each number from
 * start to end. The handler then updates the row's text and its item. loadAd and the ad callbacks
 * share adLoader, adView and adContainer; the callbacks swap each newly loaded ad view into the
 * container.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmelix.uitl.ConfigManager;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.model.ItemInfo;
import com.pridatra.npc.besthairdresser.db.DatabaseManager;
import com.pridatra.npc.besthairdresser.db.DbContract;
import com.pridatra.npc.besthairdresser.ui.ResGirdActivity;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import common.ui.adapter.BaseListAdapter;
import common.ui.holder.ViewHolder;

import java.util.List;

public class SubjectListAdapter extends BaseListAdapter implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {
    private ViewHolder holder;
    NativeExpressAD adLoader;
    private NativeExpressADView adView;
    LinearLayout adContainer;
    /**
     * The no-argument constructor binds the handler to the looper of the thread that creates the
     * adapter. The TextView passed in the message is therefore only changed there, never on the
     * insert thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            if (message.what == 1) {
                ((TextView) message.obj).setText(R.string.saved);
                // The item is marked saved, so its row is rebuilt without the action.
                ((ItemInfo) ((TextView) message.obj).getTag()).mark = 1;
                SubjectListAdapter.this.hintShown = true;
            }
        }
    };
    public boolean hintShown = false;

    /**
     * Does nothing unless the "adview" flag in ConfigManager is true. Otherwise it records the
     * container that the ad callbacks will fill and requests one ad at full width with automatic
     * height. Its video plays muted, and plays automatically only on Wi-Fi.
     */
    private void loadAd(LinearLayout linearLayout) {
        if (ConfigManager.getInstance(this.activity).getBoolean("adview")) {
            this.adContainer = linearLayout;
            this.adLoader = new NativeExpressAD(this.activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_SUBJECT_LIST_AD_POS_ID", this);
            this.adLoader.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).build());
            this.adLoader.loadAD(1);
        }
    }

    // Saves the subject and one row per image from start to end, then reports back on the UI thread.
    public void insertSubject(ItemInfo itemInfo, TextView textView) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", itemInfo.id);
        contentValues.put("type", itemInfo.type);
        contentValues.put("Name", itemInfo.Name);
        contentValues.put("image_url", itemInfo.image_url);
        contentValues.put("stard_id", itemInfo.start);
        contentValues.put("end_id", itemInfo.end);
        this.activity.getContentResolver().insert(DbContract.SUBJECT_TYPE_URI, contentValues);
        // The new subject is queried directly from the readable database by Name. The first row
        // returned supplies the _id, image_url and Name used for every image row.
        List rows = DatabaseManager.getInstance(this.activity).parseTypeSubjects(DatabaseManager.openReadable(this.activity).rawQuery("select * from db_table_name_typesubject where Name = ?", new String[]{String.valueOf(itemInfo.Name)}));
        // start and end are numeric strings, and the loop includes both ends. For example, start
        // "1" and end "5" insert five rows whose image values are the subject's image_url followed
        // by 1.png through 5.png. A value that isn't numeric makes Integer.parseInt throw, which
        // ends the thread before the handler is told.
        for (int imageNumber = Integer.parseInt(itemInfo.start); imageNumber <= Integer.parseInt(itemInfo.end); imageNumber++) {
            ContentValues imageValues = new ContentValues();
            imageValues.put("id", ((ContentValues) rows.get(0)).getAsInteger("_id"));
            imageValues.put("type", Integer.valueOf(Integer.parseInt(itemInfo.type)));
            imageValues.put("image_id", 100);
            imageValues.put("image", ((ContentValues) rows.get(0)).getAsString("image_url") + imageNumber + ".png");
            imageValues.put("Name", ((ContentValues) rows.get(0)).getAsString("Name"));
            imageValues.put("option", ((ContentValues) rows.get(0)).getAsString("Name"));
            imageValues.put("tags", itemInfo.Name);
            imageValues.put("real_Answer", "true");
            imageValues.put("c_Name", ((ContentValues) rows.get(0)).getAsString("Name"));
            this.activity.getContentResolver().insert(DbContract.MY_CONTENT_URI, imageValues);
        }
        // The message is sent only after every insert has finished.
        Message message = new Message();
        message.what = 1;
        message.obj = textView;
        this.handler.sendMessage(message);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every position and the recycled view is ignored, so each row
        // gets its own holder and listeners.
        LinearLayout linearLayout = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.simple_main, null);
        this.holder = new ViewHolder();
        this.holder.textView = linearLayout.findViewById(R.id.text);
        this.holder.textView1 = linearLayout.findViewById(R.id.text1);
        this.holder.textView2 = linearLayout.findViewById(R.id.text2);
        this.holder.itemLayout = linearLayout.findViewById(R.id.lin);
        this.holder.imageView = linearLayout.findViewById(R.id.image);
        this.holder.adLayout = linearLayout.findViewById(R.id.linear_frame);
        this.holder.actionText = linearLayout.findViewById(R.id.add_subject_06565);
        linearLayout.setTag(this.holder);
        ItemInfo itemInfo = (ItemInfo) this.list.get(position);
        this.holder.itemLayout.setOnClickListener(this);
        this.holder.textView.setText(itemInfo.Name);
        // The step count shown is end minus one. For example, an end of "8" shows 7 followed by
        // the steps string.
        this.holder.textView1.setText((Integer.parseInt(itemInfo.end) - 1) + this.activity.getString(R.string.steps));
        this.holder.itemLayout.setTag(itemInfo);
        // The fourth row also hosts the native ad.
        if (position == 3) {
            if (ConfigManager.getInstance(this.activity).getBoolean("adview")) {
                this.holder.adLayout.setVisibility(View.VISIBLE);
            }
            // loadAd runs every time position 3 is bound, so scrolling that row back into view
            // requests a new ad. onADLoaded then swaps the new ad in for the previous one.
            loadAd(this.holder.adLayout);
        } else {
            this.holder.adLayout.setVisibility(View.GONE);
        }
        this.holder.textView2.setVisibility(View.GONE);
        // A mark of 1 means saved: the action shows the saved text and takes no clicks. Any other
        // value offers the add action, wired to onClick. The tag is set in both cases because the
        // handler and onClick read the ItemInfo from it.
        if (itemInfo.mark == 1) {
            this.holder.actionText.setText(R.string.saved);
            this.holder.actionText.setOnClickListener(null);
            this.holder.actionText.setTag(itemInfo);
        } else {
            this.holder.actionText.setText(R.string.add_to_my_subject);
            this.holder.actionText.setOnClickListener(this);
            this.holder.actionText.setTag(itemInfo);
        }
        // The row image is the first numbered image, that is, image_url followed by 1.png.
        Glide.with(this.activity).load(itemInfo.image_url + "1.png").into(this.holder.imageView);
        return linearLayout;
    }

    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.i("aa", "onADClicked");
    }

    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.i("aa", "onADClosed");
        // The container is emptied and hidden only when it currently holds a view.
        if (this.adContainer != null && this.adContainer.getChildCount() > 0) {
            this.adContainer.removeAllViews();
            this.adContainer.setVisibility(View.GONE);
        }
    }

    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.i("aa", "onADExposure");
    }

    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.i("aa", "onADLeftApplication");
    }

    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i("aa", "onADLoaded: " + list.size());
        // Destroys the ad view shown before, then places the first view in the returned list into
        // the container and renders it. This needs loadAd to have set adContainer and the list to
        // be non-empty.
        if (this.adView != null) {
            this.adView.destroy();
        }
        // The container may have been hidden by onADClosed.
        if (this.adContainer.getVisibility() != View.VISIBLE) {
            this.adContainer.setVisibility(View.VISIBLE);
        }
        if (this.adContainer.getChildCount() > 0) {
            this.adContainer.removeAllViews();
        }
        this.adView = list.get(0);
        this.adContainer.addView(this.adView);
        this.adView.render();
    }

    public void onNoAD(AdError adError) {
        Log.i("aa", String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.i("aa", "onRenderFail");
    }

    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.i("aa", "onRenderSuccess");
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.add_subject_06565) {
            // Clearing the listener and showing the saving text before the thread starts stops a
            // second tap from starting a second save of the same subject.
            view.setOnClickListener(null);
            ((TextView) view).setText(R.string.saving);
            new Thread() {
                public void run() {
                    SubjectListAdapter.this.insertSubject((ItemInfo) view.getTag(), (TextView) view);
                }
            }.start();
            // The interstitial ad is requested at once, without waiting for the save to finish.
            AdManager.getInstance().showInterstitialAd(this.activity);
        } else if (id == R.id.lin) {
            ItemInfo itemInfo = (ItemInfo) view.getTag();
            Intent intent = new Intent();
            intent.setClass(this.activity, ResGirdActivity.class);
            // The whole ItemInfo is passed as an extra, and the result returns to the activity
            // under request code 1.
            intent.putExtra("suspensioncast_funation", itemInfo);
            this.activity.startActivityForResult(intent, 1);
        }
    }
}
