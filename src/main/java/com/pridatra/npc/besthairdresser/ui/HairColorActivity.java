/*
 * Shows a portrait and recolours its hair from a colour the user picks, then saves the result and
 * opens a preview. sourceBitmap starts as a bundled portrait. A photo returned from
 * AiChangeFaceActivity is loaded with Glide and segmented by the HMS analyzer, and its foreground
 * replaces sourceBitmap. Each colour pick snapshots sourceBitmap and hairColor and queues
 * colorizeHair on the single-thread colourExecutor, which posts the blended bitmap to
 * maskHairView. The mask colour only sets maskHairView's background. Saving draws maskHairView
 * into a bitmap, writes it on a new thread and passes the file path to PreVeiwActivity.
 */
package com.pridatra.npc.besthairdresser.ui;

import ai.fritz.core.Fritz;
import ai.fritz.vision.FritzVision;
import ai.fritz.vision.FritzVisionImage;
import ai.fritz.vision.FritzVisionModels;
import ai.fritz.vision.ModelVariant;
import ai.fritz.vision.imagesegmentation.BlendMode;
import ai.fritz.vision.imagesegmentation.FritzVisionSegmentationPredictor;
import ai.fritz.vision.imagesegmentation.FritzVisionSegmentationResult;
import ai.fritz.vision.imagesegmentation.MaskClass;
import ai.fritz.vision.imagesegmentation.SegmentationOnDeviceModel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.solmelix.uitl.BitmapUtil;
import com.solmelix.uitl.ImageSaver;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.ColorAdapter;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.ads.ExpressAdLoader;
import com.pridatra.npc.besthairdresser.callback.ResultCallback;
import com.tdpanda.npclib.www.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HairColorActivity extends BaseAppActivity {
    @BindView(R.id.imgPackView)
    ImageView imgPackView;
    @BindView(R.id.maskHairView)
    ImageView maskHairView;
    @BindView(R.id.colorPick)
    ImageView colorPick;
    @BindView(R.id.saveview)
    View saveview;
    @BindView(R.id.imgBack)
    View imgBackView;
    @BindView(R.id.recyclerView_color)
    RecyclerView recyclerView_color;
    @BindView(R.id.color_view)
    TextView colorView;

    /**
     * Most recent captureView result; captureView recycles it before drawing a new one, so the
     * save handler sets it to null once a save thread owns the bitmap.
     */
    Bitmap capturedBitmap;
    /**
     * Filled once in initViews from the pastel_colour array, so an adapter position indexes the
     * same colour here.
     */
    List<Integer> colors=new ArrayList<Integer>();
    int hairColor=0;
    int maskColor=0;
    /**
     * Colouring always starts from this bitmap: the bundled portrait at first, then the segmented
     * foreground of a loaded photo, then null after onDestroy.
     */
    public Bitmap sourceBitmap;

    /**
     * Replaced by a new analyzer on every segmentHair call.
     */
    private MLImageSegmentationAnalyzer analyzer;
    /** Runs the hair model off the UI thread, one pick after another. */
    private final ExecutorService colourExecutor = Executors.newSingleThreadExecutor();

    /**
     * Segments the portrait in the bitmap asynchronously and shows its foreground in maskHairView.
     */
    private void segmentHair(Bitmap bitmap) {
        MLImageSegmentationSetting setting =
                new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
        analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        // With a null bitmap the analyzer is still created, but nothing is analysed and the views
        // keep their images.
        if (bitmap != null) {
            MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();
            Task<MLImageSegmentation> task = analyzer.asyncAnalyseFrame(frame);
            task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                @Override
                public void onSuccess(MLImageSegmentation mlImageSegmentationResults) {
                    if (mlImageSegmentationResults != null) {
                        LogUtil.LogError("jzj", "mlImageSegmentationResults");
                        // Only the segmented foreground is kept, so later hair colouring runs on
                        // it and not on the full loaded photo.
                        Bitmap foreground = mlImageSegmentationResults.getForeground();
                        LogUtil.LogDebug("jzj", foreground.getWidth() + "===w");
                        LogUtil.LogDebug("jzj", foreground.getHeight() + "===w");
                        // sourceBitmap is assigned inside the callback together with the view
                        // update, so the next colour pick colours the image that is shown.
                        BaseAppActivity.emitOnMainThread(foreground, new ResultCallback() {
                            @Override
                            public void onResult(Object result) {
                                sourceBitmap = foreground;
                                maskHairView.setImageBitmap(sourceBitmap);
                            }
                        });

                    } else {
                        LogUtil.LogError("jzj", "mlImageSegmentationResults==null");
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    LogUtil.LogError("jzj", "mlImageSegmentationResults==null" + e.getMessage());
                }
            });
        }
    }

    /**
     * @param dialogId     0 = hair color, 1 = mask background color
     * @param defaultColor color preselected in the picker
     */
    private void showColorPicker(int dialogId, int defaultColor) {
        // Every dialog is built with dialog id 0, so the listener reads pickerTarget to tell a
        // hair pick (0) from a mask pick (1).
        pickerTarget = dialogId;
        ColorPickerDialog dialog = ColorPickerDialog.newBuilder()
                .setColor(defaultColor)
                .setDialogTitle(R.string.ok)
                .setDialogType(ColorPickerDialog.TYPE_CUSTOM).setShowAlphaSlider(true)
                .setDialogId(0)
                .setAllowPresets(false)
                .create();
        dialog.setColorPickerDialogListener(colorPickerListener);
        dialog.show(getSupportFragmentManager(), "color-picker-dialog");
    }

    private ColorPickerDialogListener colorPickerListener = new ColorPickerDialogListener() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.O)
        public void onColorSelected( int dialogId, @ColorInt int color) {
            // Logs the colour with alpha and without it; for example 0x80FF0000 logs as #80FF0000
            // and #FF0000.
            LogUtil.LogError("jzj", String.format("#%08X", color) + "============" + String.format("#%06X", (0xFFFFFF & color)));
            // showColorPicker always sets dialog id 0, so every selection reaches this case.
            switch (dialogId) {
                case 0:
                    // Hair picks recolour the image; mask picks only change maskHairView's
                    // background, and hairColor stays as it was.
                    if (pickerTarget == 0) {
                        hairColor = color;
                        colorView.setText(String.format("#%08X", color));
                        colorView.setTextColor(color);
                        applyHairColor();
                    } else {
                        maskColor = color;
                        maskHairView.setBackgroundColor(maskColor);
                    }
                    break;
            }
        }

        @Override
        public void onDialogDismissed(int dialogId) {

        }
    };

    private void applyHairColor() {
        if (sourceBitmap != null) {
            LogUtil.LogError("jzj", "peopleforeground====" + hairColor);
            // Copies taken now, so later picks or onDestroy's reset of sourceBitmap do not change
            // the input of this queued task.
            final Bitmap source = sourceBitmap;
            final int color = hairColor;
            colourExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The hair model runs on colourExecutor's thread; the result is shown on the
                    // UI thread, in the order of the picks.
                    final Bitmap hairBitmap = colorizeHair(source, color);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (hairBitmap != null) {
                                LogUtil.LogError("jzj", "hairBitmap");
                                maskHairView.setImageBitmap(hairBitmap);
                            }
                        }
                    });
                }
            });
        }
        // The interstitial is requested on every call, including when sourceBitmap is null and
        // nothing is coloured.
        AdManager.getInstance().showInterstitialAd(this);
    }

    private void openFaceEditor() {
        Intent intent = new Intent();
        intent.putExtra("isFace", false);
        intent.setClass(this, AiChangeFaceActivity.class);
        // The returned image is handled by the callback set up in registerResultLauncher.
        activityLauncher.launch(intent);
    }

    /**
     * Runs on colourExecutor's thread. A FAST hair model and predictor are obtained on every call,
     * the hair class is turned into a mask tinted with hairColor, and the mask is blended onto the
     * image in COLOR mode, so only hair pixels change.
     */
    private Bitmap colorizeHair(Bitmap image, int hairColor) {
        SegmentationOnDeviceModel hairSegmentationOnDeviceModel = FritzVisionModels.getHairSegmentationOnDeviceModel(ModelVariant.FAST);
        FritzVisionSegmentationPredictor predictor = FritzVision.ImageSegmentation.getPredictor(hairSegmentationOnDeviceModel);
        FritzVisionImage visionImage = FritzVisionImage.fromBitmap(image);
        FritzVisionSegmentationResult result = predictor.predict(visionImage);
        Bitmap mask = result.buildSingleClassMask(MaskClass.HAIR, 180, 0.5f, 0.5f, hairColor);
        return visionImage.blend(mask, BlendMode.COLOR);
    }

    /**
     * submit at SIZE_ORIGINAL has no view target, so the decoded bitmap reaches segmentHair only
     * through onResourceReady; a failed load reaches onLoadFailed, which changes nothing shown.
     */
    public void loadImage(Context context, String url) {
        Glide.with(context).asBitmap().load(url).listener(new RequestListener<Bitmap>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false leaves Glide to finish its own handling of the failure.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                segmentHair(resource);
                return false;
            }
        }).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap, after recycling the previous
     * capture; a view with zero width or height makes Bitmap.createBitmap throw.
     */
    public Bitmap captureView(View v) {
        if (v == null) return null;
        if (capturedBitmap != null) capturedBitmap.recycle();
        Bitmap dest = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(dest);
        v.draw(c);
        capturedBitmap = dest;
        return capturedBitmap;
    }

    /**
     * Set in registerResultLauncher and used by openFaceEditor.
     */
    ActivityResultLauncher activityLauncher;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sourceBitmap != null) {
            // Recycled on colourExecutor's thread, after any colouring still running; set to null
            // so that applyHairColor's null check skips the recycled bitmap.
            colourExecutor.execute(sourceBitmap::recycle);
            sourceBitmap = null;
        }
        // Queued tasks, the recycle included, still run after shutdown; sourceBitmap is already
        // null, so applyHairColor submits nothing more.
        colourExecutor.shutdown();
    }

    @Override
    public void initWindow() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hair_color;
    }
    int pickerTarget=0;
    @Override
    public void initViews() {
        // Default hair and mask colours until the user picks others.
        hairColor = getResources().getColor(R.color.orange_color);
        maskColor = getResources().getColor(R.color.mask);
        // Configure Fritz
        Fritz.configure(this, "");
        // The launcher must exist before the image view can be clicked and openFaceEditor runs.
        registerResultLauncher();
        // Gives colouring a source image before any photo is chosen.
        sourceBitmap = BitmapUtil.fromDrawable(ContextCompat.getDrawable(this, R.mipmap.portrait));
        imgPackView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openFaceEditor();
            }
        });
        colorPick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Target 1 sends the picked colour to the mask background.
                showColorPicker(1, maskColor);


            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_color.setLayoutManager(linearLayoutManager);

        int[] colorArray = getResources().getIntArray(R.array.pastel_colour);
        for (int index = 0; index < colorArray.length; index++) {
            colors.add(colorArray[index]);

        }
        ColorAdapter colorAdapter = new ColorAdapter(colors, HairColorActivity.this);
        colorAdapter.setNewData(colors);
        // colorpick_item opens the custom hair picker and color_item applies the preset at that
        // position; the clicked position is marked selected in both cases.
        colorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick( BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.colorpick_item:
                        showColorPicker(0, hairColor);
                        break;
                    case R.id.color_item:
                        hairColor = colors.get(position);
                        colorView.setText(String.format("#%08X", (hairColor)));
                        colorView.setTextColor(hairColor);
                        applyHairColor();
                        break;
                }
                colorAdapter.setSelectIndex(position);
                colorAdapter.notifyDataSetChanged();
            }


        });


        recyclerView_color.setAdapter(colorAdapter);
        saveview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture holds what maskHairView draws, its background colour and current
                // image together.
                Bitmap bitmap = captureView(HairColorActivity.this.maskHairView);
                // The save thread takes the capture over and recycles it once written, so the next
                // capture cannot recycle it under the running save.
                capturedBitmap = null;
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // On IOException no preview opens, but the bitmap is still recycled
                            // below.
                            String path = new ImageSaver().saveBitmap(HairColorActivity.this, "shaep", bitmap);
                            BaseAppActivity.emitOnMainThread(path, new ResultCallback() {
                                @Override
                                public void onResult(Object result) {
                                    Intent showIntent = new Intent();
                                    showIntent.setClass(HairColorActivity.this, PreVeiwActivity.class);
                                    showIntent.putExtra("intentkey_value", path);
                                    startActivity(showIntent);
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Recycled after the write whether or not it succeeded; the preview gets
                        // only the saved file path.
                        bitmap.recycle();
                    }
                }.start();


            }
        });
        imgBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout bannerAdContainer = findViewById(R.id.banner_1);
        new ExpressAdLoader().showAd(bannerAdContainer, this, AdManager.placementInterstitialH);
    }

    void registerResultLauncher() {
        // A result that carries an image path is loaded and segmented, which replaces
        // sourceBitmap.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // There are no request codes
                        Intent data = result.getData();
                        int code = result.getResultCode();
                        // A result with no Intent, as from backing out, leaves the current image
                        // in place.
                        if (data == null) {
                            return;
                        }
                        String imgString = data.getStringExtra("intentkey_value");
                        LogUtil.LogError("jzj", "===tempaudio===" + imgString);
                        loadImage(HairColorActivity.this, imgString);
                    }
                });
    }
}
