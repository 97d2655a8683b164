/*
 * Screen that lets the user pick a hairstyle from a horizontal list, blends their face photo into
 * that style's shade image and plays the style's SVGA animation with the blended image swapped in.
 * The style list is filled from a cached JSON response first and then from the network, and ad
 * placeholder rows can be spliced in. Picking a style either asks for a photo through
 * AiChangeFaceActivity (request code 199) or reruns processPhoto. processPhoto blends on a worker
 * thread and posts to mainHandler, which calls playSvgAnimation on the main thread. The reset
 * button captures the animation view, saves it on a worker thread and opens PreVeiwActivity
 * through resultHandler, with faceBitmap, selectedItem and imagePath shared through fields across
 * these steps.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.ImageSaver;
import com.solmelix.uitl.JsonUtil;
import com.solmelix.uitl.NetworkUtil;
import com.solmelix.uitl.ToastUtil;
import com.solmelix.uitl.AppUtil;
import com.solmelix.view.SpaceItemDecoration;
import com.solmelix.view.pager.IndexCallback;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.TypedItemAdapter;
import com.pridatra.npc.besthairdresser.model.HairImage;
import com.pridatra.npc.besthairdresser.model.ImageListResponse;
import com.pridatra.npc.besthairdresser.callback.ItemClickListener;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.util.BitmapUtil;
import com.pridatra.npc.besthairdresser.ads.ExpressAdLoader;
import com.pridatra.npc.besthairdresser.ads.LoadingDialog;
import com.pridatra.npc.besthairdresser.view.XImageView;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ai识别美发
 */
public class AiFaceCamreaActivity extends AppCompatActivity implements View.OnClickListener, ItemClickListener {

    /**
     * Prefix for all three endpoints; the full list URL also serves as the cache key in
     * loadHairTypes and loadCachedHairTypes.
     */
    private static final String BASE_URL = "http://hairstyle.example/hair_control/";

    XImageView resultImage;
    ImageView photoView;
    Bitmap canvasBitmap;
    /**
     * Set only in onActivityResult; while it is empty, onItemClick shows the photo dialog instead
     * of processing.
     */
    String imagePath;
    /**
     * Sent as the sex query parameter of the style list request, so cached lists are kept apart
     * per value.
     */
    int sex;
    RecyclerView hairList;
    TypedItemAdapter hairAdapter;
    /**
     * Holds, in turn, the decoded photo, the blended result handed to the animation, and the
     * capture taken on reset.
     */
    Bitmap faceBitmap;
    /**
     * Defaults to the first style of each loaded list and changes on every item tap; the worker
     * and playSvgAnimation both read it.
     */
    HairImage selectedItem;
    Bitmap shadeBitmap;
    SVGAImageView svgaView;
    LinearLayout adContainer ;


    /**
     * POSTs the style id with a null callback, so the reply and any failure are ignored.
     */
    public void recordUse(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("ResId", id);
        HttpMannanger.getSafeFromPost(this, BASE_URL + "adduse.php", params, null);
    }


    /**
     * The result takes base's size. over is scaled to cover that size with its aspect ratio kept,
     * so over is never smaller than base in either direction.
     */
    private Bitmap blendDarken(Bitmap over, Bitmap base) {

        // Scaling base to its own size keeps its dimensions, because the ratios are equal and the
        // else branch runs.
        base = scaleCover(base, base.getWidth(), base.getHeight());
        over = scaleCover(over, base.getWidth(), base.getHeight());
        int width = base.getWidth();
        int height = base.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap dstBmp = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBmp);
        canvas.drawBitmap(base, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        // width and height were read after base was rescaled, so this offset is always 0. over is
        // pinned to the top-left corner, and any overhang from the cover scaling is clipped at the
        // right or bottom edge. DARKEN keeps the darker value of the two layers in each channel.
        canvas.drawBitmap(over, (base.getWidth()-width)/2, (base.getHeight()-height)/2, paint);
        return dstBmp;
    }

