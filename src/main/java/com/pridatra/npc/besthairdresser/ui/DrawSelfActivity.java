/*
 * Shows an image in a drawing view after a beauty filter runs on it in a background task, and lets
 * the user switch between pen and eraser, toggle the picture, and save. onCreate picks the source
 * (a file path extra or a byte array extra) and starts BeautifyTask. The task shows a loading
 * dialog when it is constructed, dismisses it in onPostExecute, and hands its result to
 * DrawBitmapUtil. Saving passes handler and MSG_SAVED to ImageSaver; the MSG_SAVED case reads the
 * saved path from msg.obj and shows a dialog that closes the screen. A native express ad is
 * requested only when the "adview" config flag is true, and the ad callbacks replace or remove the
 * ad view in its container.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.util.BitmapUtil;
import com.pridatra.npc.besthairdresser.ads.ImageSaver;
import com.pridatra.npc.besthairdresser.drawutil.DrawBitmapUtil;
import com.pridatra.npc.besthairdresser.drawutil.FinishDrawListener;
import com.pridatra.npc.besthairdresser.drawutil.SelfDrawView;
import com.pridatra.npc.besthairdresser.effect.BeautyFilter;
import com.pridatra.npc.besthairdresser.effect.Effect;
import com.pridatra.npc.besthairdresser.effect.ImageProcessor;
import com.pridatra.npc.besthairdresser.effect.BitmapProcessor;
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
import java.util.List;

public class DrawSelfActivity extends AppCompatActivity implements View.OnClickListener, NativeExpressAD.NativeExpressADListener,FinishDrawListener {

    /**
     * The source image decoded in onCreate and handed to BeautifyTask; onDestroy releases it.
     */
    private Bitmap currentBitmap;
    private ScrollView scrollView;
    /**
     * Stays "" unless the path extra is present; onDestroy deletes the file at this path.
     */
    private String filePath = "";
    ImageSaver imageCodec = new ImageSaver();


    LinearLayout adContainer;
    /**
     * Replaced on each setBackgroundFromPath call; it wraps a second, sampled decode of the file,
     * separate from currentBitmap.
     */
    BitmapProcessor processor;
    /**
     * The ad currently attached to adContainer, kept so it can be destroyed before a newly loaded
     * ad replaces it.
     */
    private NativeExpressADView adView;
    NativeExpressAD nativeExpressAD;
    Tencent tencent;

    /**
     * Decodes the file again with sampling, runs it through BitmapProcessor with argument 20, and
     * uses that result as the scroll view background. scrollView must already be bound. The lint
     * suppression covers View.setBackground, which needs a newer API level than
     * setBackgroundDrawable.
     */
    @SuppressLint("NewApi")
    private void setBackgroundFromPath(String path) {

        processor = new BitmapProcessor(imageCodec.decodeSampled(path));
        Bitmap blur = processor.process(20);
        final Drawable dr = new BitmapDrawable(blur);
        scrollView.setBackground(dr);
    }

    /**
     * MSG_SAVED is the only message code the handler acts on.
     */
    private final int MSG_SAVED = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    private final int codeFour = 4;
    private final int codeFive = 5;

    private int count = 0;

    /**
     * A Handler created without a Looper binds to the creating thread's looper, here the main
     * thread, so handleMessage may show dialogs.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case MSG_SAVED:
                    Log.i("aa", "baoc");
                    // The saver must put a non-null object in msg.obj; its toString() is shown as
                    // the saved file path.
                    String path = msg.obj.toString();


                    androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(DrawSelfActivity.this);
                    // Not cancelable, so OK is the only way out, and OK finishes the activity.
                    dialog.setCancelable(false);
                    dialog.setMessage("保存成功\n\t" + path);
                    dialog.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id){
                            DrawSelfActivity.this.finish();
                        }});
                    dialog.show();
                    break;
            }
        }
    };

    LoadingDialog loadingDialog;
    private void showLoadingDialog() {
        // Reuses a dialog that is already showing, so a second BeautifyTask does not stack dialogs
        // and one dismiss closes it.
        if (loadingDialog != null && loadingDialog.isShowing())
            return;
        loadingDialog = new LoadingDialog(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog);
        loadingDialog.show();

        // The attributes are read after show() so the dialog window exists; only the width is
        // changed, to the display width, and the height keeps its default.
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = loadingDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕

        loadingDialog.getWindow().setAttributes(p);     //设置生效

    }

    private void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * drawView is looked up here, and both onCreate branches call this method, so drawView is set
     * before onClick or onPostExecute use it. The task constructor shows the loading dialog, so
     * this must run on the UI thread.
     */
    private void startBeautify(Bitmap bitmap) {
        BeautyFilter beautyFilter = new BeautyFilter();
        drawView = findViewById(R.id.draw_view);
        drawView.setFinishDrawListener(this);
        beautifyTask = new BeautifyTask(beautyFilter);
        beautifyTask.execute(bitmap);
    }

    private void bindViews(){
        scrollView = findViewById(R.id.scrollView);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.pen).setOnClickListener(this);
        findViewById(R.id.eraser).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.closeCamera).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Pen and eraser share one case: eraser mode is on only when the eraser button was
        // clicked.
        switch (v.getId()){
            case R.id.back:
            case R.id.closeCamera:
                finish();
                break;
            case R.id.pen:
            case R.id.eraser:
                drawView.setEraser(v.getId() == R.id.eraser);
                break;
            case R.id.camera:
                drawView.togglePicture();
                break;
            case R.id.save:
                // Saves a snapshot of the current drawing; completion comes back through handler
                // as MSG_SAVED.
                ImageSaver.saveTempPng(this, drawView.getBitmap(), MSG_SAVED, handler);
                break;
        }
    }

    SelfDrawView drawView;
    BeautifyTask beautifyTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_draw_self);
        initTencent();
        // On a fresh instance currentBitmap is null, so this only matters if the field already
        // holds a bitmap.
        if (null != currentBitmap) {
            currentBitmap.recycle();
            currentBitmap = null;
        }


        // Views are bound before the intent is read because setBackgroundFromPath draws into
        // scrollView.
        bindViews();
        // There are two entry paths. With the path extra, the file is decoded and also used for
        // the background. Otherwise the intent must carry the intentkey_mark byte array; a missing
        // array throws on imageBytes.length, and filePath stays "".
        if (getIntent().hasExtra("intentkey_value")) {
            filePath = getIntent().getStringExtra("intentkey_value");

            currentBitmap = BitmapUtil.getImage(filePath);
            Log.i("aa", filePath);
            startBeautify(currentBitmap);//绘制主图片
            setBackgroundFromPath(filePath);//绘制背景

        }else {
            byte[] imageBytes = getIntent().getByteArrayExtra("intentkey_mark");
            currentBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            startBeautify(currentBitmap);
        }
        // Runs after setContentView so llAdContainer can be found.
        loadAd();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The input file is treated as owned by this screen and deleted when it closes. In the
        // byte-array path filePath is "", so there is nothing to delete. A beautify still running
        // is cancelled and keeps currentBitmap, which it reads. Exceptions here are caught so that
        // super.onDestroy() still runs.
        try {
            File file = new File(filePath);
            file.delete();
            if (!beautifyTask.cancel(false)) currentBitmap.recycle();
            currentBitmap = null;
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Runs the Effect on a worker thread and draws the result into drawView on the UI thread; a
     * null result leaves the view as it was.
     */
    public class BeautifyTask extends AsyncTask<Bitmap, Void, Bitmap> {

        private Effect editor;

        /**
         * Shows the loading dialog at construction, not in onPreExecute, so the dialog is up
         * before execute() is called.
         */
        public BeautifyTask(Effect editor) {
            this.editor = editor;
            showLoadingDialog();
        }

        @Override
        public Bitmap doInBackground(Bitmap... params) {
            Bitmap res = null;
            ImageProcessor ip = null;
            try {
                ip = new ImageProcessor(params[0]);
                if (null != editor) {
                        ip = editor.process(ip);
                    ip.apply();
                }
                res = ip.getResult();
            } catch (Exception e) {
                // This runs on the worker thread, so the error toast is posted with runOnUiThread;
                // the partial output bitmap is released first.
                if (ip != null && !ip.dstBitmap.isRecycled()) {
                    ip.dstBitmap.recycle();
                    ip.dstBitmap = null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(DrawSelfActivity.this, "美化出错了", Toast.LENGTH_SHORT);
                        }
                    });
                }
            }finally {
                if (null != ip && ip.srcBitmap.isRecycled()) {
                    ip.srcBitmap.recycle();
                    ip.srcBitmap = null;
                    ToastUtil.show(DrawSelfActivity.this, "美化出错了", Toast.LENGTH_SHORT);
                }
            }
            return res;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap bit) {
            // The dialog is closed whether or not a result came back.
            dismissLoadingDialog();
            if (null != bit) {
                super.onPostExecute(bit);
                DrawBitmapUtil.drawBitmap(drawView,bit);
            }
        }

    }

    /**
     * The container is looked up even when ads are off, so onADClosed has a non-null reference.
     * With the flag false no ad request is made.
     */
    private void loadAd() {
        // 1. Find AD container
        adContainer = findViewById(R.id.llAdContainer);

        // 2. Create ad instance
        if (!ConfigManager.getInstance(DrawSelfActivity.this).getBoolean("adview")){
            return ;
        }

        // FULL_WIDTH with AUTO_HEIGHT sizes the ad to the container width. Video ads autoplay only
        // on Wi-Fi and start muted. loadAD(1) asks for one ad, which onADLoaded reads as
        // adList.get(0).
        nativeExpressAD = new NativeExpressAD(
                this,
                new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                "YOUR_NATIVE_AD_POS_ID",
                this);


        // 3. Set video options
        nativeExpressAD.setVideoOption(
                new VideoOption.Builder()
                        .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                        .setAutoPlayMuted(true)
                        .build());


        // 4. load
        nativeExpressAD.loadAD(1);
    }

    /**
     * Called before setContentView: on KitKat and later the status bar becomes translucent; on
     * older versions the navigation translucency flag is set instead.
     */
    @SuppressLint("InlinedApi")
    public void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(
                "aa",
                String.format("onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(),
                        adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i("aa", "onADLoaded: " + adList.size());
        // The previous ad is destroyed and the container emptied so only the newly loaded ad is
        // shown.
        if (adView != null) {
            adView.destroy();
        }
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        // Assumes the list is non-empty; one ad was requested.
        adView = adList.get(0);
        adContainer.addView(adView);
        // Rendering starts only after the view is attached; onRenderSuccess and onRenderFail only
        // log the outcome.
        adView.render();


    }

    @Override
    public void onFinishDraw() {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i("aa", "onRenderSuccess");
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i("aa", "onRenderFail");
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
        // Hides the container only when it actually holds an ad.
        if (adContainer != null && adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i("aa", "onADLeftApplication");
    }

    /**
     * Creates the Tencent instance once, with this activity as context; onCreate calls it before
     * the content is bound.
     */
    protected void initTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
    }

    /**
     * Logs the result and error callbacks; warnings and cancellation do nothing.
     */
    IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object value) {
            Log.i("aa", "onComplete: "+value.toString());
        }

        @Override
        public void onError(UiError e) {
            Log.i("aa", "onError: "+e.errorMessage);
        }

        @Override
        public void onWarning(int i) {

        }

        @Override
        public void onCancel() {

        }
    };

}
