/*
 * Runs a full-screen camera screen that shows the live camera feed through GPU filters with an
 * SVGA animation drawn on top, and saves shots that combine the two. onCreate requests
 * permissions, reads the sex extra, installs an HTTP response cache, sets the picture holder's
 * height to the screen width and wires the camera controls. It then fills the horizontal item
 * list, first from a stored reply and then from the network. Picking an item, or loading a list,
 * plays that item's SVGA file in svgaView and stores it in selectedItem. A shot captures svgaView,
 * scales the capture to the camera bitmap and draws it over that bitmap, reports usage of
 * selectedItem, saves the result on a worker thread and opens the preview through handler.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelix.uitl.AppUtil;
import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.ImageSaver;
import com.solmelix.uitl.JsonUtil;
import com.solmelix.view.SpaceItemDecoration;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pridatra.npc.besthairdresser.App;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.ads.ExpressAdLoader;
import com.pridatra.npc.besthairdresser.adapter.TypedItemAdapter;
import com.pridatra.npc.besthairdresser.callback.ItemClickListener;
import com.pridatra.npc.besthairdresser.model.HairImage;
import com.pridatra.npc.besthairdresser.model.ImageListResponse;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import common.permission.helper.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wysaid.camera.CameraInstance;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

/**
 * Acts as its own permission callback, as the list's item-click listener and as the click listener
 * for the make-flv button.
 */
public class AnimCamreaActivity extends AppCompatActivity implements PermissionHelper.PermissionCallback, ItemClickListener,View.OnClickListener {
    private CameraRecordGLSurfaceView cameraView;
    ImageView flashIcon;
    /**
     * viewBitmap keeps the latest svgaView capture until captureView recycles it on the next call.
     * shotBitmap holds the composite only while it is built, before it is handed to the save
     * thread.
     */
    Bitmap viewBitmap, shotBitmap;
    SVGAImageView svgaView;
    RecyclerView recyclerView;
    LinearLayout adContainer;
    TypedItemAdapter adapter;
    /**
     * Static reference that onCreate sets to the most recently created instance.
     */
    public static AnimCamreaActivity instance;
    /**
     * Counts item selections for this activity instance; it is never reset, so the equality test
     * in onItemClick matches one time only.
     */
    int switchCount = 0;
    /**
     * Query value for the list request, which also forms the cache key: the int extra "name" when
     * that extra is present, otherwise 2.
     */
    int sex;

    /**
     * Item whose animation was last requested; each shot sends its id through recordUsage.
     */
    HairImage selectedItem;

    /**
     * List handed to the adapter at construction and again through setNewData after each load;
     * besides the loaded data it can hold ad placeholder entries.
     */
    private List<HairImage> items = new ArrayList<>();

    private String filterConfig;

    /**
     * Button subclass that carries a filter config string for filterClickListener to read.
     */
    @SuppressLint("AppCompatCustomView")
    public static class MyButtons extends android.widget.Button {
        protected MyButtons() {
            super(null);
        }

        public String filterConfig;
    }

    /**
     * Casts the clicked view, so it may only be attached to MyButtons views; it applies that
     * button's config to the camera and keeps a copy in filterConfig.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cameraView.setFilterWithConfig(((MyButtons) v).filterConfig);
            filterConfig = ((MyButtons) v).filterConfig;
        }
    };

    /**
     * Index of the current custom native filter, shared by customFilterClicked and the filter
     * button; it wraps modulo cgeGetCustomFilterNum().
     */
    int filterIndex = 0;

    /**
     * With 4 custom filters, successive clicks take the index 0→1→2→3→0. The filter is created and
     * set inside queueEvent so that the work runs on the GL thread, and it reads filterIndex when
     * it runs there.
     */
    public void customFilterClicked(View button) {
        filterIndex = (filterIndex + 1) % CGENativeLibrary.cgeGetCustomFilterNum();
        cameraView.queueEvent(new Runnable() {
            @Override
            public void run() {
                long nativeCustomFilter = CGENativeLibrary.cgeCreateCustomNativeFilter(filterIndex, 1.0f, true);
                cameraView.getRecorder().setNativeFilter(nativeCustomFilter);
            }
        });
    }