    /**
     * Same scheme as blendDarken with the roles swapped: the result takes over's size and source
     * is scaled to cover it.
     */
    private Bitmap blendSrcIn(Bitmap over, Bitmap source) {

        over = scaleCover(over, over.getWidth(), over.getHeight());
        source = scaleCover(source, over.getWidth(), over.getHeight());
        int width = over.getWidth();
        int height = over.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap dstBmp = Bitmap.createBitmap(over.getWidth(), over.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBmp);
        canvas.drawBitmap(over, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The offset is 0 here as well. SRC_IN keeps source's colour only where over has alpha,
        // multiplied by that alpha, so the opaque area of over acts as a mask. Any alpha already
        // set on source multiplies in too.
        canvas.drawBitmap(source, (over.getWidth()-width)/2, (over.getHeight()-height)/2, paint);
        return dstBmp;
    }

    /**
     * Deletes depth-first, because a directory can only be removed once it is empty. It stops at
     * the first child that fails, leaving the rest in place; a path that does not exist returns
     * false.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursive(new File(fileOrDirectory, children[i]))) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * Returns a new mutable ARGB_8888 copy; the input bitmap itself is not changed.
     */
    public static Bitmap copyToArgb(Bitmap bitmap) {
        //自己定义一个处理后的bitmap
        Bitmap srcBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // 获取图片的宽高
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        int pixels[] = new int[width * height];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                //获取bitmap原来的RGB
                srcBitmap.getPixel(j, i);
            }
        }
        return srcBitmap;
    }

    /**
     * A Handler built with no looper binds to the thread that creates the activity, the main
     * thread, so playSvgAnimation runs on the UI thread. The message carries nothing: the fields
     * are read as they are when it is handled.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingDialog.dismiss();
            playSvgAnimation(faceBitmap, selectedItem);
        }
    };

    /**
     * Scales with the aspect ratio kept so the image covers a newWidth by newHeight box,
     * overhanging in one direction.
     */
    private Bitmap scaleCover(Bitmap originalBitmap, float newWidth, float newHeight) {
        float originalWidth = originalBitmap.getWidth();
        float originalHeight = originalBitmap.getHeight();
        float originalRatio = originalWidth / originalHeight;
        float newRatio = newWidth / newHeight;
        if (originalRatio < newRatio) {
            // Narrower image: width matches and height grows. E.g. 100x200 (ratio 0.5) into
            // 300x300 (ratio 1.0) gives 300x600; a 400x200 image takes the else branch and gives
            // 600x300.
            return Bitmap.createScaledBitmap(originalBitmap, (int) newWidth, (int) (newWidth / originalBitmap.getWidth() * originalBitmap.getHeight()), false);
        } else {
            return Bitmap.createScaledBitmap(originalBitmap, (int) (newHeight / originalBitmap.getHeight() * originalBitmap.getWidth()), (int) newHeight, false);
        }

    }


    /**
     * The cached list is shown at once; the network reply then replaces it.
     */
    private void setupRecycler() {
        hairList = findViewById(R.id.hairlist);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        hairList.setLayoutManager(llm);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtil.dp2px(this, 2), AppUtil.dp2px(this, 2));
        hairList.addItemDecoration(spaceItemDecoration);
        hairAdapter = new TypedItemAdapter(hairItems, this);
        hairAdapter.setListener(this);
        hairList.setAdapter(hairAdapter);
        loadCachedHairTypes();
        loadHairTypes();

    }

    private void showAd() {
        adContainer = findViewById(R.id.ll_express_ad_container);
        ExpressAdLoader expressAdLoader = new ExpressAdLoader();
        expressAdLoader.showAd(adContainer, this, "YOUR_AD_PLACEMENT_ID");
    }

    /**
     * On success the list is rebuilt, cached, and the first style selected, after which the photo
     * dialog opens.
     */
    private void loadHairTypes() {
        HttpMannanger.getSafeHttp(AiFaceCamreaActivity.this,
                BASE_URL + "getTypeAIHairRes.php?sex="+sex, new HttpCallBack() {
                    @Override
                    public void onBackListenerFailer(Object O) {
                        ToastShowUtil.toast(AiFaceCamreaActivity.this, O.toString());
                    }

                    @Override
                    public void onBackListenerSafeNetError(Object O) {
                        ToastShowUtil.toast(AiFaceCamreaActivity.this, O.toString());
                    }

                    @Override
                    public void onBackListenerSuceesse(Object O) {
                        try {
                            ImageListResponse hairImages = JsonUtil.fromJson(O.toString(), ImageListResponse.class);
                            // When isRequest is false the list stays as it was, but the steps
                            // below still select the first entry of data.
                            if (hairImages.isRequest) {
                                hairItems.clear();
                                hairItems.addAll(hairImages.data);
                                hairAdapter.setEnableLoadMore(false);
                                //实时控制广告开关
                                if (ConfigManager.getInstance(AiFaceCamreaActivity.this).getBoolean("adview")){
                                    HairImage item=new HairImage();
                                    item.isAdView=true;
                                    // Each index counts the placeholders already inserted, and the
                                    // same item object is inserted every time. With fewer than 5
                                    // items no placeholder is inserted; with 5 to 14 items, only
                                    // the first placeholder is kept.
                                    try {
                                        hairItems.add(5,item);
                                        hairItems.add(15,item);
                                        hairItems.add(25,item);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }

                                hairAdapter.setNewData(hairItems);
                                hairAdapter.notifyDataSetChanged();
                                // Saves the raw JSON, not the list with placeholders, only for
                                // isRequest replies; loadCachedHairTypes reads it on the next
                                // launch.
                                ImageSaver.saveCache(AiFaceCamreaActivity.this, O.toString(), BASE_URL + "getTypeAIHairRes.php?sex="+sex);
                            }
                            hairAdapter.notifyDataSetChanged();
                            try {
                                // The default comes from data, which holds no placeholders. Null
                                // or empty data throws here and is caught, so no preview and no
                                // dialog follow.
                                selectedItem = hairImages.data.get(0);
                                Glide.with(AiFaceCamreaActivity.this).load(hairImages.data.get(0).resImg).into(resultImage);
                                resultImage.setVisibility(View.VISIBLE);
                                // The photo dialog opens after every successful load, whether or
                                // not a photo was already chosen.
                                showFaceDialog(AiFaceCamreaActivity.this);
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
     * Runs on the main thread before the network request. Unlike the network path it opens no
     * dialog, writes no cache, and hides the reset button.
     */
    private void loadCachedHairTypes() {
        boolean iscache = ImageSaver.isCached(this, BASE_URL + "getTypeAIHairRes.php?sex="+sex);
        if (iscache) {
            String json = ImageSaver.readCache(AiFaceCamreaActivity.this, BASE_URL + "getTypeAIHairRes.php?sex="+sex);
            ImageListResponse hairImages = JsonUtil.fromJson(json, ImageListResponse.class);
            if (hairImages.isRequest) {
                hairItems.clear();
                hairItems.addAll(hairImages.data);
                hairAdapter.setEnableLoadMore(false);
                //实时控制广告开关
                if (ConfigManager.getInstance(AiFaceCamreaActivity.this).getBoolean("adview")){
                    HairImage item=new HairImage();
                    item.isAdView=true;
                    try {
                        // Same placeholder insertion as in loadHairTypes, with the same size
                        // limits.
                        hairItems.add(5,item);
                        hairItems.add(15,item);
                        hairItems.add(25,item);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                hairAdapter.setNewData(hairItems);
                hairAdapter.notifyDataSetChanged();

                try {
                    selectedItem = hairImages.data.get(0);
                    Glide.with(AiFaceCamreaActivity.this).load(hairImages.data.get(0).resImg).into(resultImage);
                    findViewById(R.id.reset).setVisibility(View.GONE);
                    resultImage.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The photo is decoded on the calling thread; the shade download and the blending run on a new
     * thread.
     */
    private void processPhoto() {
        LoadingDialog.show(this, false);
        faceBitmap = BitmapUtil.getImage(imagePath);
        new Thread() {
            @Override
            public void run() {
                //合成后正确显示
                try {
                    // submit().get() blocks until the image is ready, which is why this runs off
                    // the main thread; SIZE_ORIGINAL keeps the shade at its own pixel size, and
                    // that size fixes the output size.
                    Drawable drawable = Glide.with(AiFaceCamreaActivity.this).load(selectedItem.shadepath).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    shadeBitmap = BitmapUtil.drawable2Bitmap(drawable);
                    // Stretches the face to exactly the shade's size, without keeping its aspect
                    // ratio, so the two layers line up pixel for pixel.
                    faceBitmap = scaleBitmap(faceBitmap, shadeBitmap.getWidth(), shadeBitmap.getHeight());
                    int brightness = computeBrightness(faceBitmap);
                    Log.i("aa", brightness / 2 + "======brght====");
                    // Half the mean brightness, capped at 50, used as an opacity percentage. E.g.
                    // brightness 180 gives 90, capped to 50 (alpha 127); brightness 60 gives 30
                    // (alpha 76).
                    int light= brightness / 2>50?50:brightness / 2;

                    // Apply alpha
                    faceBitmap = applyAlpha(faceBitmap, light);
                    // Order matters: the face is first cut to the shade's opaque area, then
                    // darken-blended back over the shade so its dark detail shows through.
                    faceBitmap = blendSrcIn(shadeBitmap, faceBitmap);
                    faceBitmap = blendDarken(faceBitmap, shadeBitmap);
                    copyToArgb(faceBitmap);
                    // The loading dialog is dismissed and the animation started by mainHandler; on
                    // failure the catch below dismisses it instead.
                    mainHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismiss();
                            ToastUtil.show(AiFaceCamreaActivity.this, "读取图片异常", Toast.LENGTH_LONG);
                        }
                    });
                }
                super.run();
            }
        }.start();
    }

    /**
     * 解析发型SVGA动画，把合成后的图片替换进去并播放
     */
    private void playSvgAnimation(Bitmap bmp, HairImage hair) {
        // Without a network it returns before parsing and before recordUse.
        if (!NetworkUtil.getInstance().isNetworkAvailable(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(AiFaceCamreaActivity.this, "请检查网络情况", Toast.LENGTH_LONG);
                }
            });
            return;
        }

        SVGAParser parser = new SVGAParser(this);
        try {
            // A malformed respath throws here; the outer catch only logs it, so nothing is shown.
            parser.parse(new URL(hair.respath), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    Log.i("aa", "onComplete=======" + svgaVideoEntity.getFPS());
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    resultImage.setVisibility(View.GONE);
                    findViewById(R.id.reset).setVisibility(View.VISIBLE);
                    try {
                        // Replaces the animation's image under the key shadename with the blended
                        // bitmap, so the key must match an image name inside the SVGA file.
                        dynamicEntity.setDynamicImage(bmp, hair.shadename);
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                svgaView.setImageDrawable(drawable);
                                svgaView.startAnimation();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(AiFaceCamreaActivity.this, "读取图片异常", Toast.LENGTH_LONG);
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                    Log.i("aa", "onError=======");
                    ToastUtil.show(AiFaceCamreaActivity.this, "读取图片异常", Toast.LENGTH_LONG);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set on every call, so the last call's callback is the one in effect; the animation is
        // stopped when it finishes.
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                svgaView.stopAnimation();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        // Reached whenever the network check passes, whatever the parse outcome, and it records
        // selectedItem rather than the hair argument.
        if (selectedItem != null) {
            try {
                recordUse(selectedItem.id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_aifacecamrea);
        // Clears the img_cache folder on every creation of this screen.
        deleteRecursive(new File(getExternalCacheDir() + "/img_cache"));
        // With an extra named "name" its int value is used (1 if it was stored as another type);
        // without it the value is 2.
        sex = getIntent().hasExtra("name") ? getIntent().getIntExtra("name", 1) : 2;

        photoView = findViewById(R.id.imagevetor);
        findViewById(R.id.changeface).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        findViewById(R.id.reset).setOnClickListener(this);
        findViewById(R.id.reset).setVisibility(View.GONE);

        resultImage = findViewById(R.id.face);

        svgaView = findViewById(R.id.svgaImage);
        svgaView.setLayerType(View.LAYER_TYPE_NONE, null);

        if (shadeBitmap != null) {
            shadeBitmap.recycle();
            shadeBitmap = null;
        }
        setupRecycler();
        showAd();

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call recycles the previous capture, so a caller keeping an earlier returned bitmap must
     * take it out of canvasBitmap first, as the reset handler does. A view not yet laid out has
     * zero size, and createBitmap then throws IllegalArgumentException.
     */
    public Bitmap captureView(View view) {
        if (view == null) return null;
        if (canvasBitmap != null) {
            canvasBitmap.recycle();
        }
        // 如果不设置canvas画布为白色，则生成透明
        canvasBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);

        view.draw(canvas);

        return canvasBitmap;
    }

    /**
     * Filled by both list loaders; placeholder rows live only here, not in the parsed data.
     */
    private List<HairImage> hairItems = new ArrayList<>();
    /**
     * Counts style taps for the life of the screen; the interstitial fires only on the third.
     */
    int clickCount;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.changeface:
                openChangeFace();
                break;

            case R.id.back:
                finish();
                break;

            case R.id.reset:
                // The worker saves its own capture: canvasBitmap lets go of it, so a second tap's
                // capture does not recycle it mid-save.
                faceBitmap = captureView(svgaView);
                canvasBitmap = null;
                final Bitmap shot = faceBitmap;
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            ImageSaver saver = new ImageSaver();
                            // The saved path goes to resultHandler as what 2; on IOException no
                            // message is sent and no preview opens.
                            String savedPath = saver.saveBitmap(AiFaceCamreaActivity.this, "shaep", shot);
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = savedPath;
                            resultHandler.sendMessage(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

                break;
        }
    }

    /**
     * 跳转AiChangeFaceActivity
     */
    private void openChangeFace() {
        Intent intent = new Intent();
        intent.setClass(this, AiChangeFaceActivity.class);
        // 199 is the code that onActivityResult checks before taking the photo path.
        this.startActivityForResult(intent, 199);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including backing out of the photo picker, closes this screen
        // too.
        if (requestCode == 199) {
            if (resultCode == Activity.RESULT_OK) {
                Log.i("aa", "==requestCode");
                // The photo path comes back under the same key that resultHandler later uses to
                // pass the saved capture on.
                imagePath = data.getStringExtra("intentkey_value");
                processPhoto();
            } else {
                finish();
            }
        }
    }

    /**
     * Bound to the main looper, so the activity starts from the UI thread. Only what 2 is handled,
     * and onActivityResult does nothing for code 10086.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 2) {
                Intent intent = new Intent();
                intent.setClass(AiFaceCamreaActivity.this, PreVeiwActivity.class);
                intent.putExtra("intentkey_value", msg.obj.toString());
                startActivityForResult(intent, 10086);
            }
        }
    };


    /**
     * Averages per-pixel luma with the Rec. 601 weights (0.299, 0.587, 0.114), ignoring alpha,
     * giving 0 to 255. The int cast over the whole sum drops each pixel's fraction: pure red adds
     * 76, not 76.245.
     */
    public int computeBrightness(Bitmap bitmap) {
        int r, g, b;   // color values
        int count = 0;
        int brightness = 0;
        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                count++;
                int color = bitmap.getPixel(i, j);
                r = color >> 16 & 0xFF;
                g = color >> 8 & 0xFF;
                b = color & 0xFF;
                brightness = (int) (brightness + 0.299 * r +
                        0.587 * g +
                        0.114 * b);
            }
        }
        brightness /= count;
        return brightness;
    }

    /**
     * Maps percent to alpha as percent*255/100 (50 gives 127) and sets that alpha on every pixel,
     * keeping RGB; the result is a new bitmap and the input is not changed.
     */
    public Bitmap applyAlpha(Bitmap bitmap, int percent) {
        int size = bitmap.getWidth() * bitmap.getHeight();
        int[] pixels = new int[size];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0,
                bitmap.getWidth(), bitmap.getHeight());
        int alpha = percent * 255 / 100;
        int color;
        for (int i = 0; i < size; i++) {
            color = (pixels[i] & 0x00FFFFFF | (alpha << 24));
            pixels[i] = color;
        }
        bitmap = Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    /**
     * Scales each axis by its own factor, so the aspect ratio is not kept; filtering is on for
     * smoother results.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Tapping any entry in the dialog opens the photo picker. Its width is set to the display
     * width after show(), once the dialog window exists.
     */
    public void showFaceDialog(Activity activity) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.show();
        confirmDialog.setOnItemClickListener(new IndexCallback() {
            @Override
            public void onIndexChanged(int position) {
                openChangeFace();
            }
        });
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = confirmDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = d.getWidth(); // 宽度与屏幕相同
        confirmDialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(HairImage result) {
        hairAdapter.notifyDataSetChanged();
        selectedItem = result;
        Glide.with(this).load(selectedItem.resImg).into(resultImage);
        findViewById(R.id.reset).setVisibility(View.GONE);
        resultImage.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(imagePath)) {
            showFaceDialog(this);
        } else {
            processPhoto();
        }
        clickCount++;
        if (clickCount == 3) {
            //展示
            AdManager.getInstance().showInterstitialAd(this);

        }
    }



}
