/*
 * Runs an editing canvas: a camera or gallery photo becomes the processed background of
 * canvasLayout, and image and text overlays are stacked on it. Subject buttons and ViewPager pages
 * come from the same subject-type rows, one page per button; a pick on a page loads its image
 * through Glide, and BitmapLoadListener with PostImageRunnable bring it to setImageForType on the
 * main thread. Saving captures the canvas, writes it on a worker thread, and the handler opens the
 * preview with the file path. The layouts and textViews lists mirror the overlays on the canvas,
 * so every removal touches both.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.solmelix.uitl.AppUtil;
import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.npc.besthairdresser.App;
import com.pridatra.npc.besthairdresser.MainActivity;
import com.pridatra.npc.besthairdresser.adapter.ButtonAdapter;
import com.pridatra.npc.besthairdresser.adapter.TabPagerAdapter;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.util.BitmapUtil;
import com.pridatra.npc.besthairdresser.ads.ImageSaver;
import com.pridatra.npc.besthairdresser.db.DatabaseManager;
import com.pridatra.npc.besthairdresser.db.DbContract;
import com.pridatra.npc.besthairdresser.effect.BitmapProcessor;
import com.pridatra.npc.besthairdresser.model.ColorTextItem;
import com.pridatra.npc.besthairdresser.view.DeleteViewOnclick;
import com.pridatra.npc.besthairdresser.view.HorizontalListView;
import com.pridatra.npc.besthairdresser.view.ImageTouchView;
import com.pridatra.npc.besthairdresser.view.MyViewpage;
import com.pridatra.npc.besthairdresser.view.SubjectSelectListener;
import com.pridatra.npc.besthairdresser.view.TxtTouchView;
import com.pridatra.npc.besthairdresser.R;

import common.permission.helper.PermissionHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MadeEmojeActivity extends FragmentActivity implements View.OnClickListener, DeleteViewOnclick, SubjectSelectListener, PermissionHelper.PermissionCallback {

    /**
     * Starts at 0, so the first Back press always exceeds the 2800 ms gap and only stores its
     * time.
     */
    public long lastBackPressTime;
    /**
     * Back needs two presses within 2800 ms to finish. The first press only records its time.
     * Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long backPressTime = System.currentTimeMillis();
            // E.g. presses at 10000 and 12500 ms differ by 2500, so the second one finishes; at
            // 10000 and 13000 the gap of 3000 just stores 13000 and waits again.
            if (backPressTime - lastBackPressTime > 2800) {
                lastBackPressTime = backPressTime;
                return true;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ButtonAdapter subjectAdapter;
    private HorizontalListView subjectListView;
    /**
     * The list handed to pagerAdapter; rebuildPages clears and refills this same object, so its
     * order must keep matching the button data.
     */
    private ArrayList<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private MyViewpage viewPager;
    /**
     * Set by openCamera before the capture starts and checked when request 9 comes back, so it
     * must be assigned before that launch.
     */
    File cameraFile;
    String[] cameraPermissions = {Manifest.permission.CAMERA};

    @SuppressLint("NewApi")
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseManager.getInstance(this);

        // Called for its side effect: the img_cache folder under the external cache directory is
        // created if missing.
        getImageCacheDir();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // 0 when the launching intent carries no intentkey_mark extra.
        mark = getIntent().getIntExtra("intentkey_mark", 0);
        setContentView(R.layout.activity_made_emoje);
        viewPager = findViewById(R.id.viewpagecontainer);

        fragments = new ArrayList<>();
        findViewById(R.id.imageviewedit).setOnClickListener(this);
        findViewById(R.id.imageview_save).setOnClickListener(this);
        // Holds the background and every overlay; captureView later draws exactly this view when
        // saving.
        canvasLayout = findViewById(R.id.abscontentview);
        previewImage = findViewById(R.id.imgViewbgp);
        subjectListView = findViewById(R.id.subjecthelistview);
        // One SubjectListFragment per subject-type row, in cursor order. Page index therefore
        // equals button position. An empty cursor gives no pages and an empty button row; on a
        // null cursor, fragments stays empty and subjectAdapter stays null.
        Cursor cursor = this.getContentResolver()
                .query(DbContract.SUBJECT_TYPE_URI, null, null, null, null);
        if (cursor != null) {
            List<ContentValues> values = DatabaseManager.getInstance(this).parseTypeSubjects(cursor);
            for (ContentValues item : values) {
                SubjectListFragment fragment = new SubjectListFragment();
                fragment.setSelectType(item.getAsInteger("type"));
                fragment.setSubjectSelectListener(MadeEmojeActivity.this);
                fragment.setSubjectId(item.getAsInteger("_id"));
                fragments.add(fragment);
            }
            subjectAdapter = new ButtonAdapter();
            subjectAdapter.setContext(this);
            subjectAdapter.setData(values);

            subjectListView.setAdapter(subjectAdapter);
            subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Page index and button position are the same number because pages and buttons
                    // come from one values list in one order.
                    viewPager.setCurrentItem(position);
                    subjectAdapter.setSelectedPosition(position);
                    subjectAdapter.notifyDataSetChanged();
                }
            });
        }

        // Runs even when the cursor was null, giving the pager an empty page list.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        ConfigManager cManager = ConfigManager.getInstance(this);
        // Stores the current app version under a key built from MainActivity's class name plus
        // version_data.
        cManager.putString(MainActivity.class.getName() + "version_data", AppUtil.getVersion());

        BitmapFactory.Options options;
        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        findViewById(R.id.shape).setOnClickListener(this);
        // The permission prompt is requested before the interstitial ad is shown.
        checkPermissions();

        AdManager adManager = new AdManager();
        adManager.showInterstitialAd(this);
    }

    /**
     * Replaced by each setBackgroundFromPath call; holds the processor for the current background.
     */
    BitmapProcessor pattern;
    /**
     * Shown in previewImage; the 10087 and 20 results recycle it before loading a new one, so the
     * old bitmap's pixel memory is freed.
     */
    Bitmap currentBitmap;
    private void checkPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // This 11 is a permission request code answered through onPermissionsResult, not the
            // activity result code 11 handled in onActivityResult. Below Android M nothing is
            // requested.
            PermissionHelper.with(this).requestCode(11).permissions(App.runtimePermissions).request();
        }
    }

    /**
     * Sets the new background first, then takes every overlay off the canvas and empties both
     * lists, so a new photo starts bare. The views are removed before the lists are cleared;
     * clearing first would leave them on screen with nothing tracking them.
     */
    private void reloadBackground(String filePath){
        this.setBackgroundFromPath(filePath);
        try {
            for (RelativeLayout layout : layouts) {
                canvasLayout.removeView(layout);
            }
            for (TxtTouchView txtTouchView : textViews) {
                canvasLayout.removeView(txtTouchView);
            }
            layouts.clear();
            textViews.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showAvatarDialog() {
        // The positive button launches openCamera and the negative one openGallery; each returns
        // through onActivityResult.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("换头像");
        builder.setMessage("你可以从？");
        builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openCamera();

            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                openGallery();
            }
        });
        builder.show();
    }
    /**
     * Used by setBackgroundFromPath to decode a sampled bitmap from a file path.
     */
    ImageSaver decoder = new ImageSaver();
    private int mark;
    RelativeLayout canvasLayout;
          private ImageView previewImage;
    /**
     * Each entry wraps one ImageTouchView as child 0; onClick and setImageForType cast that child
     * directly, so a wrapper must hold nothing else first.
     */
    private List<RelativeLayout> layouts = new ArrayList<>();
    @SuppressLint("NewApi")
    private void setBackgroundFromPath(String url) {
        // The decoded photo is run through BitmapProcessor.process with argument 20, and that
        // result, not the raw photo, becomes the canvas background.
        pattern = new BitmapProcessor(decoder.decodeSampled(url));
        Drawable drawable = new BitmapDrawable(
                pattern.process(20));
        canvasLayout.setBackground(drawable);
    }

    private void addTextItem(ColorTextItem item) {
        // A null tag means a new item: its view gets the current millis as tag and joins
        // canvasLayout and textViews. A non-null tag edits every tracked view whose tag equals it;
        // if none matches, nothing changes.
        if (item.tag == null) {
            TxtTouchView itemView = new TxtTouchView(this);
            itemView.setControlLocation(2);
            itemView.setFrameColor(ContextCompat.getColor(this, item.color));
            itemView.setImageResource(R.drawable.pic_tag,item.Txt);
            itemView.setDeleteViewOnclick(MadeEmojeActivity.this);
            itemView.setTag(System.currentTimeMillis());
            canvasLayout.addView(itemView);
            textViews.add(itemView);
        } else {
            for (TxtTouchView txtTouchView : textViews) {
                if (txtTouchView.getTag().equals(item.tag)) {
                    txtTouchView.setImageResource(R.drawable.pic_tag, item.Txt);
                    txtTouchView.setFrameColor(ContextCompat.getColor(this, item.color));
                    txtTouchView.invalidate();
                }
            }
        }
    }

    /**
     * Text overlays, added straight to canvasLayout without a wrapper layout; addTextItem tags
     * each with its creation millis.
     */
    private List<TxtTouchView> textViews = new ArrayList<>();
    /**
     * Runs on the save thread. Writes a quality-100 JPEG named by the current millis, with no
     * extension, under NPCPanda. The path is then handed to the main-thread handler. If writing
     * fails, the partial file is deleted and a toast says so instead.
     */
    public void saveBitmap(Bitmap bm,int what) {
        File f = new File(Environment.getExternalStorageDirectory(),"NPCPanda");
        // mkdir creates only this one level under external storage.
        if (!f.exists()) {
            f.mkdir();
        }
        String imgname = System.currentTimeMillis() + "";
        File file = new File(f, imgname);
        boolean saved = false;
        try {
            FileOutputStream out = new FileOutputStream(file);
            saved = bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            // A file that cannot be opened leaves saved false, so the failure branch runs.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from flush or close also counts as failure, even after compress
            // returned true.
            saved = false;
        }
        if (!saved) {
            file.delete();
            // This runs on the save thread, so the toast is posted to the UI thread.
            runOnUiThread(() -> Toast.makeText(this, R.string.storage_device_not_available, Toast.LENGTH_SHORT).show());
            return;
        }
        // what picks the screen the handler opens; the save button passes 1, which opens the
        // preview.
        Message message = new Message();
        message.what = what;
        message.obj = file.getAbsolutePath();
        handler.sendMessage(message);
    }
    /**
     * Set by the result for request 20; onDestroy deletes the file at this path.
     */
    String imagePath;
    /**
     * Created while the activity is constructed on the main thread, so this handler belongs to the
     * main looper and handleMessage can start activities there.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {

            Intent intent=new Intent();
            // 1 opens PreVeiwActivity with request 10086; 2 and 3 open MosaicViewActivity and
            // ImageFilterActivity, both with 10087, whose result replaces the preview image. Any
            // other value opens nothing.
            switch (msg.what) {
                case 1:
                    intent.setClass(MadeEmojeActivity.this, PreVeiwActivity.class);
                    intent.putExtra("intentkey_value",
                            msg.obj.toString());
                   startActivityForResult(intent, 10086);
                    break;
                case 2:
                    intent.setClass(MadeEmojeActivity.this, MosaicViewActivity.class);
                    intent.putExtra("intentkey_value",
                            msg.obj.toString());
                    startActivityForResult(intent, 10087);
                    break;
                case 3:
                    intent.setClass(MadeEmojeActivity.this, ImageFilterActivity.class);
                    intent.putExtra("intentkey_value",
                            msg.obj.toString());
                    startActivityForResult(intent, 10087);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // photo taken with the camera
        if (requestCode == 9) {
            // resultCode is not checked: the branch acts only if the file the camera was told to
            // write exists.
            if (cameraFile != null && cameraFile.exists()) {
                Uri uri = Uri.fromFile(cameraFile);

                this.reloadBackground(cameraFile.getPath());
            }
        // photo picked from the gallery
        } else if (requestCode == 10) {
            // A result without data or without a URI is ignored.
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                   loadImageFromUri(uri);

                }
            }
        // bitmap returned in the result extras
        } else if (requestCode == 11) {
            try {
                // Any failure here, such as a null data intent or no extras, is caught and
                // printed, and no overlay is added.
                Bundle extras = data.getExtras();
                Bitmap photo= (Bitmap) extras
                        .getParcelable("data");
                ImageTouchView itemview = new ImageTouchView(this);
                itemview.setControlLocation(2);
                itemview.setImageBitamp(photo);
                itemview.setDeleteViewOnclick(MadeEmojeActivity.this);
                itemview.setFrameColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
                RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.ALIGN_RIGHT);
                RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp1.addRule(RelativeLayout.ALIGN_RIGHT);
                RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The wrapper fills the canvas with lp; the overlay goes in with lp1, which
                // addView applies in place of the lp2 set here.
                itemview.setLayoutParams(lp2);
                int dst_width=canvasLayout.getWidth();
                int dst_height=canvasLayout.getHeight();
                // Same centering as in setImageForType.
                int margin_x =dst_width/2-itemview.getWidth()/2;
                int margin_y=dst_height/2-itemview.getHeight()/2;

                itemview.setX(margin_x);
                itemview.setY(margin_y);
                RelativeLayout layout=new RelativeLayout(this);
                layout.setLayoutParams(lp);
                layout.addView(itemview, lp1);
                canvasLayout.addView(layout);
                Log.i("aa",canvasLayout.getChildCount()+"<<<<<abscontentview.getChildCount()");
                layouts.add(layout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // text item
        else if (requestCode == 12)
        {
            try {
                // A missing extra gives a null item, and addTextItem's tag access then throws
                // inside this try, so nothing is added.
                ColorTextItem item= (ColorTextItem) data.
                        getSerializableExtra("intentkey_value");
                addTextItem(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // subject list changed
        else if(requestCode==15){
            // Only result code 1 reloads; RESULT_OK is -1, so a plain OK return leaves the
            // subjects as they are.
            if(resultCode==1){
                Cursor cursor=this.getContentResolver()
                        .query(DbContract.SUBJECT_TYPE_URI,null,null,null,null);


                List<ContentValues> subjects = DatabaseManager.getInstance(this).parseTypeSubjects(cursor);
                // Pages are rebuilt before the button data is replaced, so both end with the same
                // rows in the same order.
                rebuildPages(subjects);
                subjectAdapter.setData(subjects);
                subjectAdapter.notifyDataSetChanged();
            }
        }
        // edited image from the filter or mosaic screen
        else if(requestCode==10087){
            if (resultCode == RESULT_OK) {
                // The edited file's path comes back under intentkey_mark, while the handler sent
                // it under intentkey_value.
                String filePath = data
                        .getStringExtra("intentkey_mark");
                // The old bitmap is recycled and dropped before the new decode, so its pixel
                // memory is released first.
                if (currentBitmap != null) {
                    currentBitmap.recycle();
                    currentBitmap = null;
                }
                currentBitmap = BitmapUtil.getImage(filePath);
                previewImage.setImageBitmap(currentBitmap);
                try {
                    // Clears every overlay from the canvas and both lists, as reloadBackground
                    // does.
                    for (RelativeLayout layout : layouts) {
                        canvasLayout.removeView(layout);
                    }
                    for (TxtTouchView txtTouchView : textViews) {
                        canvasLayout.removeView(txtTouchView);
                    }
                    layouts.clear();
                    textViews.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        else if(requestCode==20){
            if (resultCode == RESULT_OK) {
                String filePath = data
                       .getStringExtra("intentkey_value");
                // Kept so onDestroy can delete this file when the activity ends.
                imagePath=filePath;
                if (currentBitmap != null) {
                    currentBitmap.recycle();
                    currentBitmap = null;
                }
                currentBitmap = BitmapUtil.getImage(filePath);
                previewImage.setImageBitmap(currentBitmap);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public File getImageCacheDir() {
        File cache = new File(getExternalCacheDir().getPath() + "/img_cache");
        // mkdirs also creates missing parents; an existing folder is returned as is.
        cache.mkdirs();
        return cache;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.imageviewedit:
                showAvatarDialog();
                break;
            case R.id.imageview_save:
                for (RelativeLayout layout : layouts) {
                    // Every wrapper's child 0 is cast to ImageTouchView here, relying on the
                    // layouts rule.
                    ImageTouchView itemview = (ImageTouchView) layout.
                            getChildAt(0);
                    // Editing is switched off on every overlay before the capture below, so the
                    // canvas is drawn in that state.
                    itemview.setEditable(false);
                }
                for (TxtTouchView itemview : textViews) {
                    itemview.setEditable(false);
                }
                // The canvas is captured here on the main thread; the file write runs off it. The
                // result returns through the handler.
                final Bitmap capture = captureView(canvasLayout);
                Thread saveThread=new Thread() {
                    @Override
                    public void run() {
                        saveBitmap(capture,1);
                        super.run();
                    }
                };
                saveThread.start();
                break;
            case R.id.shape:
                // Request 15 returns to onActivityResult, where result code 1 rebuilds the
                // subjects and pages.
                intent.setClass(this, EmojeListActivity.class);
                startActivityForResult(intent, 15);
                break;
        }
    }

    private Bitmap captureView(View view) {
        // Dropping the old cache first makes buildDrawingCache draw the current canvas rather than
        // reuse a stale one.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        // Measuring with EXACTLY specs at the current size and laying out at 0,0 keeps the bitmap
        // at the on-screen size: a 1080 by 1440 canvas yields a 1080 by 1440 bitmap.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(),
                View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(view.getHeight(),
                View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    protected void openGallery() {
        Intent intent;
        // Both intents return request code 10, which hands the URI to loadImageFromUri.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 10);
    }

    private final int requestCode=20;
    protected void openCamera() {
        // Without the camera permission on Android M and up, a toast is shown and no capture
        // starts; the permission is not requested here.
        if(Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M&&!PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)){
            ToastUtil.show(this,"请开启照相机权限",1);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The read-grant flag lets the camera app use the FileProvider URI built below.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // Without mounted external storage there is nowhere to write the photo, so it stops before
        // creating the file.
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.storage_device_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        File path = new File(
                Environment.getExternalStorageDirectory().getPath()+"/NpcPanda/");
        if (!path.exists() && !path.isDirectory()) {
            path.mkdirs();
        }
        // Named by the current millis plus .jpg, e.g. 123.jpg under NpcPanda when the clock reads
        // 123.
        String fileName = path.getPath() +"/"+ System.currentTimeMillis() + ".jpg";
        cameraFile = new File(fileName);
// From Android N, a file URI handed to another app throws, so the file is shared through the
// FileProvider registered under the package name plus .fileprovider.
if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
    Uri  uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
   intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
    startActivityForResult(intent, 9);
}else{
            // Older versions accept a plain file URI. Both paths return as request 9, which reads
            // cameraFile.
            Uri uri = Uri.fromFile(cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    uri);
    startActivityForResult(intent, 9);
}
    }

    public boolean onContextItemSelected(MenuItem item) {
       if (item.getItemId() == R.id.action_delete) {
            // The long-pressed button's row is taken from the action view's tag as ContentValues.
            ContentValues subject = (ContentValues) item.getActionView().getTag();
            // Both tables drop this subject: the type-subject table by image_url and the subject
            // table by Name.
            DatabaseManager.getInstance(MadeEmojeActivity.this).
                    deleteRows("db_table_name_typesubject",
                            "image_url", subject.getAsString("image_url"));
            DatabaseManager.getInstance(MadeEmojeActivity.this).
                    deleteRows("db_table_name_subject", "Name", subject.getAsString("Name"));
            // remove drops the first entry equal to this row; selection and scroll then return to
            // the first button.
            subjectAdapter.getData().remove(subject);
            subjectAdapter.setSelectedPosition(0);
            subjectListView.setSelection(0);
            subjectAdapter.notifyDataSetChanged();
            // The pages are rebuilt from the remaining rows, as for request 15, so they stay
            // aligned with the buttons.
            rebuildPages((List<ContentValues>) subjectAdapter.getData());
            viewPager.setCurrentItem(0);
        }
        return super.onContextItemSelected(item);
    }

    /** One page per subject row, in the buttons' order. */
    private void rebuildPages(List<ContentValues> subjects) {
        // Clears the same list object pagerAdapter already holds, then refills it and passes it in
        // again.
        fragments.clear();
        for(ContentValues item:subjects){
            SubjectListFragment fragment=new SubjectListFragment();
            fragment.setSelectType(item.getAsInteger("type"));
            fragment.setSubjectSelectListener(MadeEmojeActivity.this);
            fragment.setSubjectId(item.getAsInteger("_id"));
            fragments.add(fragment);
        }
        pagerAdapter.setFragments(fragments);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteviewonclick(View view) {
        // The parent, not the view itself, is removed: for image overlays that is the wrapper
        // layout stored in layouts. The contains checks make a parent found in neither list
        // harmless.
        View parentview = (View) view.getParent();
        canvasLayout.removeView(parentview);
        try {
            if (layouts.contains(parentview)) {
                layouts.remove(parentview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (textViews.contains(parentview)) {
                textViews.remove(parentview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resolves a content URI to a file path through the DATA column. A missing column, row or
     * path, or the literal "null", shows an error. With no cursor, the URI path is tried as a
     * file path directly.
     */
    protected void loadImageFromUri(Uri uri) {

        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null,
                null);
        if (cursor != null) {
            // getColumnIndex gives -1 when DATA is absent, and moveToFirst fails on an empty
            // cursor; both leave the path null.
            int column_index = cursor.getColumnIndex(proj[0]);
            String photoImagePath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;

            cursor.close();
            if ((photoImagePath == null)
                    || (photoImagePath.equals("null"))) {
                Toast toast = Toast.makeText(this,
                        R.string.error_select_image, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            File imageFile = new File(photoImagePath);

            this.reloadBackground(photoImagePath);
        } else {
            File imageFile = new File(uri.getPath());
            if (imageFile.exists()) {

                this.reloadBackground(uri.getPath());
            } else {
                Toast toast = Toast.makeText(this, R.string.error_select_image,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles any bitmaps still held in these fields.
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap =null;
        }
        if (tempBitmap != null) {
            tempBitmap.recycle();
            tempBitmap =null;
        }
        // isEmpty covers both null and empty, so the delete runs only after a request 20 result
        // set a path.
        if(!TextUtils.isEmpty(imagePath)){
            File file=new File(imagePath);
            if(file.exists()){
                file.delete();
            }
        }
    }

    Bitmap cacheBitmap;
    @Override
    @SuppressLint("NewApi")
    public void onImageSelected(ContentValues cv, int type) {

        // image must hold a path or URL Glide can load; the overlay type comes from the row's type
        // key, 0 when absent.
        final String path = cv.getAsString("image");
        Log.i("aa",path+"===imagepath==");
        int flag = 0;
        if (cv.containsKey("type")) {
            flag = cv.getAsInteger("type");
        }
        BitmapLoadListener loadListener = new BitmapLoadListener(this, flag);
        // submit with SIZE_ORIGINAL loads at full size without blocking the main thread; the
        // bitmap reaches the canvas only through the listener, which posts it back.
        Glide.with(this).asBitmap().load(path).listener(loadListener).
                submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

    }

    final void setImageForType(int type, Bitmap bitmap) {
        // Types 1 and 3 keep a single overlay: the first wrapper whose tag parses to the same type
        // gets the new bitmap and the method returns. Any other type, or no match, falls through
        // and adds a new overlay. E.g. loading type 3 twice replaces the first image; loading type
        // 2 twice gives two overlays.
        for (int count = 0; count < layouts.size(); count++) {
            ImageTouchView overlay = (ImageTouchView) layouts.get(count).getChildAt(0);
            if (Integer.parseInt(overlay.getTag().toString()) == type
                    && type == 1) {
                overlay.setImageBitamp(bitmap);
                overlay.invalidate();

                return;
            } else if (Integer.parseInt(overlay.getTag().toString()) == type
                    && type == 3) {
            Log.i("aa",type+"=====&&=====type");
                if(bitmap==null){
                    Log.i("aa","===null===");
                }else{
                    Log.i("aa","===ss===");
                }
                overlay.setImageBitamp(bitmap);
                overlay.invalidate();
                return;
            }
        }
        ImageTouchView itemview = new ImageTouchView(this);
        itemview.setControlLocation(2);
        itemview.setImageBitamp(bitmap);
        Log.i("aa",type+"==========type");
        // Type 1 overlays get no delete callback, so they cannot be removed through
        // deleteviewonclick; all other types can.
        if (type == 1) {
            itemview.setDeleteViewOnclick(null);
            itemview.setDeleteflag(type);
        } else {
            itemview.setDeleteflag(type);
            itemview.setDeleteViewOnclick(MadeEmojeActivity.this);
        }
        // The Integer tag set here is what the loop above parses to find an overlay of the same
        // type.
        itemview.setTag(type);
        itemview.setOnClickListener(null);
        itemview.setFrameColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_RIGHT);
        RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp1.addRule(RelativeLayout.ALIGN_RIGHT);
        RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        itemview.setLayoutParams(lp2);
        int dst_width=canvasLayout.getWidth();
        int dst_height=canvasLayout.getHeight();
        // The new view has not been laid out yet, so its width and height read 0; on a 1080 by
        // 1440 canvas this sets x 540 and y 720.
        int margin_x =dst_width/2-itemview.getWidth()/2;
        int margin_y=dst_height/2-itemview.getHeight()/2;

        itemview.setX(margin_x);
        itemview.setY(margin_y);
        RelativeLayout layout=new RelativeLayout(this);
        layout.setLayoutParams(lp);
        layout.addView(itemview, lp1);
        canvasLayout.addView(layout);
        Log.i("aa",canvasLayout.getChildCount()+"<<<<<abscontentview.getChildCount()");
        // Added to layouts so save, reload and delete can find it.
        layouts.add(layout);
    }
    Bitmap tempBitmap;
    @Override
    public void onPermissionsResult( int requestCode,  List<String> permissions) {

    }
}