    public void dynamicFilterClicked(View button) {
        cameraView.setFilterWithConfig("#unpack @dynamic mf 10 0");
    }

    /**
     * Read only by the log line in playSvga; playback uses the url argument instead.
     */
    public String svgaUrl = "http://drawsvg.hairstudio.example/xxx_小鹿.svga";


    /**
     * Sets up a horizontal list with 2 dp spacing, using this activity as the click listener. The
     * stored reply, if there is one, fills the list first, and a successful network reply later
     * replaces it.
     */
    private void initRecycler() {
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(
             new SpaceItemDecoration(AppUtil.dp2px(this, 2.0f), AppUtil.dp2px(this, 2.0f)));
        adapter = new TypedItemAdapter(items, this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        loadCachedData();
       loadRemoteData();
    }

    private void initAd(){
        adContainer = findViewById(R.id.visity_ad_container);
       ExpressAdLoader expressAdLoader = new ExpressAdLoader();
       expressAdLoader.showAd(adContainer,this,"YOUR_AD_POSITION_ID");
    }
    @Override
    public void onItemClick(HairImage item) {
        adapter.notifyDataSetChanged();
        // Each click starts a new parse; an empty respath returns early and leaves the current
        // animation in place.
        playSvga(item.respath);
        selectedItem = item;
        switchCount ++;
        // the third selection triggers an interstitial ad, once
        if(switchCount==3)
            AdManager.getInstance().showInterstitialAd(this);
    }


    /**
     * Requests the list for the current sex. Network errors and failures only show a toast with
     * the callback object's text. On success with isRequest, it replaces items, inserts ad
     * placeholders when the "adview" config is on, refreshes the adapter and stores the raw reply
     * under the request URL, which loadCachedData reads back.
     */
    private void loadRemoteData() {
        HttpMannanger.getSafeHttp(this, "http://api.hairstudio.example/dongman/getSexTypeHairResData.php?sex=" + sex, new HttpCallBack() {
            @Override
            public void onBackListenerSafeNetError(Object o) {
                ToastShowUtil.toast(AnimCamreaActivity.this, o.toString());
            }

            @Override
            public void onBackListenerFailer(Object o) {
                ToastShowUtil.toast(AnimCamreaActivity.this, o.toString());
            }

            @Override
            public void onBackListenerSuceesse(Object o) {
                // A parse error, or a null response or null data, ends in the outer catch and is
                // only printed, so the list keeps its earlier contents.
                try {
                    ImageListResponse response = JsonUtil.fromJson(o.toString(), ImageListResponse.class);
                    // When isRequest is false, items and the stored reply stay as they were.
                    if(response.isRequest){
                        items.clear();
                        items.addAll(response.data);
                        adapter.setEnableLoadMore(false);
                        // insert ad placeholder items into the list
                        if(ConfigManager.getInstance(AnimCamreaActivity.this).getBoolean("adview")){
                            HairImage item = new HairImage();
                            item.isAdView = true;
                            // The same placeholder object goes in up to three times, and each
                            // insert shifts later indices. Example with 20 items: after add(5)
                            // there are 21, add(15) makes 22, add(25) throws and is caught,
                            // leaving two placeholders. With fewer than 5 items none goes in.
                            try {
                                items.add(5,item);
                                items.add(15,item);
                                items.add(25,item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        adapter.setNewData(items);
                        adapter.notifyDataSetChanged();
                        ImageSaver.saveCache(AnimCamreaActivity.this, o.toString(), "http://api.hairstudio.example/dongman/getSexTypeHairResData.php?sex=" + sex);
                    }

                    // Runs even when isRequest is false, so the first entry of the response's data
                    // below is still selected and played.
                    adapter.notifyDataSetChanged();
                    // Reads response.data rather than items, so a placeholder never becomes the
                    // selected item. An empty list throws here; the exception is caught and
                    // selectedItem stays unchanged.
                    try {
                        selectedItem = response.data.get(0);
                        playSvga(response.data.get(0).respath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fills the list from the reply that loadRemoteData stored under the same request URL for this
     * sex, so it finds data only after an earlier successful load. Placeholder insertion and
     * first-item selection work as in the remote path, and both happen only when isRequest is
     * true.
     */
    private void loadCachedData() {
        if (ImageSaver.hasCache(this, "http://api.hairstudio.example/dongman/getSexTypeHairResData.php?sex=" + sex)) {
            ImageListResponse response = JsonUtil.fromJson(ImageSaver.readCache(this, "http://api.hairstudio.example/dongman/getSexTypeHairResData.php?sex=" + sex), ImageListResponse.class);
            if (response.isRequest) {
                items.clear();
                items.addAll(response.data);
                adapter.setEnableLoadMore(false);
                if(ConfigManager.getInstance(this).getBoolean("adview")){
                    HairImage item = new HairImage();
                    item.isAdView = true;
                    try {
                        items.add(5,item);
                        items.add(15,item);
                        items.add(25,item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                adapter.setNewData(items);
                adapter.notifyDataSetChanged();
                try {
                    selectedItem = response.data.get(0);
                    playSvga(response.data.get(0).respath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a store details link with marketUrl as the package id; a non-null marketId limits the
     * intent to that package. Returns false when startActivity throws, for example when no app
     * handles the market scheme.
     */
    public static boolean openMarket(Context ctx, String marketUrl, String marketId) {
        boolean openSuccess = false;
        Uri localUri = Uri.parse("market://details?id=" + marketUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, localUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (marketId != null)
            intent.setPackage(marketId);
        try {
            ctx.startActivity(intent);
            openSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            openSuccess = false;
        }
        return openSuccess;
    }

    /**
     * Returns null when bitmap is null. Otherwise it draws bitmap and then overlay at the origin
     * into a new ARGB_8888 bitmap that takes its width from bitmap and its height from overlay. In
     * the shot path overlay is first scaled to bitmap's width and height, so the result has
     * bitmap's size.
     */
    public static Bitmap overlayBitmaps(Bitmap bitmap, Bitmap overlay) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int ow = overlay.getWidth();
        int oh = overlay.getHeight();
        Log.i("aa",ow+"========="+oh);
        Bitmap bmp = Bitmap.createBitmap(w, oh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);

        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(overlay, 0, 0, null);
        canvas.save();
        canvas.restore();
        return bmp;
    }

    private void requestPermissions() {
        // Runtime permissions exist only from API 23; denials arrive in onPermissionsResult, which ignores them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.with(this)
                    .requestCode(11)
                    .permissions(App.runtimePermissions)
                    .request();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_anim_camrea);
        requestPermissions();
        if (getIntent().hasExtra("name")) {
            sex = getIntent().getIntExtra("name", 1);
        } else {
            sex = 2;
        }

        // Installs an HTTP response cache of 128 × 1024 × 1024 = 134,217,728 bytes in the
        // svgaCache folder of the external cache dir, so that HttpURLConnection fetches, such as
        // SVGA downloads, can be served from it. A failure to create it is only printed.
        try {
            HttpResponseCache.install(new File(getExternalCacheDir().getPath(), "svgaCache"), 128L * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int mScreenHeight = dm.heightPixels;
        int mScreenWidth = dm.widthPixels;

        FrameLayout pictureHolder = findViewById(R.id.picture_holder);
        Log.i("aa",mScreenWidth+"============"+pictureHolder.getWidth());
        // The cast requires the holder's parent to be a LinearLayout; the holder's height becomes
        // the screen width, for example 1080 px on a screen 1080 px wide.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) pictureHolder.getLayoutParams();
        linearLayoutParams.height = mScreenWidth;
        linearLayoutParams.weight = mScreenWidth;
        pictureHolder.setLayoutParams(linearLayoutParams);
        svgaView = findViewById(R.id.svga_image);
        ImageView shotBtn = findViewById(R.id.camera_shot_btn);
        flashIcon = findViewById(R.id.flash_icon);
         cameraView = findViewById(R.id.glsurfaceview_camera);
        cameraView.presetCameraForward(false);

        SeekBar seekBar = findViewById(R.id.seekbar);

        shotBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.takeShot(new CameraGLSurfaceView.TakePictureCallback() {
                    @Override
                    public void takePictureOK(Bitmap bmp) {
                        if (bmp != null) {
                            Log.i("aa",bmp.getHeight()+"===="+bmp.getWidth());
                            // Recycles a composite still held here; one handed to a saving
                            // worker below is not held.
                            if (shotBitmap != null) {
                                shotBitmap.recycle();
                                shotBitmap = null;
                            }

                            // draw the current SVGA frame over the camera shot
                            shotBitmap = captureView(svgaView);

                            // Stretches the capture to exactly the camera bitmap's size; for
                            // example, a 1080×1080 capture of a 720×720 shot is scaled by 720/1080
                            // ≈ 0.667 on both axes, so the overlay lines up pixel for pixel.
                            shotBitmap = scaleBitmap(shotBitmap, bmp.getWidth(), bmp.getHeight());
                            shotBitmap = overlayBitmaps(bmp, shotBitmap);
                            // A failed usage report is printed and does not stop the save.
                            if (selectedItem != null) {
                                try {
                                    recordUsage(selectedItem.id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Saves off the main thread, then hands the path to handler as what 2
                            // so the preview opens on the main thread. The worker keeps its own
                            // composite, so the next shot does not recycle it mid-save.
                            final Bitmap shot = shotBitmap;
                            shotBitmap = null;
                            new Thread() {
                                @Override
                                public void run() {
                                    String path = null;
                                    try {
                                        // saveBitmap returns the stored path; on an IOException no
                                        // message is sent, so no preview opens.
                                        path = new ImageSaver().saveBitmap(AnimCamreaActivity.this, "shaep", shot);
                                        Message message = new Message();
                                        message.what = 2;
                                        message.obj = path;
                                        handler.sendMessage(message);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                    }
                });

            }
        });
        initRecycler();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Maps progress to intensity, so 75 becomes 0.75; with a max of 100 the range runs
                // from 0.0 to 1.0.
                float progress = i / 100.0f;
                Log.i("aa",progress+"=================");
                cameraView.setFilterIntensity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        instance = this;

        ImageView switchBtn = findViewById(R.id.camera_flip_btn);
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.switchCamera();
                // Checked after the switch, so the flash button stays visible only while
                // isCameraBackForward() reports true.
                if (cameraView.isCameraBackForward()) {
                    flashIcon.setVisibility(View.VISIBLE);
                } else {
                    flashIcon.setVisibility(View.GONE);
                }
            }
        });

        flashIcon.setOnClickListener(new View.OnClickListener() {
            // Per-listener state. Each click applies the current mode and then moves to the next,
            // so successive clicks give auto, on, off, torch, red-eye and then auto again.
            int flashModeIndex = 0;
            String[] flashModes = {
                    Camera.Parameters.FLASH_MODE_AUTO,
                    Camera.Parameters.FLASH_MODE_ON,
                    Camera.Parameters.FLASH_MODE_OFF,
                    Camera.Parameters.FLASH_MODE_TORCH,
                    Camera.Parameters.FLASH_MODE_RED_EYE
            };

            @Override
            public void onClick(View v) {
                cameraView.setFlashLightMode(flashModes[flashModeIndex]);
                flashModeIndex = ++flashModeIndex % flashModes.length;
            }
        });

        cameraView.presetRecordingSize(720, 720);
        cameraView.setPictureSize(720, 720, true);
        cameraView.setZOrderOnTop(false);
        cameraView.setZOrderMediaOverlay(true);

        cameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver() {
                Log.i("libCGE_java", "view onCreate");
            }
        });

        ImageView filterBtn = findViewById(R.id.camera_filter_btn);
        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same cycle as customFilterClicked: it advances filterIndex modulo
                // the native filter count and builds the filter on the GL thread.
                filterIndex = (filterIndex + 1) % CGENativeLibrary.cgeGetCustomFilterNum();
                cameraView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        long nativeCustomFilter = CGENativeLibrary.cgeCreateCustomNativeFilter(filterIndex, 1.0f, true);
                        cameraView.getRecorder().setNativeFilter(nativeCustomFilter);
                    }
                });

            }
        });

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimCamreaActivity.this.finish();
            }
        });

        cameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Normalises the tap to 0–1 by the view size; a tap at x=540 on a view 1080 px
                // wide gives 0.5. When focusing fails, the camera switches to continuous-video
                // focus mode. The listener returns true for every event, so the view consumes all
                // touches.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        Log.i("libCGE_java", String.format("Tap to focus: %g, %g", event.getX(), event.getY()));
                        final float normalizedX = event.getX() / cameraView.getWidth();
                        final float normalizedY = event.getY() / cameraView.getHeight();
                        cameraView.focusAtPoint(normalizedX, normalizedY, new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                if (success) {
                                    Log.e("libCGE_java", String.format("Focus OK, pos: %g, %g", normalizedX, normalizedY));
                                } else {
                                    Log.e("libCGE_java", String.format("Focus failed, pos: %g, %g", normalizedX, normalizedY));
                                    cameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                                }
                            }
                        });
                        break;
                    }
                }
                return true;
            }
        });

        findViewById(R.id.info_btn).setVisibility(View.GONE);
        findViewById(R.id.info_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HairImage item = selectedItem;
            }
        });

        this.findViewById(R.id.btn_make_flv).setOnClickListener(this);
        findViewById(R.id.btn_make_flv).setVisibility(View.GONE);

        initAd();
    }

    @Override
    public void onPermissionsResult(int requestCode, List<String> deniedPermissions) {

    }

    // 让activity的生命周期与CameraView同步
    @Override
    public void onDestroy() {
        // Stops the shared camera instance and then releases the view with no completion callback.
        super.onDestroy();
        CameraInstance.getInstance().stopCamera();
        cameraView.release(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("libCGE_java", "activity onPause...");
    }

    /**
     * Posts the item id as ResId with a null callback, so neither the reply nor a failure is
     * handled here.
     */
    public void recordUsage(String id) {
        Map<String, String> mapPost = new HashMap<>();
        mapPost.put("ResId", id);
        HttpMannanger.getSafeFromPost(this, "http://api.hairstudio.example/dongman/adduse.php", mapPost, null);
    }

    /**
     * Renders the view as it is now, including the current SVGA frame, into a new bitmap of the
     * same size and returns null for a null view. The result stays in viewBitmap, so the next call
     * recycles it. createBitmap throws for a view that has zero width or height.
     */
    public Bitmap captureView(View v) {
        if (v == null) {
            return null;
        }
        if (viewBitmap != null) {
            viewBitmap.recycle();
        }
        viewBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(viewBitmap));
        return viewBitmap;
    }

    /**
     * Scales each axis by its own factor: 360×640 to 720×720 uses 2.0 and 1.125, so the aspect
     * ratio is not kept. Bilinear filtering is on.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Created through the no-argument constructor, so it posts to the thread that constructs the
     * activity. Message code 2 carries the saved path, which it passes as the extra
     * intentkey_value to PreVeiwActivity under request code 10086; it ignores other codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Intent intent = new Intent();
                    intent.setClass(AnimCamreaActivity.this, PreVeiwActivity.class);
                    intent.putExtra("intentkey_value", msg.obj.toString());
                    startActivityForResult(intent,10086);
                    break;
            }
        }
    };



    /**
     * Makes a new parser for each call and parses asynchronously; on completion the drawable goes
     * into svgaView and the animation starts, and errors are only logged. A null or empty url
     * returns at once, and a malformed URL is caught below. Calls can overlap, so the parse that
     * completes last is shown, which is not always the one requested last.
     */
    public void playSvga(String url) {
        Log.i("dd", "====showDrawIngSvgaViewAnim===" + svgaUrl);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SVGAParser parser = new SVGAParser(this);
        try {

            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    Log.i("dd", "===onComplete====");
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                    Log.i("dd", "===onError====");
                }
            });
            // Registers handlers for all four playback events, and each of them does nothing.
            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onRepeat() {
                }

                @Override
                public void onStep(int frame, double percentage) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("dd", "===Exception====" + e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // Launches the companion app by package name. If that throws, it opens the store page for
        // that package without limiting the intent to a store app.
        if(view.getId()==R.id.btn_make_flv){
            try{
                AppUtil.launchApp("com.pridatra.npc.makeflv",this);
            }catch (Exception e){
                e.printStackTrace();
                openMarket(this,"com.pridatra.npc.makeflv",null);
            }
        }
    }
}
