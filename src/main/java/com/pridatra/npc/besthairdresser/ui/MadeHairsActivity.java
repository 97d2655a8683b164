/*
 * Builds a hairstyle try-on screen: the user picks a photo, crops it to a 3:4 face image, and lays
 * draggable hair images and text stickers over it. A catalog of hair categories is read from a
 * local cache and then refreshed from the network, and both passes fill the fragments list that
 * the pager adapter and the tag strip share. Picking a hair in a category fragment loads its
 * bitmap and either swaps it into the current hair sticker (touchView) or adds a new one. Face
 * detection on the cropped photo then moves that sticker to the detected jaw point. Sharing turns
 * sticker editing off, captures backgroundLayout and saves it on a worker thread, and the handler
 * opens the next screen when the save reports back.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solmelix.uitl.JsonUtil;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.TabPagerAdapter;
import com.pridatra.npc.besthairdresser.adapter.TagListAdapter;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.ads.ExpressAdLoader;
import com.pridatra.npc.besthairdresser.ads.ImageSaver;
import com.pridatra.npc.besthairdresser.callback.ItemClickListener;
import com.pridatra.npc.besthairdresser.callback.ItemSelectedListener;
import com.pridatra.npc.besthairdresser.callback.ResultCallback;
import com.pridatra.npc.besthairdresser.db.DatabaseManager;
import com.pridatra.npc.besthairdresser.effect.BitmapProcessor;
import com.pridatra.npc.besthairdresser.model.ColorTextItem;
import com.pridatra.npc.besthairdresser.model.HairImage;
import com.pridatra.npc.besthairdresser.model.ItemInfo;
import com.pridatra.npc.besthairdresser.model.ItemListResponse;
import com.pridatra.npc.besthairdresser.multi_image_selector.bean.Image;
import com.pridatra.npc.besthairdresser.orc.ImageSelectorBuilder;
import com.pridatra.npc.besthairdresser.ui.gallery.ImageListFragment;
import com.pridatra.npc.besthairdresser.view.DeleteViewOnclick;
import com.pridatra.npc.besthairdresser.view.FrameCustomLayout;
import com.pridatra.npc.besthairdresser.view.HorizontalListView;
import com.pridatra.npc.besthairdresser.view.ImageCustomView;
import com.pridatra.npc.besthairdresser.view.ImageTouchView;
import com.pridatra.npc.besthairdresser.view.MyViewpage;
import com.pridatra.npc.besthairdresser.view.RelativeCustomLayout;
import com.pridatra.npc.besthairdresser.view.TxtTouchView;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGEFaceTracker;

/**
 * Acts as its own listener for button clicks, category-fragment selections, sticker delete buttons
 * and item clicks, so each of those callbacks arrives in one of the methods below.
 */
public class MadeHairsActivity extends FragmentActivity implements View.OnClickListener, ItemSelectedListener, DeleteViewOnclick, ItemClickListener {

    /**
     * Set in onCreate: 1 shows the boy model image and one ad placement, 2 shows the girl model
     * and another, and any other value shows neither.
     */
    int mode;
    /**
     * Recycled and cleared in onDestroy if set.
     */
    Bitmap resultBitmap;
    /**
     * Path of an edited image returned under this.requestCode; onDestroy deletes the file it
     * points to.
     */
    String imagePath;

    /**
     * Recycled and cleared in onDestroy if set.
     */
    Bitmap tempBitmap;

    private HorizontalListView hairList;
    private MyViewpage viewPager;
    private TabPagerAdapter pagerAdapter;

    private FrameCustomLayout backgroundLayout;
    private RelativeCustomLayout contentLayout;
    private ImageCustomView previewView;
    /**
     * The hair sticker that a new pick replaces; when null, the next pick creates a new sticker.
     * detectFace repositions it and deleteviewonclick clears it.
     */
    ImageTouchView touchView;
    private TagListAdapter hairAdapter;
    /**
     * Holds the last capture only until the share click hands it to the save thread.
     */
    Bitmap screenshot;
    /**
     * Horizontal start position computed for the most recent hair sticker.
     */
    int touchOffsetX;

    /**
     * Same list instance passed to TabPagerAdapter, so any change here must be followed by
     * pagerAdapter.notifyDataSetChanged().
     */
    private ArrayList<Fragment> fragments;



