/*
 * Shows one item's images in a grid. From the menu, it copies the item and one row per image into
 * the app's content provider, then closes. The item arrives as a serialized intent extra, and its
 * end and image_url fields size and address the grid adapter. The download action shows a loading
 * dialog and runs insertNpcData on a worker thread. That thread then messages the main-thread
 * handler, which closes the dialog, sets result 1 and finishes.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.PhotoGridAdapter2;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.ads.LoadingDialog;
import com.pridatra.npc.besthairdresser.db.DatabaseManager;
import com.pridatra.npc.besthairdresser.db.DbContract;
import com.pridatra.npc.besthairdresser.model.ItemInfo;
import com.pridatra.npc.besthairdresser.view.NpcGridView;

import java.util.List;

public class ResGirdActivity extends AppCompatActivity implements View.OnClickListener {
    ItemInfo npcInfo;
    private ActionBar actionBar;
    private PhotoGridAdapter2 adapter;
    private NpcGridView gridView;
    /**
     * This handler is built during construction on the main thread, so handleMessage runs there
     * even though insertNpcData sends from the worker thread. The message's what and obj are never
     * read.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            LoadingDialog.dismiss();
            ResGirdActivity.this.setResult(1);
            ResGirdActivity.this.finish();
        }
    };

    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStatusBarTranslucent();
        // onCreate reads Name, end and image_url from this object at once, so the activity has to
        // be started with this extra.
        this.npcInfo = (ItemInfo) getIntent().getSerializableExtra("suspensioncast_funation");
        this.actionBar = getSupportActionBar();
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.actionBar.setDisplayShowHomeEnabled(true);
        this.actionBar.setTitle(this.npcInfo.Name);
        setContentView(R.layout.activity_images);
        this.gridView = findViewById(R.id.grid);
        this.adapter = new PhotoGridAdapter2();
        this.adapter.setContext(this);
        // end is a numeric string, and the adapter gets one less than its value. For example, end
        // "20" gives 19 images.
        this.adapter.setImageCount(Integer.parseInt(this.npcInfo.end) - 1);
        this.adapter.setUrlPrefix(this.npcInfo.image_url);
        this.gridView.setAdapter(this.adapter);
        AdManager.getInstance().showInterstitialAd(this);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Items with mark 1 get no menu, so the download action is offered only for other items.
        if (this.npcInfo.mark != 1) {
            getMenuInflater().inflate(R.menu.demo, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.down) {
            // The dialog stays up until the handler dismisses it after the insert. The
            // interstitial below is requested straight away, while the insert is still running.
            LoadingDialog.show(this, true);
            new Thread() {
                public void run() {
                    insertNpcData(npcInfo);
                }
            }.start();
            AdManager.getInstance().showInterstitialAd(this);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Runs on the worker thread. It inserts the subject row, then reads it back by Name to learn
     * its database _id. It then inserts one image row per index from start up to end, excluding
     * end, each linked to that _id. For example, start "1", end "4" and a stored image_url "u/"
     * give rows for u/1.png, u/2.png and u/3.png.
     */
    public void insertNpcData(ItemInfo info) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", info.id);
        contentValues.put("type", info.type);
        contentValues.put("Name", info.Name);
        contentValues.put("image_url", info.image_url);
        contentValues.put("stard_id", info.start);
        contentValues.put("end_id", info.end);
        getContentResolver().insert(DbContract.SUBJECT_TYPE_URI, contentValues);
        String query = "select * from db_table_name_typesubject where Name = ?";
        // The lookup is by Name, and only the first row returned is used below. So all image rows
        // attach to the first subject with this Name.
        Cursor cursor = DatabaseManager.openReadable(this).rawQuery(query, new String[]{String.valueOf(info.Name)});
        List<ContentValues> typeSubjects = DatabaseManager.getInstance(this).parseTypeSubjects(cursor);
        for (int index = Integer.parseInt(info.start); index < Integer.parseInt(info.end); index++) {
            ContentValues row = new ContentValues();
            row.put("id", typeSubjects.get(0).getAsInteger("_id"));
            row.put("type", Integer.valueOf(Integer.parseInt(info.type)));
            row.put("image_id", Integer.valueOf(100));
            row.put("image", typeSubjects.get(0).getAsString("image_url") + index + ".png");
            row.put("Name", typeSubjects.get(0).getAsString("Name"));
            row.put("option", typeSubjects.get(0).getAsString("Name"));
            row.put("tags", info.Name);
            row.put("real_Answer", "true");
            row.put("c_Name", typeSubjects.get(0).getAsString("Name"));
            getContentResolver().insert(DbContract.MY_CONTENT_URI, row);
        }
        Message message = new Message();
        message.what = 1;
        message.obj = Integer.valueOf(1);
        this.handler.sendMessage(message);
    }

    @SuppressLint({"InlinedApi"})
    public void setStatusBarTranslucent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
