/*
 * Shows one picture, lets the user run one of eleven image effects on it in the background or
 * restore the unfiltered bitmap, and then captures what the ImageView shows as a file that is
 * shared, given to the media scanner, or returned to the caller. onCreate reads the picture either
 * from a file path extra or from a byte array extra, draws it, blurs a sampled copy of the file as
 * the scroll background, and loads ads. Filter taps arrive through applyFilter, which starts a
 * FilterTask on currentBitmap; the task's constructor opens the loading dialog and its
 * onPostExecute closes it. Share taps capture the ImageView on the UI thread and write the file on
 * a new thread, whose results come back to the main thread through messageHandler or
 * runOnUiThread.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.FilterAdapter;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.util.BitmapUtil;
import com.pridatra.npc.besthairdresser.ads.ImageSaver;
import com.pridatra.npc.besthairdresser.effect.BitmapProcessor;
import com.pridatra.npc.besthairdresser.effect.AvatarEffect;
import com.pridatra.npc.besthairdresser.effect.BlackWhiteEffect;
import com.pridatra.npc.besthairdresser.effect.BeautyFilter;
import com.pridatra.npc.besthairdresser.effect.Effect;
import com.pridatra.npc.besthairdresser.effect.EmbossEffect;
import com.pridatra.npc.besthairdresser.effect.ImageProcessor;
import com.pridatra.npc.besthairdresser.effect.InkEffect;
import com.pridatra.npc.besthairdresser.effect.NostalgiaEffect;
import com.pridatra.npc.besthairdresser.effect.RainbowEffect;
import com.pridatra.npc.besthairdresser.effect.ScreenEffect;
import com.pridatra.npc.besthairdresser.effect.WhitenEffect;
import com.pridatra.npc.besthairdresser.effect.WindmillEffect;
import com.pridatra.npc.besthairdresser.effect.glass.GlassEffect;
import com.pridatra.npc.besthairdresser.effect.glass.GlassKernel;
import com.pridatra.npc.besthairdresser.orc.FilterChangeListener;
import com.pridatra.npc.besthairdresser.model.ImageItem;
import com.pridatra.npc.besthairdresser.view.LoadingDialog;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageFilterActivity extends AppCompatActivity implements View.OnClickListener, NativeExpressAD.NativeExpressADListener, FilterChangeListener {

    /**
     * Receives the blurred picture as its background, but only when the picture came in as a file
     * path.
     */
    private ScrollView scrollView;
    private ImageView imageView;
    /**
     * Holds the input file path only when the "intentkey_value" extra was given; saveBitmapToCache
     * and onDestroy both delete the file it names.
     */
    private String imagePath = "";
    RecyclerView filterList;
    BitmapProcessor blurHelper;
    /**
     * Source of every filter run. Each share click replaces it with the captured ImageView, so
     * filters chosen after a share start from that capture rather than from the decoded input.
     */
    private Bitmap currentBitmap;
    //画图工具
    ImageSaver imageDecoder = new ImageSaver();
    Tencent tencent;
    NativeExpressAD nativeAd;
    private NativeExpressADView adView;
    LinearLayout adContainer;
    /**
     * Only the most recently started task is kept here; onDestroy can cancel only this one.
     */
    FilterTask filterTask;
    LoadingDialog loadingDialog;

    /**
     * The null check covers a task finishing before any dialog was created.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Skips the share silently when tencent is null; onCreate calls initTencent before any click
     * can reach here.
     */
    private void shareToQq(Bundle parms) {
        if (tencent != null) {
            tencent.shareToQQ(this, parms, shareListener);
        }
    }

    /**
     * Clears the list first, so calling this again rebuilds the same twelve entries instead of
     * appending duplicates.
     */
    private void setupFilterList() {
        filterItems.clear();
        // names and imgId are parallel arrays read with the same index; the loop is bounded by
        // names.length, so both must keep the same length and order.
        String[] names = {"美白","怀旧","玻璃","黑白","素描","水墨","风车","屏幕","彩虹","阿凡达","浮雕","原图"};
        int[] imgId = {R.drawable.mm_003, R.drawable.mm_004, R.drawable.mm_005, R.drawable.mm_006, R.drawable.mm_007, R.drawable.mm_008, R.drawable.mm_009, R.drawable.mm_010, R.drawable.mm_011, R.drawable.mm_001, R.drawable.mm_002, R.drawable.mm_012};
        for (int i = 0; i < names.length; i++) {
            ImageItem filterItem = new ImageItem();
            filterItem.imgId = imgId[i];
            filterItem.imgName = names[i];
            filterItems.add(filterItem);
        }

        // A horizontal LinearLayoutManager makes the filter thumbnails scroll sideways under the
        // picture.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(layoutManager);

        // The adapter is given this activity as its filter listener, which is how a tap on a
        // thumbnail reaches applyFilter.
        FilterAdapter filterAdapter = new FilterAdapter();
        filterAdapter.setActivity(this);
        filterAdapter.setOnImgFilterListener(this);
        filterAdapter.setItems(filterItems);

        filterList.setAdapter(filterAdapter);
    }

    private void initViews() {
        scrollView = findViewById(R.id.activity_image_handle_scroll);
        imageView = findViewById(R.id.image);
        filterList = findViewById(R.id.imgFilterList);
        findViewById(R.id.acitivty_handle_back_button).setOnClickListener(this);
        findViewById(R.id.iv_share_qq).setOnClickListener(this);
        findViewById(R.id.iv_share_date).setOnClickListener(this);
        findViewById(R.id.iv_share_wx).setOnClickListener(this);
        findViewById(R.id.iv_share_wx_quan).setOnClickListener(this);
        findViewById(R.id.iv_share_qq_date).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
        setupFilterList();
    }

    private void loadAd() {
        // The container is looked up before the config check, so it is set even when ads are
        // switched off.
        adContainer = findViewById(R.id.ll_ad_flow);
        Boolean isShowAd = ConfigManager.getInstance(this).getBoolean("adview");
        if (!isShowAd) {
            return;
        }
        //初始化广告视图
        nativeAd = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_AD_POS_ID", this);
        nativeAd.setVideoOption(new VideoOption.Builder().
                setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI network auto play video
                .setAutoPlayMuted(true) // auto play video muted
                .build());
        // Requests a single ad, which is why onADLoaded reads only index 0 of its list.
        nativeAd.loadAD(1);
    }

    /**
     * With flag 5 no title, target link or summary is added and the path goes under
     * "imageLocalUrl"; any other flag adds those three and sends the path as "imageUrl".
     */
    private void shareImage(int flag, String title, String summary, String path) {
        Bundle params = new Bundle();
        if (flag != 5) {
            params.putString("title", title);
            params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.pridatra.npc.besthairdresser");
            params.putString("summary", summary);
        }
        if (flag == 5) {
            params.putString("imageLocalUrl", path);
        } else {
            params.putString("imageUrl", path);
        }
        params.putString(flag != 5 ? "imageUrl" : "imageLocalUrl", path);
        params.putString("appName", getString(R.string.app_name));
        params.putInt("req_type", flag);
        // The bits come from saveImage cases 1 and 2 and are only ever OR-ed in, so after one tap
        // on each of those buttons the value sent is 3.
        params.putInt("cflag", shareFlags);
        shareToQq(params);
    }


    /**
     * The early return keeps at most one dialog showing while several filter tasks are queued.
     */
    private void showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // The width is set to the display width only after show(), on the window of the dialog now
        // showing.
        loadingDialog = new LoadingDialog(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog);
        loadingDialog.show();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = d.getWidth(); // 宽度为屏幕宽度
        loadingDialog.getWindow().setAttributes(lp); // 设置生效
    }

    /**
     * The lint suppression covers View.setBackground, which needs API 16.
     */
    @SuppressLint("NewApi")
    private void loadBlurBackground(String bitPath) {
        // The blur works on a down-sampled decode of the file, not on currentBitmap.
        Bitmap bitmap = imageDecoder.decodeSampled(bitPath);
        blurHelper = new BitmapProcessor(bitmap);
        Bitmap blur = blurHelper.process(20);
        scrollView.setBackground(new BitmapDrawable(blur));
    }

    /**
     * Measures the view at its current exact size and lays it out at the origin before rebuilding
     * the drawing cache, so the capture reflects what the ImageView shows now. It touches the
     * view, so it must run on the UI thread, which is why onClick calls it before starting a
     * worker thread.
     */
    private Bitmap captureView(View v) {
        v.destroyDrawingCache();//清除上一次的缓存，不然多次保存view的图像都一样，其实就是缓存没有更新
        v.setDrawingCacheEnabled(false);//在获取bitmap之前将cache关掉
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());//通过这个方法就可以获得一张图片了
        return bitmap;
    }

    private void showImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Runs on the worker thread started by the tv_more button. The file is named by the current
     * time in milliseconds with no extension.
     */
    public void saveBitmapToCache(Bitmap bitmap) {
        File file = new File(getExternalCacheDir() + "/img_cache");
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = "" + System.currentTimeMillis();
        File imageFile = new File(file, fileName);
        // A failed write is only printed; the steps below still run and report the same path.
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Deletes the input file once its replacement has been written.
        if (!TextUtils.isEmpty(imagePath)) {
            File oldImage = new File(imagePath);
            if (oldImage.exists()) {
                oldImage.delete();
            }
        }
        // Message code 6 makes messageHandler return the new path to the caller as the activity
        // result and close the activity.
        Message msg = new Message();
        msg.what = 6;
        msg.obj = imageFile.getAbsolutePath();
        messageHandler.sendMessage(msg);
    }

    /**
     * Called only from worker threads started in onClick, with flag 1 to 5 chosen by the button
     * pressed. The file name is the current time in milliseconds plus ".jpg".
     */
    public void saveImage(Context context, Bitmap bitmap, int flag) {
        File file = new File(getExternalCacheDir().getPath() + "/img_cache");
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(file, fileName);
        // As in saveBitmapToCache, a failed write is only printed and the switch below still runs
        // with the same path.
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Flags 1 and 2 OR a bit into shareFlags and pass shareImage the JPEG just written, as
        // flags 3 and 4 send it. Flag 5 asks the media scanner to index it and posts MSG_SAVED.
        switch (flag) {
            case 1:
                shareFlags |= 1;
                shareImage(5, "", "", imageFile.getAbsolutePath());
                break;
            case 2:
                shareFlags |= 2;
                shareImage(5, "", "", imageFile.getAbsolutePath());
                break;
            case 3:
                shareToWeChat(imageFile);
                break;
            case 4:
                shareToMoments(imageFile);
                break;
            case 5:
                // The broadcast sits in its own try, so a failing broadcast still posts the
                // message that shows the saved dialog.
                try {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.what = MSG_SAVED;
                msg.obj = imageFile.getAbsolutePath();
                messageHandler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Targets one activity by its package and class name instead of offering a chooser. Any
     * exception from startActivity, such as the target being absent, ends in the toast, which is
     * posted to the UI thread because the caller is a worker thread.
     */
    private void shareToWeChat(File file) {
        //通过ComponentName来指定action
        try {
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 在工作线程中调用，提示需切回主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ImageFilterActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Same as shareToWeChat except for the target class; failure shows the same toast through
     * runOnUiThread.
     */
    private void shareToMoments(File file) {
        try {
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 在工作线程中调用，提示需切回主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ImageFilterActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The lint suppression covers the window flags that need API 19. It must run before
     * setContentView, as onCreate does.
     */
    @SuppressLint("InlinedApi")
    public void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Message code for the saved-to-gallery dialog; code 6, handled below, is the return-to-caller
     * case.
     */
    private final int MSG_SAVED = 0x01;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage may touch views even though every message is sent from a worker
     * thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SAVED:
                    Log.i("aa", "baoc");
                    String path = msg.obj.toString();
                    // The dialog cannot be dismissed by back or an outside tap; only the confirm
                    // button closes it, and that also finishes the activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ImageFilterActivity.this);
                    builder.setCancelable(false);
                    builder.setMessage("保存成功\n\t" + path);
                    builder.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                    builder.show();
                    break;
                // Returns the new file path as a string under "intentkey_mark", the same key
                // onCreate reads as a byte array when the activity is opened without a path.
                case 6:
                    Intent intent = new Intent();
                    String imgPath = msg.obj.toString();
                    intent.putExtra("intentkey_mark", imgPath);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Case numbers run 0 to 11, the same count and order as the twelve names in setupFilterList,
     * so flag 0 lines up with the first name and flag 11 with the last. Every effect starts from
     * currentBitmap, never from the image already on screen, so effects do not stack.
     */
    @Override
    public void applyFilter(int flag) {
        switch (flag) {
            case 0:
                filterTask = new FilterTask(new WhitenEffect());
                // AsyncTask.execute runs tasks one after another on a single background executor,
                // so quick taps queue their effects rather than running them in parallel.
                filterTask.execute(currentBitmap);
                break;
            case 1:
                filterTask = new FilterTask(new NostalgiaEffect());
                filterTask.execute(currentBitmap);
                break;
            case 2:
                // Only the glass, windmill and avatar effects take construction arguments; the
                // windmill effect also needs a Context to load its drawable.
                filterTask = new FilterTask(new GlassEffect(new GlassKernel(), 1.8f, 0.8f));
                filterTask.execute(currentBitmap);
                break;
            case 3:
                filterTask = new FilterTask(new BlackWhiteEffect());
                filterTask.execute(currentBitmap);
                break;
            case 4:
                filterTask = new FilterTask(new BeautyFilter());
                filterTask.execute(currentBitmap);
                break;
            case 5:
                filterTask = new FilterTask(new InkEffect());
                filterTask.execute(currentBitmap);
                break;
            case 6:
                filterTask = new FilterTask(new WindmillEffect(this, R.drawable.draw_windmill));
                filterTask.execute(currentBitmap);
                break;
            case 7:
                filterTask = new FilterTask(new ScreenEffect());
                filterTask.execute(currentBitmap);
                break;
            case 8:
                filterTask = new FilterTask(new RainbowEffect());
                filterTask.execute(currentBitmap);
                break;
            case 9:
                filterTask = new FilterTask(new AvatarEffect(20));
                filterTask.execute(currentBitmap);
                break;
            case 10:
                filterTask = new FilterTask(new EmbossEffect());
                filterTask.execute(currentBitmap);
                break;
            // No task is started here, so no loading dialog appears; the source bitmap is shown
            // unprocessed.
            case 11:
                showImage(currentBitmap);
                break;
            default:
                break;
        }
    }

    /**
     * Runs one Effect on a bitmap off the main thread and puts the result into imageView; it is an
     * inner class, so it reaches the activity's dialog and views directly.
     */
    public class FilterTask extends AsyncTask<Bitmap, Void, Bitmap> {

        private Effect effect;

        /**
         * Opening the dialog in the constructor means a task must be built on the UI thread, as
         * applyFilter does.
         */
        public FilterTask(Effect effect) {
            this.effect = effect;
            showLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Bitmap doInBackground(Bitmap... bitmaps) {
            ImageProcessor processor = null;
            try {
                processor = new ImageProcessor(bitmaps[0]);
                if (effect != null) {
                    // process may return a different ImageProcessor from the one passed in, so the
                    // returned instance is the one applied and read. With a null effect the input
                    // wrapper is returned unprocessed.
                    processor = effect.process(processor);
                    processor.apply();
                }
                return processor.getResult();
            } catch (Exception e) {
                if (processor != null && !processor.dstBitmap.isRecycled()) {
                    processor.dstBitmap.recycle();
                    processor.dstBitmap = null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(ImageFilterActivity.this, "美化出错了", Toast.LENGTH_SHORT);
                        }
                    });
                }
            } finally {
                if (processor != null && processor.srcBitmap.isRecycled()) {
                    processor.srcBitmap.recycle();
                    processor.srcBitmap = null;
                    ToastUtil.show(ImageFilterActivity.this, "美化出错了", Toast.LENGTH_SHORT);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            dismissLoading();
            if (bitmap != null) {
                super.onPostExecute(bitmap);
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Bit mask sent as "cflag" by shareImage; set only in saveImage cases 1 and 2.
     */
    private int shareFlags = 0;

    /**
     * Every button except back captures the ImageView here and does the file work on a new thread.
     * Traced flags: iv_share_qq is 1, iv_share_date is 2, iv_share_wx is 3, iv_share_wx_quan is 4,
     * and both iv_share_qq_date and setting are 5; tv_more saves through saveBitmapToCache
     * instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.acitivty_handle_back_button:
                finish();
                break;
            case R.id.iv_share_wx:
                currentBitmap = captureView(imageView);
                new Thread() {
                    @Override
                    public void run() {
                        saveImage(ImageFilterActivity.this, currentBitmap, 3);
                        super.run();
                    }
                }.start();

                break;
            case R.id.iv_share_wx_quan:
                currentBitmap = captureView(imageView);
                new Thread() {
                    @Override
                    public void run() {
                        saveImage(ImageFilterActivity.this, currentBitmap, 4);
                        super.run();
                    }
                }.start();

                break;
            case R.id.iv_share_qq:
                currentBitmap = captureView(imageView);
                new Thread() {
                    @Override
                    public void run() {
                        saveImage(ImageFilterActivity.this, currentBitmap, 1);
                        super.run();
                    }
                }.start();
                break;
            case R.id.iv_share_qq_date:
                currentBitmap = captureView(imageView);
                new Thread() {
                    @Override
                    public void run() {
                        saveImage(ImageFilterActivity.this, currentBitmap, 5);
                        super.run();
                    }
                }.start();
                break;
            case R.id.iv_share_date:
                currentBitmap = captureView(imageView);
                new Thread() {
                    @Override
                    public void run() {
                        saveImage(ImageFilterActivity.this, currentBitmap, 2);
                        super.run();
                    }
                }.start();
                break;
            case R.id.setting:
                currentBitmap = captureView(imageView);
                new Thread() {
                    @Override
                    public void run() {
                        saveImage(ImageFilterActivity.this, currentBitmap, 5);
                        super.run();
                    }
                }.start();
                break;
            case R.id.tv_more:
                currentBitmap = captureView(imageView);
                new Thread() {
                    @Override
                    public void run() {
                        saveBitmapToCache(currentBitmap);
                        super.run();
                    }
                }.start();
                break;

        }
    }

    private final int MSG_QZONE = 0x02;
    private final int MSG_WECHAT = 0x03;
    private final int MSG_MOMENTS = 0x04;
    private final int MSG_ALBUM = 0x05;
    /**
     * Results of the share are only logged; cancel and warning are ignored.
     */
    IUiListener shareListener = new IUiListener() {

        @Override
        public void onComplete(Object o) {
            Log.i("aa", "onComplete: " + o.toString());
        }

        @Override
        public void onError(UiError uiError) {
            Log.i("aa", "onError: " + uiError.errorMessage);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int warn) {

        }
    };

    /**
     * The order matters: the window flags go in before setContentView, tencent is created before
     * any share click, and initViews must run before showImage and loadBlurBackground because it
     * assigns imageView and scrollView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setTranslucentStatus();
        setContentView(R.layout.activity_image_handle);

        initTencent();
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        initViews();
        // One of the two extras must be present. Without "intentkey_value", the byte array is
        // read, and if it is missing too, imageBytes is null and decoding throws.
        if (getIntent().hasExtra("intentkey_value")) {
            imagePath = getIntent().getStringExtra("intentkey_value");
            currentBitmap = BitmapUtil.getImage(imagePath);
            Log.i("aa", imagePath);
            showImage(currentBitmap);
            loadBlurBackground(imagePath);
        } else {
            byte[] imageBytes = getIntent().getByteArrayExtra("intentkey_mark");
            currentBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            showImage(currentBitmap);
        }
        // The native ad is loaded only when the "adview" setting is on; the interstitial call
        // below does not check that setting here.
        loadAd();
        AdManager adManager = new AdManager();
        adManager.showInterstitialAd(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the input file and releases the source bitmap, unless a filter still running is
     * cancelled here and keeps it. The catch also covers currentBitmap being null.
     */
    @Override
    protected void onDestroy() {
        try {
            new File(imagePath).delete();
            if (filterTask == null || !filterTask.cancel(false)) currentBitmap.recycle();
            currentBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Creates the SDK instance once per activity; later calls keep the existing one.
     */
    protected void initTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
    }

    /**
     * The previous ad view is destroyed before the new one replaces it, so only one ad is kept at
     * a time.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i("aa", "onADLoaded: " + list.size());
        // 释放前一个NativeExpressADView的资源
        if (adView != null) {
            adView.destroy();
        }
        // 广告容器可见后再添加并渲染广告
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        // Only the first ad is used, matching the count of 1 requested in loadAd.
        adView = list.get(0);
        adContainer.addView(adView);

        adView.render();
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("aa", String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    /**
     * The container is emptied and hidden only when it holds an ad; an empty container keeps its
     * current visibility.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.i("aa", "onADClosed");
        if (adContainer != null) {
            if (adContainer.getChildCount() > 0) {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.i("aa", "onADClicked");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.i("aa", "onADLeftApplication");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.i("aa", "onADExposure");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.i("aa", "onRenderSuccess");
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.i("aa", "onRenderFail");
    }

    /**
     * Initialized when the activity is constructed, so the list exists before onCreate calls
     * setupFilterList, even though it is declared last.
     */
    List<ImageItem> filterItems = new ArrayList<>();
}