    /**
     * Replaced on every applyBlurBackground call and holds the bitmap it was built from.
     */
    BitmapProcessor blurHelper;

    /** 模糊背景
     *
     * */
    @SuppressLint("NewApi")
    private void applyBlurBackground(String path){
        // Decodes a downsampled copy of the image, runs it through BitmapProcessor with argument
        // 20, and sets the result as the background drawable. The decoded source is recycled
        // afterwards, so the drawable uses only the bitmap that process returns. Any failure is
        // printed and the background stays as it was.
        try {
            Bitmap bitmap = bitmapHelper.decodeSampled(path);
            blurHelper = new BitmapProcessor(bitmap);
            backgroundLayout.setBackground(new BitmapDrawable(blurHelper.process(20)));
            if(bitmap!=null)bitmap.recycle();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 截屏
     */
    private Bitmap captureView(View view) {
        if (view == null) return null;

        // The bitmap matches the view's current size at 4 bytes per pixel, for example 1080 x 1920
        // x 4 = 8,294,400 bytes. Bitmap.createBitmap throws if either size is zero, which happens
        // before the view has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        view.draw(canvas);

        return bitmap;
    }

    /**
     * Emits data once on the io scheduler and delivers it on the Android main thread, so
     * callback.onResult always runs on the UI thread. Errors go to an empty consumer and are
     * dropped, and a null callback just discards the value.
     */
    public static void subscribeAndCallback(final Object data, final ResultCallback callback){
        io.reactivex.Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull io.reactivex.ObservableEmitter<Object> emitter) {
                emitter.onNext(data);
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) {
                if(callback != null)callback.onResult(object);
            }
        }, io.reactivex.internal.functions.Functions.emptyConsumer(), new io.reactivex.functions.Action() {
            @Override
            public void run() {

            }
        });
    }

    private void loadAndDetectFace(String path){
        // Glide decodes the path to a bitmap, and subscribeAndCallback then hands it to detectFace
        // on the main thread. Detection failures are caught and printed, so they never reach
        // Glide.
        com.bumptech.glide.request.target.SimpleTarget<Bitmap> simpleTarget = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                subscribeAndCallback(resource, new ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        try {
                            detectFace((Bitmap) data);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        com.bumptech.glide.Glide.with(this).asBitmap()
                .load(path)
                .into(simpleTarget);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity. ImageSaver posts here with the what value given to saveBitmap, and
     * msg.obj's text is passed on as the image path. Value 1 starts the preview under 10086, which
     * onActivityResult has no branch for. Values 2 and 3 use 10087, whose result replaces the
     * preview and clears all stickers. Any other value starts nothing.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            switch (msg.what){
                case 1:
                    intent.setClass(MadeHairsActivity.this, PreVeiwActivity.class);
                    intent.putExtra("intentkey_value", msg.obj.toString());
                    startActivityForResult(intent, 10086);
                    break;
                case 2:
                    intent.setClass(MadeHairsActivity.this, MosaicViewActivity.class);
                    intent.putExtra("intentkey_value", msg.obj.toString());
                    startActivityForResult(intent, 10087);
                    break;
                case 3:
                    intent.setClass(MadeHairsActivity.this, ImageFilterActivity.class);
                    intent.putExtra("intentkey_value", msg.obj.toString());
                    startActivityForResult(intent, 10087);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * One wrapper layout per hair sticker added by addTouchView. Child 0 of each wrapper is its
     * ImageTouchView, and the share click casts it on that basis.
     */
    private List<RelativeLayout> stickerLayouts = new ArrayList<>();
    /**
     * Text stickers added straight into contentLayout. Each carries a time-based tag that
     * applyStickerChange matches on.
     */
    private List<TxtTouchView> textViews = new ArrayList<>();

    /**
     * Sends the path to FaceCropImgActivity with a 360:480 (3:4) aspect ratio under request 1199.
     * At the same time it blurs the uncropped original into the background, so the blur never
     * reflects the crop.
     */
    private void startFaceCrop(String path){
        Intent intent = new Intent();
        intent.setClass(MadeHairsActivity.this, FaceCropImgActivity.class);
        intent.putExtra("image-path" , path);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 360);
        intent.putExtra("aspectY", 480);
        startActivityForResult(intent, 1199);

        applyBlurBackground(path);
    }


    private AlertDialog.Builder exitDialogBuilder;
    /**
     * The dialog is not cancelable, so only its two buttons dismiss it, and the positive button
     * finishes the activity. Button colors are set after show() because getButton returns the
     * buttons only once the dialog has been shown; the try block keeps a styling failure from
     * affecting the dialog.
     */
    private void showExitDialog() {
        exitDialogBuilder = new AlertDialog.Builder(this);
        exitDialogBuilder.setCancelable(false);
        exitDialogBuilder.setTitle(R.string.hair_exit_title);
        exitDialogBuilder.setMessage("退出编辑");
        exitDialogBuilder.setPositiveButton(R.string.hair_exit_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                finish();
            }
        });
        exitDialogBuilder.setNegativeButton(R.string.hair_exit_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.cancel();

            }
        });
        AlertDialog dialog = exitDialogBuilder.create();
        dialog.show();
        try {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.hair_dialog_button));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.hair_dialog_button));
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Wraps a new ImageTouchView in a full-size RelativeLayout and adds that wrapper to
     * contentLayout. This makes the new view the current touchView, which later picks will
     * replace.
     */
    private void addTouchView(Bitmap bitmap){
        touchView = new ImageTouchView(this);
        touchView.setControlLocation(2);
        touchView.setImageBitamp(bitmap);
        touchView.setDeleteViewOnclick(this);
        touchView.setOnClickListener(null);
        touchView.setFrameColor(ContextCompat.getColor(this,R.color.hair_frame));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_RIGHT);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        touchView.setLayoutParams(centerParams);
        // The sticker was just created and has not been measured, so its width and height read 0
        // here. x therefore comes out as half the content width: 1080 gives 540. y is fixed at
        // 200.
        int contentWidth=contentLayout.getWidth();
        int contentHeight=contentLayout.getHeight();
        int offsetx=touchView.getWidth()/2;
        int offsety=touchView.getHeight()/2;
        float x=contentWidth/2-offsetx;
        touchOffsetX = (int) x;
        touchView.setX(x);
        touchView.setY(200);
        LogUtil.LogInfo("jzj", (contentWidth/2-offsetx)+"====1==x");
        LogUtil.LogInfo("jzj", (contentHeight/2-offsety)+"====1==y");

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.addView(touchView,lp);
        contentLayout.addView(relativeLayout);
        Log.i("aa", contentLayout.getChildCount() + "<<<<<abscontentview.getChildCount()");
        // Tracked so that sharing can turn off editing on it and an edit result can remove it.
        stickerLayouts.add(relativeLayout);
        contentLayout.requestLayout();
    }


    /**
     * Counts picks for the life of the activity. The pre-increment compares to 6 only once, so the
     * reward video is requested on the sixth pick and never again.
     */
    int selectionCount = 0;
    /**
     * Loads the chosen hair image through Glide and then the main-thread hop. If a current sticker
     * exists, its bitmap is replaced and it becomes editable again; otherwise a new sticker is
     * added. Repeated picks therefore swap one sticker instead of stacking new ones, until that
     * sticker is deleted.
     */
    private void loadSelectedImage(String path){
        if(++selectionCount == 6){
            AdManager.getInstance().loadRewardVideo(this);
        }
        LogUtil.LogInfo("jzj", "===addresView==" + path);
        com.bumptech.glide.request.target.SimpleTarget<Bitmap> simpleTarget = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                subscribeAndCallback(resource, new ResultCallback() {
                    @Override
                    public void onResult(final Object data) {
                        if(MadeHairsActivity.this.touchView != null){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MadeHairsActivity.this.touchView.setImageBitamp((Bitmap) data);
                                    MadeHairsActivity.this.touchView.setEditable(true);
                                }
                            });
                        }else {
                            MadeHairsActivity.this.addTouchView((Bitmap) data);
                        }
                    }
                });
            }
        };
        com.bumptech.glide.Glide.with(this)
                .asBitmap()
                .load(path)
                .into(simpleTarget);

    }

    /**
     * A null tag means a new text sticker. Its tag is set to the current time in milliseconds and
     * serves as its identity. A non-null tag updates the text and frame color of every tracked
     * text sticker whose tag equals it. colorItem.color is a color resource id resolved through
     * ContextCompat. A null colorItem throws, and onActivityResult catches that.
     */
    private void applyStickerChange(ColorTextItem colorItem) {
        if (colorItem.tag == null) {
            TxtTouchView touchView = new TxtTouchView(this);
            touchView.setControlLocation(2);

            touchView.setFrameColor(ContextCompat.getColor(this, colorItem.color));
            touchView.setImageResource(R.drawable.hair_text_bg, colorItem.Txt);
            touchView.setDeleteViewOnclick(this);
            touchView.setTag(System.currentTimeMillis());
            contentLayout.addView(touchView);
            textViews.add(touchView);
        } else {
            for (TxtTouchView view : textViews) {
                if (view.getTag().equals(colorItem.tag)) {
                    view.setImageResource(R.drawable.hair_text_bg, colorItem.Txt);
                    view.setFrameColor(ContextCompat.getColor(this, colorItem.color));
                    view.invalidate();
                }
            }
        }
    }

    /**
     * Creates the app's external cache directory if needed and returns it. onCreate calls it only
     * for that side effect, and the mkdirs result is not checked.
     */
    public File getCacheDirectory() {
        File cacheDir = getExternalCacheDir();
        File dir = new File(cacheDir + "/");
        dir.mkdirs();
        return dir;
    }

    /**
     * Returns quietly on a null bitmap, a tracker that cannot be created, or no face found. The
     * tracker is released right after a single detection. When a face is found, the jaw
     * coordinates in bitmap pixels are applied to the current sticker on the main thread: a jaw at
     * (300, 800) puts the sticker at x 300, y 400. The "resource" string emitted is only a trigger
     * and is ignored.
     */
    public void detectFace(Bitmap bitmap) throws Exception{
        if(bitmap == null)return;
        CGEFaceTracker faceTracker = CGEFaceTracker.createFaceTracker();

        if (faceTracker != null) {
            // Detection gets a mutable bitmap, copying it when the decoded one is immutable; the
            // copy is recycled once detection is done.
            Bitmap decoded = bitmap;
            if(!bitmap.isMutable()){
                bitmap = bitmap.copy(bitmap.getConfig(), true);
            }

            final CGEFaceTracker.FaceResultSimple face = faceTracker.detectFaceWithSimpleResult(bitmap, false);
            faceTracker.release();
            if (bitmap != decoded) bitmap.recycle();

            if (face == null) {
                return;
            } else {
                Log.i("aa", String.format("LeftEye: %g, %g, rightEye: %g, %g, nose: %g, %g, mouth: %g, %g, jaw: %g, %g",
                        face.leftEyePos.x, face.leftEyePos.y, face.rightEyepos.x, face.rightEyepos.y,
                        face.nosePos.x, face.nosePos.y,
                        face.mouthPos.x, face.mouthPos.y,
                        face.jawPos.x, face.jawPos.y));

                subscribeAndCallback("resource", new ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        if(touchView!=null){
                            touchView.setX(face.jawPos.x);
                            touchView.setY(face.jawPos.y/2);
                        }
                    }
                });
            }
        }
    }

    private List<RelativeLayout> overlayLayouts =new ArrayList<RelativeLayout>();

    /**
     * Used by applyBlurBackground to decode the downsampled image. It is created with the
     * activity, so it exists before any blur runs.
     */
    ImageSaver bitmapHelper = new ImageSaver();

    /**
     * Also the key under which the raw catalog JSON is cached, so fetchHairTable and loadHairList
     * must use the same value.
     */
    String hairTableUrl="http://api.hairs.example/OldCode/getHairsTable.php";
    /**
     * 获取发型表
     */
    public void fetchHairTable() {
        // Requests page 0 with up to 100 categories for this package. Transport and network errors
        // show their message as a toast. On success with J_return true, the raw JSON is cached
        // first, so the next launch can show it at once through loadHairList. Then the shared
        // fragment list is rebuilt with one ImageListFragment per category, and both adapters are
        // notified. J_return false shows a load-failed toast, and a parse exception shows a
        // parse-error toast.
        HttpMannanger.getSafeHttp(this, hairTableUrl + "?_package=" + getApplication().getPackageName() + "&size=100&page=0", new HttpCallBack() {
            @Override
            public void onBackListenerFailer(Object o) {
                ToastShowUtil.toast(MadeHairsActivity.this, o.toString());
            }

            @Override
            public void onBackListenerSafeNetError(Object o) {
                ToastShowUtil.toast(MadeHairsActivity.this, o.toString());

            }

            @Override
            public void onBackListenerSuceesse(Object o) {
                try {
                    ItemListResponse response = JsonUtil.fromJson(o.toString(), ItemListResponse.class);
                    if(response.J_return){
                        com.solmelix.uitl.ImageSaver.saveCache(MadeHairsActivity.this,o.toString(),hairTableUrl);
                        // The list the pager adapter holds is refilled, so the adapter
                        // notifications must follow the additions.
                        fragments.clear();
                        for (ItemInfo itemInfo : response.J_data){
                            ImageListFragment imageFragment = ImageListFragment.newInstance(itemInfo);
                            imageFragment.setSelectListener(MadeHairsActivity.this);
                            fragments.add(imageFragment);
                        }
                        hairAdapter.setData(response.J_data);
                        hairAdapter.notifyDataSetChanged();
                        pagerAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtil.show(MadeHairsActivity.this, R.string.hair_load_failed,2000);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.show(MadeHairsActivity.this, "解析错误",2000);
                }
            }
        });


    }

    /**
     * Request code whose result carries an edited image path. It shadows the onActivityResult
     * parameter of the same name, so the check there must use this.requestCode.
     */
    private final int requestCode=20;

    /**
     * ImageSaver writes the bitmap and reports back to handler with this what value, which decides
     * the screen that opens next.
     */
    public void saveBitmap(Bitmap bitmap, int what) {
        ImageSaver.saveTempPng(MadeHairsActivity.this, bitmap, what, handler);
    }

    String[] permissions =new String[]{android.Manifest.permission.CAMERA};
    /**
     * Time of the last back press that did not exit; onKeyDown compares against it.
     */
    public long lastBackTime;
    /**
     * Read by the request 9 branch; a crop starts only if the file exists.
     */
    File cameraFile;
    /**
     * Resolves the file path through the media DATA column of the first row. An empty path, or the
     * text "null", shows a centered bad-image toast and stops. When the query returns no cursor,
     * the Uri's own path is used as the file path if that file exists. Both successful paths go on
     * to startFaceCrop.
     */
    protected void loadImageFromUri(Uri mImageUri) {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(mImageUri, filePathColumn, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, R.string.hair_bad_image, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            File file = new File(picturePath);

            startFaceCrop(picturePath);
        } else {
            File file = new File(mImageUri.getPath());
            if (file.exists()) {
                startFaceCrop(mImageUri.getPath()) ;
            } else {
                Toast toast = Toast.makeText(this, R.string.hair_bad_image, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
        }
    }

    /**
     * Runs before super.onCreate and setContentView because requestWindowFeature must be called
     * before content is added. On KitKat and later the layout extends under a transparent status
     * bar; below that, the navigation bar is made translucent.
     */
    @SuppressLint("InlinedApi")
    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void deleteviewonclick(View view) {
        // The clicked view's parent is removed from contentLayout and dropped from whichever
        // tracking list holds it; a removed hair sticker is no longer the one a pick swaps.
        View parent = (View) view.getParent();
        contentLayout.removeView(parent);
        // Compared against the clicked view, not its parent, because touchView sits inside a
        // wrapper layout.
        if (view == touchView) touchView = null;
        try {
            if (stickerLayouts.contains(parent))
                stickerLayouts.remove(parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (textViews.contains(parent))
                textViews.remove(parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same as a selection: the hair's bigimage path goes to loadSelectedImage.
     */
    @Override
    public void onItemClick(final HairImage image) {
        String path = image.bigimage;
        String imagepath = "http://img.hairs.example/48.png";
        Log.i("aa", imagepath + "===imagepath==");

        loadSelectedImage(image.bigimage);

    }

    @Override
    public void onItemSelected(HairImage image) {
        loadSelectedImage(image.bigimage);
    }

    /**
     * Dispatches by request code. 9 crops the camera file, 10 resolves a gallery Uri, and 12 adds
     * or updates a text sticker. 10087 shows an edited image and clears every sticker, 20 shows an
     * edited image path, and 1199 shows the crop and runs face detection. 1190 sends the first
     * selected image to the cropper. Codes 10, 12 and 1199 do not check resultCode and rely on
     * their null checks or the catch.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent = new Intent();
        if (requestCode == 9) {
            if (cameraFile != null && cameraFile.exists()) {
                startFaceCrop(cameraFile.getPath());
            }
        } else if (requestCode == 10) {  // 相册选取
            if (data != null) {
                Uri mImageCaptureUri = data.getData();
                if (mImageCaptureUri != null) {
                    loadImageFromUri(mImageCaptureUri);
                }
            }
        } else if (requestCode == 12) {
            try {
                ColorTextItem colorItem = (ColorTextItem) data.getSerializableExtra("intentkey_value");
                applyStickerChange(colorItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 10087) {
            if (resultCode == RESULT_OK) {
                String resultpath = data.getStringExtra("intentkey_mark");
                Log.i("aa", resultpath + "============");
                com.bumptech.glide.Glide.with(MadeHairsActivity.this).load(resultpath).into(previewView);
                try {
                    // Every sticker view is removed and both lists cleared together. That way
                    // later shares and deletes never touch views that are no longer on screen.
                    for(RelativeLayout layout:stickerLayouts){
                        contentLayout.removeView(layout);
                    }
                    for(TxtTouchView view:textViews){
                        contentLayout.removeView(view);
                    }
                    stickerLayouts.clear();
                    textViews.clear();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else if(requestCode == this.requestCode){
            if (resultCode == RESULT_OK) {
                imagePath = data.getStringExtra("intentkey_value");
                com.bumptech.glide.Glide.with(MadeHairsActivity.this).load(imagePath).into(previewView);
            }
        } else if (requestCode == 1199) {
            if(data != null){
                String path = data.getStringExtra("image-path");
                // The crop is shown at once, while loadAndDetectFace loads it again separately to
                // find the jaw.
                com.bumptech.glide.Glide.with(this).load(path).into(previewView);

                loadAndDetectFace(path);
            }
        }else if (requestCode == 1190) {
            if (resultCode == RESULT_OK) {
                // The selector was started with single() from onClick, so element 0 is the one
                // picked image.
                List <Image>images = data.getParcelableArrayListExtra("select_result");

                // This path builds the crop intent itself, with face-data set to false, and does
                // not blur the background, unlike startFaceCrop.
                intent.setClass(MadeHairsActivity.this, FaceCropImgActivity.class);
                intent.putExtra("image-path", images.get(0).path);
                intent.putExtra("scale", true);
                intent.putExtra("face-data", false);
                intent.putExtra("aspectX", 360);
                intent.putExtra("aspectY", 480);
                startActivityForResult(intent, 1199);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Only the close, photo and share buttons are wired to this listener in onCreate.
        switch (v.getId()) {
            case R.id.img_close:
                showExitDialog();
                break;
            case R.id.takephotobtn:

                ImageSelectorBuilder
                        .create()
                        .setCrop(false)
                        .single()
                        .start(this, 1190);

                break;
            case R.id.sharephoto://分享

                // Editing is turned off on every hair and text sticker before the capture, so the
                // image is taken with editing off.
                for (RelativeLayout stickerLayout : stickerLayouts){
                    ImageTouchView imageTouchView = (ImageTouchView) stickerLayout.getChildAt(0);
                    imageTouchView.setEditable(false);
                }
                for (TxtTouchView txtTouchView : textViews){
                    txtTouchView.setEditable(false);
                }
                // The previous screenshot is recycled before a new capture replaces it, unless a
                // save thread took it over.
                if(screenshot != null){
                    screenshot.recycle();
                    screenshot = null;
                }
                // The capture is moved into a final local and the field cleared, so the worker
                // thread owns the only reference and recycles it itself.
                screenshot = captureView(backgroundLayout);
                final Bitmap shot = screenshot;
                screenshot = null;

                // Saving happens off the UI thread, and the thread recycles the screenshot once
                // written. ImageSaver reports back through handler with what = 1, which opens the
                // preview screen.
                new Thread(){
                    @Override
                    public void run() {
                        saveBitmap(shot, 1);
                        shot.recycle();
                        super.run();
                    }
                }.start();

                break;

        }
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_delete:
                // The row's ContentValues is read from the action view's tag. Its image_url and
                // Name decide which rows are deleted from the two tables and which object is
                // removed from the adapter list. The selection then resets to position 0.
                ContentValues contentValues = (ContentValues) item.getActionView().getTag();
                DatabaseManager.getInstance(this).deleteRows("db_table_name_typesubject", "image_url", contentValues.getAsString("image_url"));
                DatabaseManager.getInstance(this).deleteRows("db_table_name_subject", "Name", contentValues.getAsString("Name"));
                hairAdapter.getList().remove(contentValues);
                hairAdapter.setSelectedPosition(0);
                hairList.setSelection(0);
                hairAdapter.notifyDataSetChanged();
                break;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    @SuppressLint({"NewApi", "WrongViewCast"})
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView; see setFullScreen.
        setFullScreen();
        super.onCreate(savedInstanceState);
        // With no "name" extra the mode is 2. With the extra present, getIntExtra falls back to 1
        // if it is not an int.
        mode = getIntent().hasExtra("name") ? getIntent().getIntExtra("name", 1) : 2;
        setContentView(R.layout.activity_made_hairs);
        DatabaseManager.openReadable(this);
        getCacheDirectory();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        viewPager = findViewById(R.id.vp_content);

        fragments = new ArrayList<>();

        findViewById(R.id.takephotobtn).setOnClickListener(this);
        findViewById(R.id.sharephoto).setOnClickListener(this);

        backgroundLayout = findViewById(R.id.content);
        contentLayout = findViewById(R.id.abscontentview);

        previewView = findViewById(R.id.contentimageview);

        hairList = findViewById(R.id.hairlist);

        // The list starts empty, so both adapters start empty until loadHairList fills them.
        List<ItemInfo> list = new ArrayList<>();

        for(ItemInfo itemInfo : list){
            fragments.add(ImageListFragment.newInstance(itemInfo));
        }

        hairAdapter = new TagListAdapter();
        hairAdapter.setContext(this);
        hairAdapter.setData(list);

        hairList.setAdapter(hairAdapter);
        hairList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tag's index is used directly as the pager index. This holds because both are
                // built from the same J_data in the same order.
                viewPager.setCurrentItem(position);

                hairAdapter.setSelectedPosition(position);
                hairAdapter.notifyDataSetChanged();
            }
        });

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        findViewById(R.id.img_close).setOnClickListener(this);

        // Runs after both adapters exist, because it notifies them.
        loadHairList();
        LinearLayout llContainer=findViewById(R.id.ll_container);
        ExpressAdLoader expressAdLoader = new ExpressAdLoader();
        switch (mode){
            case 1:
                previewView.setImageResource(R.mipmap.ic_modle_boy);
                expressAdLoader.showAd(llContainer, this, AdManager.placementInterstitialG);
                break;
            case 2:
                previewView.setImageResource(R.mipmap.ic_modle_gril);
                expressAdLoader.showAd(llContainer, this, AdManager.placementInterstitialH);
                break;
        }

    }

    /**
     * Shows the cached catalog first, if one exists, and then always refreshes from the network.
     * Cached entries are appended, while fetchHairTable clears the list before refilling it. So a
     * cache of 5 categories gives 5 pages, and a network reply of 7 then leaves exactly 7.
     */
    private void loadHairList() {
        boolean isExist = com.solmelix.uitl.ImageSaver.hasCache(this, hairTableUrl);
        if (isExist) {
            String json = com.solmelix.uitl.ImageSaver.readCache(this, hairTableUrl);
            ItemListResponse response = JsonUtil.fromJson(json, ItemListResponse.class);
            if (response.J_return) {
                for (ItemInfo itemInfo : response.J_data) {
                    ImageListFragment imageFragment = ImageListFragment.newInstance(itemInfo);
                    imageFragment.setSelectListener(this);
                    fragments.add(imageFragment);
                }
                hairAdapter.setData(response.J_data);
                hairAdapter.notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
            }
        }
        fetchHairTable();
    }

    @Override
    protected void onDestroy() {
        // Recycles the bitmaps held in fields and deletes the edited image file at imagePath, if
        // one exists.
        super.onDestroy();
        if(resultBitmap!=null){
            resultBitmap.recycle();
            resultBitmap = null;
        }
        if(tempBitmap != null){
            tempBitmap.recycle();
            tempBitmap = null;
        }
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 2.8秒内再按一次返回键才退出
            long currentTime = System.currentTimeMillis();
            // The first press ever compares against 0 and is only recorded. Presses at t=0 and
            // t=1500 ms exit the screen, while presses at t=0 and t=3000 ms just record the new
            // time, so a third press is needed. Every back press is consumed, either way.
            if (currentTime - lastBackTime > 2800) {
                lastBackTime = currentTime;
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
