/*
 * Runs a full-screen square camera preview with filters and returns the path of a face image to
 * the activity that started it. A shot is cropped to a fixed area, then cut around the eyes and
 * jaw that a face tracker finds, then dimmed outside the eye band and saved. The capture callback
 * talks to the UI only through messageHandler: code 3 shows a loading dialog, 4 hides it, and 2
 * returns the saved path under "intentkey_value" and finishes. Picking an image instead goes
 * through the image selector (request 1190), then FaceCropImgActivity (request 1199), and returns
 * that activity's path under the same key.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solmelix.uitl.CacheManager;
import com.solmelix.uitl.ImageSaver;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pridatra.npc.besthairdresser.App;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.TypedItemAdapter;
import com.pridatra.npc.besthairdresser.ads.ExpressAdLoader;
import com.pridatra.npc.besthairdresser.ads.LoadingDialog;
import com.pridatra.npc.besthairdresser.callback.ItemClickListener;
import com.pridatra.npc.besthairdresser.model.HairImage;
import com.pridatra.npc.besthairdresser.multi_image_selector.bean.Image;
import com.pridatra.npc.besthairdresser.orc.ImageSelectorBuilder;

import common.permission.helper.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.camera.CameraInstance;
import org.wysaid.myUtils.MsgUtil;
import org.wysaid.nativePort.CGEFaceTracker;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

public class AiChangeFaceActivity extends AppCompatActivity implements PermissionHelper.PermissionCallback, ItemClickListener, View.OnClickListener {

    LinearLayout adLayout;

    private CameraRecordGLSurfaceView cameraView;
    /**
     * Set to the current activity in onCreate so other code can reach it statically.
     */
    public static AiChangeFaceActivity instance;

    ImageView flashButton;

    /**
     * Config string of the last filter applied through filterClickListener.
     */
    private String currentFilter;
    /**
     * Holds the latest captured shot as it is cut down; recycled before each new shot and in
     * releaseBitmaps.
     */
    Bitmap faceBitmap;
    Bitmap previewBitmap;
    SVGAImageView svgaView;
    private List<HairImage> items = new ArrayList<>();
    HairImage selectedItem;
    TypedItemAdapter adapter;
    /**
     * Chooses the crop aspect passed to FaceCropImgActivity: 100:110 when true, 100:100 when
     * false.
     */
    boolean isFace;

    /**
     * Button that carries a filter config string; filterClickListener casts the clicked view to
     * this type, so it only suits views of this class.
     */
    @SuppressLint("AppCompatCustomView")
    public static class MyButtons extends Button
    {
        public String filterConfig;
        protected MyButtons() {
            super(null);
        }
    }

    /**
     * Recycles and clears both bitmaps, then dismisses the loading dialog in case a shot left it
     * open; called from onDestroy.
     */
    private void releaseBitmaps()
    {
        if(faceBitmap != null)
        {
            faceBitmap.recycle();
            faceBitmap = null;
        }

        if(previewBitmap != null)
        {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        LoadingDialog.dismiss();
    }

    /**
     * Applies the clicked button's filter config to the preview and remembers it in currentFilter.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View filterView) {
            cameraView.setFilterWithConfig(((MyButtons) filterView).filterConfig);
            currentFilter = ((MyButtons) filterView).filterConfig;
        }
    };

    /**
     * Index of the native custom filter, advanced by one on each click and wrapped by the number
     * of custom filters.
     */
    int filterIndex = 0;

    /**
     * Sets up the window, caches, permissions, camera view and every control listener; the camera
     * itself is resumed in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aichange_face);
        // Both the missing-extra branch and the getBooleanExtra default give true, so only an
        // explicit false turns face mode off.
        if (getIntent().hasExtra("isFace")) {
            isFace = getIntent().getBooleanExtra("isFace", true);
        } else {
            isFace = true;
        }
        // The cache manager gets a "cache" folder under the external cache directory.
        File cacheDir = new File(getExternalCacheDir() + File.separator + "cache");
        CacheManager.getInstance().init(cacheDir);

        requestCameraPermission();

        try {
            // 128M byte
            File httpCacheDir = new File(getExternalCacheDir().getPath(), "svgaCache");
            long httpMaxSize = 128L * 1024 * 1024;
            // Installing the response cache lets HTTP fetches through URL connections reuse cached
            // responses across runs.
            HttpResponseCache.install(httpCacheDir, httpMaxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ///画布宽高动态
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        FrameLayout cameraLayout = findViewById(R.id.camera_layout);
        Log.i("aa", widthPixels + "============" + cameraLayout.getWidth());
        // Setting the frame height to the screen width makes the preview area square, matching the
        // 720 by 720 sizes set below.
        LinearLayout.LayoutParams cameraParams = (LinearLayout.LayoutParams) cameraLayout.getLayoutParams();
        cameraParams.height = widthPixels;
        cameraParams.weight = widthPixels;
        cameraLayout.setLayoutParams(cameraParams);


        svgaView = findViewById(R.id.svga_view);
        ImageView shootButton = findViewById(R.id.shoot_button);
        flashButton = findViewById(R.id.flash_button);
        cameraView = findViewById(R.id.camera_preview);
        cameraView.presetCameraForward(false);
        SeekBar seekBar = findViewById(R.id.filter_seekbar);
        shootButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // takeShot hands the captured bitmap to takePictureOK; a null bitmap is ignored
                // with no dialog or message.
                cameraView.takeShot(new CameraGLSurfaceView.TakePictureCallback() {
                    @Override
                    public void takePictureOK(Bitmap bmp) {
                        if (bmp != null) {
                            // Message 3 shows the loading dialog on the handler's thread while the
                            // crop and face steps run here.
                            messageHandler.sendEmptyMessage(3);
                            Log.i("aa", "aa1");
                            // The previous shot is recycled first so repeated captures don't keep
                            // old bitmaps alive.
                            if (faceBitmap != null) {
                                faceBitmap.recycle();
                                faceBitmap = null;
                            }
                            faceBitmap = cropCaptureArea(bmp);
                            Log.i("aa", "aa2");
                            try {
                                // cropFace returns null when the tracker finds no face, which is
                                // the case handled next.
                                faceBitmap = cropFace(faceBitmap);
                                Log.i("aa", "aa3");
                                if (faceBitmap == null) {
                                    messageHandler.sendEmptyMessage(4);
                                    showToast("未识别到人脸，请重拍");
                                    Log.i("aa", "aa5");
                                } else {
                                    try {
                                        ImageSaver saver = new ImageSaver();
                                        // The saved file path becomes the activity result through
                                        // message 2.
                                        String path = saver.saveBitmap(AiChangeFaceActivity.this, "shaep", faceBitmap);

                                        Message msg = new Message();
                                        msg.what = 2;
                                        msg.obj = path;
                                        messageHandler.sendMessage(msg);


                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception from face cropping is treated the same as no face:
                                // hide the dialog and ask for a retake.
                                Log.i("aa", "aa4");
                                messageHandler.sendEmptyMessage(4);
                                showToast("未识别到人脸，请重拍");
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the bar's progress to an intensity, for example progress 50 gives 0.5.
                float rate = progress / 100f;
                Log.i("aa", rate + "=================");
                cameraView.setFilterIntensity(rate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        instance = this;

        ImageView switchCameraBtn = findViewById(R.id.switchCameraBtn);
        switchCameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.switchCamera();
                // The flash button is shown only for the back camera.
                if (cameraView.isCameraBackForward()) {
                    flashButton.setVisibility(View.VISIBLE);
                } else {
                    flashButton.setVisibility(View.GONE);
                }
            }
        });

        flashButton.setOnClickListener(new View.OnClickListener() {
            // Position in modes of the next flash mode to apply; starts at 0 so the first click
            // sets auto.
            int mModeIndex = 0;
            String[] modes = new String[]{Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_RED_EYE};

            @Override
            public void onClick(View v) {
                cameraView.setFlashLightMode(modes[mModeIndex]);
                // Wraps at five, so the sixth click sets auto again.
                mModeIndex = ++mModeIndex % modes.length;
            }
        });


        // Recording and picture sizes are both 720 by 720; cropCaptureArea's fixed rectangle is
        // sized for that shot.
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

        ImageView customFilterButton = findViewById(R.id.btn_filter);
        customFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With three custom filters the index goes 1, 2, 0, 1 on successive clicks.
                filterIndex = ++filterIndex % CGENativeLibrary.cgeGetCustomFilterNum();

                // queueEvent runs the filter creation on the view's GL thread, where the recorder
                // uses it.
                cameraView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        long nativeFilter = CGENativeLibrary.cgeCreateCustomNativeFilter(filterIndex, 1, true);
                        cameraView.getRecorder().setNativeFilter(nativeFilter);
                    }
                });
            }
        });

        View cancelBtn = findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getActionMasked();

                if (action == MotionEvent.ACTION_DOWN) {

                    Log.i("libCGE_java", String.format("Tap to focus: %g, %g", event.getX(), event.getY()));

                    // The tap is turned into a fraction of the view size, for example x 540 in a
                    // 1080 wide view gives 0.5.
                    final float tapPointX = event.getX() / cameraView.getWidth();
                    final float tapPointY = event.getY() / cameraView.getHeight();

                    cameraView.focusAtPoint(tapPointX, tapPointY, new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {

                            if (success) {
                                Log.e("libCGE_java", String.format("Focus OK, pos: %g, %g", tapPointX, tapPointY));
                            } else {
                                Log.e("libCGE_java", String.format("Focus failed, pos: %g, %g", tapPointX, tapPointY));
                                // A failed tap focus falls back to continuous video focus.
                                cameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                            }
                        }
                    });
                }

                // Returning true consumes every touch on the preview, not just the down event.
                return true;
            }
        });
        findViewById(R.id.select_hair).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the single-image selector without its camera option; the result comes back
                // in onActivityResult as request 1190.
                ImageSelectorBuilder.create().showCamera(false).single().start(AiChangeFaceActivity.this, 1190);
            }
        });

        setupAdBanner();

        // The hair list stays hidden and the select-image control is shown, so the selector is the
        // path into this screen's picking flow.
        findViewById(R.id.hairlist_view).setVisibility(View.GONE);
        findViewById(R.id.select_hair).setVisibility(View.VISIBLE);


    }


    /**
     * Created on the UI thread, so messages sent from the capture callback are handled there.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Returns the saved path to the caller and closes; the loading dialog is dismissed
                // later by releaseBitmaps in onDestroy.
                case 2: {
                    Intent i = new Intent();
                    i.putExtra("intentkey_value", msg.obj.toString());
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;
                case 3: {
                    LoadingDialog.show(AiChangeFaceActivity.this, false);
                }
                break;
                case 4: {
                    LoadingDialog.dismiss();
                }
                break;
            }
        }
    };

    /**
     * Posts to the camera view so the toast is shown on the UI thread even when called from the
     * capture callback.
     */
    private void showToast(final String msg) {
        cameraView.post(new Runnable() {
            @Override
            public void run() {
                MsgUtil.toastMsg(AiChangeFaceActivity.this, msg);
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.i("libCGE_java", "activity onPause...");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsDenied(int i, List<String> rationale) {

    }

    /**
     * Runtime permission requests are only made on Android 6.0 and above; earlier versions grant
     * them at install.
     */
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.with(this).requestCode(11).permissions(App.runtimePermissions).//需要的授权列表
                    request();
        }
    }

    private void setupAdBanner() {
        adLayout = findViewById(R.id.ad_layout);

        ExpressAdLoader expressAdLoader = new ExpressAdLoader();
        expressAdLoader.showAd(adLayout, this, "YOUR_BANNER_AD_ID");
    }

    /**
     * Parses an SVGA animation from the given URL and plays it in svgaView when parsing completes;
     * null or empty URLs do nothing.
     */
    public void showSvgaAnimation(String url) {
        Log.i("dd", "====showDrawIngSvgaViewAnim===" + svgaUrl);
        if (TextUtils.isEmpty(url)) return;
        SVGAParser parser = new SVGAParser(this);

        try {
            // A malformed URL throws here and is caught below, so nothing plays.
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                    Log.i("dd", "===onError====");
                }
            });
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
                public void onStep(int i, double v) {

                }
            });

        } catch (Exception e1) {
            e1.printStackTrace();
            Log.i("dd", "===Exception====" + e1.getMessage());
        }
    }


    /**
     * The camera view is resumed and paused with the activity so the camera and GL surface follow
     * its lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();

        cameraView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraView.onPause();
    }

    /**
     * Frees the bitmaps and stops the shared camera instance after the view is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseBitmaps();
        CameraInstance.getInstance().stopCamera();
    }


    /**
     * Same step as the btn_filter listener: advance the custom filter index and build that filter
     * on the GL thread.
     */
    public void customFilterClicked(View sender) {
        filterIndex = ++filterIndex % CGENativeLibrary.cgeGetCustomFilterNum();
        cameraView.queueEvent(new Runnable() {
            @Override
            public void run() {
                long nativeFilter = CGENativeLibrary.cgeCreateCustomNativeFilter(filterIndex, 1, true);
                cameraView.getRecorder().setNativeFilter(nativeFilter);
            }
        });
    }

    public void dynamicFilterClicked(View sender) {

        cameraView.setFilterWithConfig("#unpack @dynamic mf 10 0");
    }

    /**
     * Cuts a fixed 328 by 374 rectangle starting at (196, 173); it ends at (524, 547), inside a
     * 720 by 720 shot.
     */
    public Bitmap cropCaptureArea(Bitmap bmp) {
        return Bitmap.createBitmap(bmp, 196, 173, 328, 374);
    }

    /**
     * Returns the input unchanged when no tracker can be created, null when no face is found, and
     * otherwise an ARGB_8888 crop around the face with adjusted alpha.
     */
    public Bitmap cropFace(Bitmap bmp) throws Exception {
        Bitmap result = bmp;
        CGEFaceTracker tracker = CGEFaceTracker.createFaceTracker();

        if (tracker != null) {
            CGEFaceTracker.FaceResultSimple face;
            // Immutable input is copied into a mutable bitmap, and result points at it from here
            // on.
            Bitmap mutableBmp = bmp.isMutable() ? bmp : bmp.copy(bmp.getConfig(), true);
            result = mutableBmp;
            face = tracker.detectFaceWithSimpleResult(mutableBmp, false);
            // When no face is found, the tracker is released and null is returned.
            if (face == null) {
                tracker.release();
                return null;
            } else {
                Bitmap faceThumbnailBitmap;
                try {
                    // Half the distance between the eyes; for eyes at x 100 and 180 this is 40.
                    float eyeDistance = (face.rightEyepos.x - face.leftEyePos.x) / 2;
                    int x = (int) (face.leftEyePos.x - (eyeDistance));
                    // The top sits two half-distances above the left eye, so with the left eye at
                    // y 150 and eyeDistance 40 the crop starts at y 70.
                    int y = (int) (face.leftEyePos.y - (2 * eyeDistance));

                    // Negative corners are clamped to the bitmap edge.
                    if (y < 0) {
                        y = 0;
                    }
                    if (x < 0) {
                        x = 0;
                    }
                    // Width runs from one eyeDistance left of the left eye to one eyeDistance
                    // right of the right eye: (180 + 40) - (100 - 40) = 160. It is computed from
                    // the unclamped left edge and capped so the crop ends inside the bitmap.
                    int width = (int) (face.rightEyepos.x + (eyeDistance)) - (int) (face.leftEyePos.x - (eyeDistance));
                    // Height runs from the crop top down to the jaw point, for example jaw at y
                    // 330 with top 70 gives 260.
                    int height = (int) (face.jawPos.y - y);
                    // Width and height are capped so the rectangle ends inside the bitmap.
                    if (width > mutableBmp.getWidth() - x) {
                        width = mutableBmp.getWidth() - x;
                    }
                    if (height > mutableBmp.getHeight() - y) {
                        height = mutableBmp.getHeight() - y;
                    }
                    // An out-of-range rectangle throws IllegalArgumentException here. The catch
                    // below then returns result, which at that point is still the uncropped
                    // mutable bitmap.
                    faceThumbnailBitmap = Bitmap.createBitmap(mutableBmp, x, y, width, height);
                    result = faceThumbnailBitmap;

                    // A mutable ARGB_8888 copy is needed so setPixel can change alpha below.
                    Bitmap preview = faceThumbnailBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    result = preview;
                    int redValue;
                    int blueValue;
                    int greenValue;
                    int alphaValue;
                    int previewWidth = preview.getWidth();
                    int previewHeight = preview.getHeight();
                    int[] argb = new int[previewWidth * previewHeight];
                    // Dim the pixels outside the eye region, keep the rest more opaque. The crop
                    // starts at (x, y) in the shot, where the eye positions were found.
                    for (int i = 0; i < previewHeight; i++) {
                        for (int j = 0; j < previewWidth; j++) {
                            int pixColor = preview.getPixel(j, i);
                            redValue = Color.red(pixColor);
                            greenValue = Color.green(pixColor);
                            blueValue = Color.blue(pixColor);
                            alphaValue = Color.alpha(pixColor);

                            // Adding x and y turns crop coordinates back into shot coordinates,
                            // which is the space of the eye positions.
                            if (i + y < (face.leftEyePos.y - eyeDistance)
                                    || j + x < (face.leftEyePos.x - (2 * eyeDistance))
                                    || j + x > (face.rightEyepos.x + (eyeDistance))) {
                                // With the left eye at (100, 150) and eyeDistance 40, any pixel
                                // above shot row 110, left of column 20 or right of column 220
                                // gets alpha 99; others get 200.
                                preview.setPixel(j, i, Color.argb(99, redValue, greenValue, blueValue));
                            } else {
                                preview.setPixel(j, i, Color.argb(200, redValue, greenValue, blueValue));
                            }
                        }

                    }


                } catch (Exception e1) {
                    // The tracker is released before the early return, because the release further
                    // down is skipped on this path.
                    e1.printStackTrace();
                    tracker.release();
                    return result;
                }


            }
        }
        // Releases the tracker on the normal path.
        if (tracker != null) {
            tracker.release();
        }

        return result;
    }

    @Override
    public void onItemClick(HairImage type) {
        adapter.notifyDataSetChanged();
        showSvgaAnimation(type.respath);
        selectedItem = type;
    }

    /**
     * Only read by the log line in showSvgaAnimation; the animation plays from the url argument.
     */
    public String svgaUrl = "http://svga.example/xxx_小鹿.svga";

    /**
     * Chains the selector result into the crop activity, then returns the cropped path to the
     * caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1190:
                Intent intent = new Intent();
                if (resultCode == RESULT_OK) {
                    // 获取选择器返回的数据
                    ArrayList<Image> images = data.getParcelableArrayListExtra("select_result");
                    // The first selected image is sent to the crop activity with scaling enabled.
                    intent.setClass(this, FaceCropImgActivity.class);
                    intent.putExtra("image-path", images.get(0).path);
                    intent.putExtra("scale", true);
                    // Face mode asks for a slightly taller crop, 100 wide by 110 high.
                    if (isFace) {
                        intent.putExtra("aspectX", 100);
                        intent.putExtra("aspectY", 110);
                    } else {
                        intent.putExtra("aspectX", 100);
                        intent.putExtra("aspectY", 100);
                    }
                    startActivityForResult(intent, 1199);
                }
                break;
            case 1199:
                // Any returned data is accepted here regardless of resultCode; a missing
                // "image-path" extra passes on as null.
                if (data != null) {
                    String croppedPath = data.getStringExtra("image-path");
                    Intent i = new Intent();
                    i.putExtra("intentkey_value", croppedPath);
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;
        }
    }

    /**
     * Reads the clicked view's id without acting on it.
     */
    @Override
    public void onClick(View v) {
        v.getId();
    }
}
