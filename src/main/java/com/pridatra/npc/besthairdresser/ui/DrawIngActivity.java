/*
 * Plays an animated drawing of an SVG outline chosen from ArrayHolder.items by the index passed in
 * the intent, with a PaintView on top for the user to draw on. Save hides the hint image, captures
 * the content layout on the main thread and writes it as a time-named JPEG into the temp folder
 * from a worker thread. The previous and next buttons restart this activity with the neighbouring
 * index, wrapping at both ends. A Timer started in onResume posts to animHandler, which starts the
 * path animation; onStop cancels the Timer.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solmelix.uitl.ExplosionField;
import com.jalravex.pdmaster.PathDrawingView;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.DrawImageAdapter;
import com.pridatra.npc.besthairdresser.ads.ArrayHolder;
import com.pridatra.npc.besthairdresser.view.PaintView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class DrawIngActivity extends AppCompatActivity implements OnClickListener {
    /**
     * Folder name under the app's external files folder. CountTestActivity copies it, so both
     * screens use one directory.
     */
    public static String tempImageDir = ".temp_image";
    private PathDrawingView pathView;
    private Toast toast;
    private SharedPreferences prefs;
    private ImageView hintImage;
    private PaintView paintView;
    private int screenWidth, screenHeight;
    private FrameLayout container;
    private ExplosionField explosionField;
    private RelativeLayout contentLayout;
    private RelativeLayout bottomLayout;
    private ServiceConnection serviceConnection;
    /**
     * Position in ArrayHolder.items, taken from the intentkey_value_j extra; the wrap in onClick
     * keeps the values it passes within 0 to length-1.
     */
    private int index;
    private int mark;
    private GridView gridView;
    private DrawImageAdapter adapter;
    private boolean running = true;
    /**
     * Adds a new full-screen PaintView to container, after the clear path has removed the old one.
     * container, screenWidth and screenHeight must already be set.
     */
    private void resetPaintView() {
        paintView = new PaintView(DrawIngActivity.this, screenWidth, screenHeight);
        container.addView(paintView);
        paintView.requestFocus();
    }

    /**
     * Same capture as in CountTestActivity: drops the old drawing cache, measures and lays out the
     * view at its current size, rebuilds the cache and returns it as a Bitmap. It must run on the
     * main thread.
     */
    private Bitmap captureView(View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        int width = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY);
        view.measure(width, height);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());
    }
    /**
     * mkdir creates only the last level, under the app's external files folder.
     */
    private void ensureTempDir() {
        File tempDir = new File(getExternalFilesDir(null), tempImageDir);
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
    }

    /**
     * Called before super.onCreate, so the window flags are in place before the content view is
     * set.
     */
    @SuppressLint("InlinedApi")
    public void setFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KITKAT or newer
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // before KITKAT
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                                 WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.save:
            // Hidden before the capture, so the hint is left out of the saved bitmap. The view is
            // captured here on the main thread; the thread only writes the file.
            hintImage.setVisibility(View.INVISIBLE);
            final Bitmap bitmap = captureView(contentLayout);
            new Thread() {
                @Override
                public void run() {
                    // Every save gets a new file named by the current milliseconds, so earlier
                    // saves are kept.
                    saveBitmap(DrawIngActivity.this, bitmap, 2);
                }
            }.start();

            break;
        case R.id.clear:
            explosionField.explode(paintView);
            paintView.clear();
            container.removeView(paintView);
            resetPaintView();
            break;

        case R.id.t_btn_pre:
            // Wraps below zero to the last item; e.g. with 5 items, index 0 gives 4.
            int pre = index - 1;
            if (pre < 0) {
                pre = ArrayHolder.items.length - 1;
            }
            // Starts a new instance of this same activity at the new index and finishes the
            // current one, so back does not return to the old item.
            intent.setClass(DrawIngActivity.this, DrawIngActivity.class);
            intent.putExtra("intentkey_mark", mark);
            intent.putExtra("intentkey_value_j", pre);
            startActivity(intent);
            finish();
            break;
        case R.id.t_btn_next:
            // Wraps past the last item to 0; e.g. with 5 items, index 4 gives 0.
            int next = index + 1;
            if (next > ArrayHolder.items.length - 1) {
                next = 0;
            }
            intent.setClass(DrawIngActivity.this, DrawIngActivity.class);
            intent.putExtra("intentkey_mark", mark);
            intent.putExtra("intentkey_value_j", next);
            startActivity(intent);
            finish();
            break;

        default:
            break;
        }
    }

    /**
     * Created in onResume, cancelled and nulled in onStop, the only place it is stopped.
     */
    Timer timer ;
    TimerTask countTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen();
        // Makes the folder before any save; saveBitmap checks again before writing.
        ensureTempDir();
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        setContentView(R.layout.activity_draw_ing);
        pathView = findViewById(R.id.pathdrawing);
        container = findViewById(R.id.container);
        contentLayout = findViewById(R.id.pathRelative);
        hintImage = findViewById(R.id.hint_image);
        explosionField = ExplosionField.attach2Window(this);
        // Missing extras give index 0 and mark 0.
        index = getIntent().getIntExtra("intentkey_value_j", 0);
        mark = getIntent().getIntExtra("intentkey_mark", 0);
        // A "value" extra, when present, names the SVG resource directly. Otherwise the resource
        // is ArrayHolder.items[index], and an index outside the array throws
        // ArrayIndexOutOfBoundsException here.
        pathView.setSvgResource(getIntent().getIntExtra("value", ArrayHolder.items[index]));
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Comes after the container lookup and the screen-size lines, because resetPaintView uses
        // all three.
        resetPaintView();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
        findViewById(R.id.t_btn_pre).setOnClickListener(this);
        findViewById(R.id.t_btn_next).setOnClickListener(this);
        gridView = findViewById(R.id.grid_view);
        adapter = new DrawImageAdapter();
        adapter.setContext(DrawIngActivity.this);

        bottomLayout = findViewById(R.id.bottom_layout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starting at 2, the timer's immediate run takes it to 1 and the next run, a second later, to
     * 0, which starts the animation once. It is not reset on resume, so later runs stay below 0
     * and post nothing.
     */
    int countdown=2;
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Runs on the main looper, so the animator starts from the UI thread though the
                // message comes from the timer thread.
                pathView.getSequentialPathAnimator().delay(300).duration(10000).start();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        running = true;
        timer = new Timer();
        countTask =new TimerTask() {
            @Override
            public void run() {
                if (--countdown ==0) {
                    animHandler.sendEmptyMessage(1);
                }
            }
        };
        // The task runs on the Timer's own thread, at once and then every 1000 ms, and only posts
        // to animHandler.
        timer.schedule(countTask, 0 , 1000);
    }
    @Override
    protected void onStop() {
        super.onStop();
        Log.i("aa", "stop");

        // The null checks keep a repeated stop from failing after the fields were cleared.
        if (countTask != null) {
            countTask.cancel();
            countTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        running = false;
    }
    /**
     * Runs on a worker thread. It creates the folder if absent (only the last level) and writes
     * bmp as a JPEG at quality 100, named by the current time in milliseconds. Write errors are
     * printed, not thrown.
     */
    public void saveBitmap(Context context, Bitmap bmp, int mark) {
        File file = new File(context.getExternalFilesDir(null), tempImageDir);
        if (!file.exists()) {
            file.mkdir();
        }

        // File name from the current time
        String filename = System.currentTimeMillis() + ".jpg";

        File imageFile = new File(file, filename);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Message message = new Message();
        message.what = 1;
        message.obj = imageFile.getAbsolutePath();
    }
}
