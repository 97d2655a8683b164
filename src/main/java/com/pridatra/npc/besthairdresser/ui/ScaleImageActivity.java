/*
 * Pages through a list of image paths passed in the intent, with floating buttons that save the
 * current image or share it through WeChat or QQ. onCreate builds one zoomable PhotoView per path
 * and opens at the requested start page. Every button goes through saveOrShareImage, which shows a
 * loading dialog and runs ImageTask. Its background step downloads with Glide and copies the file
 * into the external cache. Its main-thread step closes the dialog and either confirms the save or
 * calls the share method chosen by the action code. The cached file's name and File are kept in
 * activity fields written by each task.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.solmelix.uitl.ImageSaver;
import com.solmelix.uitl.ToastUtil;
import com.solmelix.view.photoview.PhotoView;
import com.pridatra.npc.besthairdresser.adapter.ViewPagerAdapter;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.ads.LoadingDialog;
import com.pridatra.npc.besthairdresser.model.PathInfo;
import common.permission.helper.PermissionHelper;
import com.pridatra.npc.besthairdresser.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ScaleImageActivity extends AppCompatActivity implements View.OnClickListener, PermissionHelper.PermissionCallback {
    String appId = "YOUR_QQ_APP_ID";
    File cachedFile;
    String cachedFileName;
    RelativeLayout overlayLayout;
    /**
     * This is the same list instance given to the pager adapter in onCreate, and showImages clears
     * and refills it in place.
     */
    ArrayList<View> pageViews = new ArrayList<>();
    private ViewPagerAdapter pagerAdapter;
    private ArrayList<PathInfo> images;
    /**
     * Sent to QQ as cflag. ImageTask ORs in 2 before a QQ share and nothing clears it, so it stays
     * set for later shares.
     */
    private int shareFlags = 0;
    /**
     * The page shown first, taken from the "from" extra with a default of 0.
     */
    private int startPosition;
    Tencent tencentApi;
    private ViewPager viewPager;
    public String text = "";

    /* Downloads the image, copies it to the cache and then saves or shares it. */
    class ImageTask extends AsyncTask<Void, Integer, File> {
        final String url;
        final int action;

        ImageTask(String url, int action) {
            this.url = url;
            this.action = action;
        }

        /**
         * Glide's downloadOnly(...).get() blocks until the file is ready, which is allowed here
         * because this runs off the main thread. The copy gets a .gif suffix when the URL ends in
         * gif and .jpg otherwise. For example, a URL ending photo.gif gets ImageSaver's name plus
         * ".gif".
         */
        protected File doInBackground(Void... params) {
            try {
                File file = Glide.with(ScaleImageActivity.this).load(this.url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                if (this.url.endsWith("gif")) {
                    ScaleImageActivity.this.cachedFileName = ImageSaver.getFileName(this.url) + ".gif";
                } else {
                    ScaleImageActivity.this.cachedFileName = ImageSaver.getFileName(this.url) + ".jpg";
                }
                String path = ScaleImageActivity.this.getExternalCacheDir().getPath();
                // The target path is external cache/img_cache/cachebitmap/name. mkdirs creates
                // missing folders and simply returns false when they already exist.
                ScaleImageActivity.this.cachedFile = new File(path + "/img_cache/cachebitmap", ScaleImageActivity.this.cachedFileName);
                ScaleImageActivity.this.cachedFile.getParentFile().mkdirs();
                ScaleImageActivity.copyFile(file, ScaleImageActivity.this.cachedFile);
                // The scan result is only logged; the task returns without waiting for the scan.
                MediaScannerConnection.scanFile(ScaleImageActivity.this, new String[]{ScaleImageActivity.this.cachedFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("aa", "Scanned " + path + ":");
                        Log.i("aa", "-> uri=" + uri);
                    }
                });
            } catch (Exception e) {
                Log.e("aa", e.getMessage());
                // No file for a failed download or copy, so neither a stale file nor success is reported.
                return null;
            }
            return ScaleImageActivity.this.cachedFile;
        }

        /**
         * Runs on the main thread. The dialog opened by saveOrShareImage is always closed first; a
         * failed download is reported and neither saved nor shared.
         */
        protected void onPostExecute(File file) {
            LoadingDialog.dismiss();
            if (file == null) {
                ToastUtil.show(ScaleImageActivity.this, "保存失败", Toast.LENGTH_SHORT);
                return;
            }
            // Action codes come from onClick: 0 is save, 1 is WeChat friend, 2 is Moments and 3 is
            // QQ. Any other non-zero code returns without doing anything.
            if (this.action != 0) {
                if (this.action == 1) {
                    ScaleImageActivity.this.shareToWeChat(file);
                } else if (this.action == 2) {
                    ScaleImageActivity.this.shareToMoments(file);
                } else if (this.action == 3) {
                    ScaleImageActivity.this.shareFlags |= 2;
                    // Request type 5 makes shareToQQ send the local file path under imageLocalUrl
                    // instead of a web URL.
                    ScaleImageActivity.this.shareToQQ(5, "", "", file.getAbsolutePath());
                }
                return;
            }
            // For a save, the copy already sitting in the cache folder is the result; this only
            // confirms it.
            try {
                ToastUtil.show(ScaleImageActivity.this, "保存成功", Toast.LENGTH_SHORT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * QQ share outcomes are only logged, and cancel and warning callbacks do nothing.
     */
    IUiListener shareListener = new IUiListener() {

        @Override
        public void onComplete(Object o) {
            Log.i("aa", "onComplete: "+o.toString());
        }

        @Override
        public void onError(UiError error) {
            Log.i("aa", "onError: "+error.errorMessage);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {

        }
    };

    /**
     * Skipped when tencentApi is still null. initTencent, called from onCreate, sets it.
     */
    private void doQQShare(Bundle bundle) {
        if (this.tencentApi != null) {
            this.tencentApi.shareToQQ(this, bundle, shareListener);
        }
    }

    /**
     * Runtime permission requests exist only from Android M on, so older versions request nothing.
     * onPermissionResult ignores the outcome, so the screen carries on either way.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.with(this).requestCode(11).prepare().request();
        }
    }

    /**
     * All four buttons share this activity as listener, and onClick tells them apart by view id.
     */
    private void initFloatingButtons() {
        FloatingActionsMenu floatingActionsMenu = findViewById(R.id.multiple_actions);
        FloatingActionButton actionWechatFriend = findViewById(R.id.action_wchat);
        actionWechatFriend.setSize(FloatingActionButton.SIZE_NORMAL);
        actionWechatFriend.setColorNormalResId(R.color.colorPrimary);
        actionWechatFriend.setColorPressedResId(R.color.fab_pressed);
        actionWechatFriend.setIcon(R.mipmap.img_wechat);
        actionWechatFriend.setOnClickListener(this);
        FloatingActionButton actionMoments = findViewById(R.id.action_pyq);
        actionMoments.setSize(FloatingActionButton.SIZE_NORMAL);
        actionMoments.setColorNormalResId(R.color.colorPrimary);
        actionMoments.setColorPressedResId(R.color.fab_pressed);
        actionMoments.setIcon(R.mipmap.img_pyq);
        actionMoments.setOnClickListener(this);
        FloatingActionButton actionQQ = findViewById(R.id.action_qq);
        actionQQ.setSize(FloatingActionButton.SIZE_NORMAL);
        actionQQ.setColorNormalResId(R.color.colorPrimary);
        actionQQ.setColorPressedResId(R.color.fab_pressed);
        actionQQ.setIcon(R.mipmap.img_qq);
        actionQQ.setOnClickListener(this);
        FloatingActionButton actionDownload = findViewById(R.id.action_down);
        actionDownload.setSize(FloatingActionButton.SIZE_NORMAL);
        actionDownload.setColorNormalResId(R.color.colorPrimary);
        actionDownload.setColorPressedResId(R.color.fab_pressed);
        actionDownload.setIcon(R.mipmap.ic_download);
        actionDownload.setOnClickListener(this);
    }

    @SuppressLint({"NewApi"})
    private void showImages(List<PathInfo> list) {
        try {
            this.pageViews.clear();
            for (int i = 0; i < list.size(); i++) {
                PhotoView imageView = new PhotoView(this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (ScaleImageActivity.this.overlayLayout.getVisibility() == View.VISIBLE) {
                            ScaleImageActivity.this.overlayLayout.setVisibility(View.GONE);
                        } else {
                            ScaleImageActivity.this.overlayLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.enable();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                layoutParams.setMargins(50, 0, 50, 0);
                imageView.setLayoutParams(layoutParams);
                Glide.with(this).load(list.get(i).path).into(imageView);
                this.pageViews.add(imageView);
            }
            this.pagerAdapter.setPages(this.pageViews);
            this.pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.viewPager.setCurrentItem(this.startPosition);
    }

    /**
     * Type 5 sends only imageLocalUrl. Other types also send title, summary, an empty targetUrl
     * and the image under imageUrl. The later put writes the same key and value the branch above
     * already wrote. appName, req_type and cflag are added for every type.
     */
    private void shareToQQ(int reqType, String str, String summary, String imageUrl) {
        Bundle bundle = new Bundle();
        if (reqType != 5) {
            bundle.putString("title", str);
            bundle.putString("targetUrl", "");
            bundle.putString("summary", summary);
        }
        if (reqType == 5) {
            bundle.putString("imageLocalUrl", imageUrl);
        } else {
            bundle.putString("imageUrl", imageUrl);
        }
        if (reqType == 5) {
            str = "imageLocalUrl";
        } else {
            str = "imageUrl";
        }
        bundle.putString(str, imageUrl);
        bundle.putString("appName", getString(R.string.app_name));
        bundle.putInt("req_type", reqType);
        bundle.putInt("cflag", this.shareFlags);
        doQQShare(bundle);
    }

    private void shareToWeChat(File file) {
        try {
            Uri fromFile;
            // From Android N, file URIs may not be handed to another app, so a FileProvider
            // content URI is used. Its authority, the package name plus ".fileprovider", must
            // match a provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fromFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } else {
                fromFile = Uri.fromFile(file);
            }
            Intent intent = new Intent();
            // Targets one activity in the com.tencent.mm package. If that activity is missing,
            // startActivity throws, and the catch shows a not-installed toast.
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(componentName);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, fromFile);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToMoments(File file) {
        try {
            Uri fromFile;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fromFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } else {
                fromFile = Uri.fromFile(file);
            }
            Intent intent = new Intent();
            // Same steps as shareToWeChat, but aimed at the timeline share activity.
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(componentName);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, fromFile);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private void initAdManager() {
        // The new AdManager is not kept, so any effect comes from its constructor alone.
        new AdManager();
    }

    /**
     * Overwrites dest and copies in 1 KB chunks. The loop ends when read returns -1 at end of
     * file.
     */
    private static void copyFile(File source, File dest) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(source);
            outputStream = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read > 0) {
                    outputStream.write(buffer, 0, read);
                } else {
                    return;
                }
            }
        } finally {
            inputStream.close();
            outputStream.close();
        }
    }

    /**
     * Only builds the File for external cache/img_cache and does not create the folder. ImageTask
     * writes into its cachebitmap subfolder.
     */
    public File getImageCacheDir() {
        return new File(getExternalCacheDir().getPath() + "/img_cache");
    }

    /**
     * Must run on the main thread, because the dialog shown here is dismissed in
     * ImageTask.onPostExecute. Tasks share the cachedFile fields, and each one overwrites them.
     */
    public void saveOrShareImage(String url, int action) {
        LoadingDialog.show(this, true);
        new ImageTask(url, action).execute();
    }

    public void onClick(View view) {
        // Every button acts on the page currently shown. For one image host, the 240x320 size
        // segment in the URL is swapped for 1080x1920 to fetch the larger image. For example,
        // ".../240x320/a.jpg" becomes ".../1080x1920/a.jpg". When the current path is empty, every
        // click is ignored, back included.
        final int currentItem = this.viewPager.getCurrentItem();
        String url = this.images.get(currentItem).path;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("https://sjbz-fd.zol-img.com.cn")) {
                url = url.replace("240x320", "1080x1920");
            }
            switch (view.getId()) {
                // save to cache
                case R.id.action_down:
                case R.id.down:
                    saveOrShareImage(url, 0);
                    return;
                // WeChat moments
                case R.id.action_pyq:
                    saveOrShareImage(url, 2);
                    return;
                // QQ
                case R.id.action_qq:
                    saveOrShareImage(url, 3);
                    return;
                // WeChat friend
                case R.id.action_wchat:
                    saveOrShareImage(url, 1);
                    return;
                case R.id.back:
                    finish();
                    return;
                default:
                    return;
            }
        }
    }

    public boolean onContextItemSelected(MenuItem menuItem) {
        menuItem.getItemId();
        return super.onContextItemSelected(menuItem);
    }

    /**
     * The action bar is hidden, so leaving the screen goes through the back view. The pager
     * adapter is built on pageViews before showImages fills that list. The "name" extra must hold
     * a list of PathInfo, because showImages reads its size straight away.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestStoragePermission();
        getImageCacheDir();
        setContentView(R.layout.activity_scale_image);
        getSupportActionBar().hide();
        if (getIntent().hasExtra("from")) {
            this.startPosition = getIntent().getIntExtra("from", 0);
        } else {
            this.startPosition = 0;
        }
        this.images = (ArrayList) getIntent().getSerializableExtra("name");
        this.viewPager = findViewById(R.id.cbLoopViewPager);
        this.overlayLayout = findViewById(R.id.toolview);
        this.pagerAdapter = new ViewPagerAdapter(this.pageViews);
        this.viewPager.setAdapter(this.pagerAdapter);
        showImages(this.images);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.down).setOnClickListener(this);
        initAdManager();
        initTencent();
        initFloatingButtons();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void initTencent() {
        // Created once; later calls keep the existing instance.
        if (this.tencentApi == null) {
            this.tencentApi = Tencent.createInstance(this.appId, this);
        }
    }

    @Override
    public void onPermissionResult(int i, List<String> list) {
    }
}
