/*
 * Shows a random one-digit addition or subtraction question above a drawing surface and keeps a
 * list of the images saved today. On save, two views are captured to bitmaps on the main thread
 * and written as JPEGs on worker threads. saveBitmap posts each file path to saveHandler, which
 * runs on the main looper, puts the newest image at the front of the adapter's list, swaps in a
 * fresh PaintView and rewrites the day's JSON record file from another thread. loadRecordList
 * reads that same file back at start-up through hasSavedRecords and readFile. A Timer started in
 * onResume and cancelled in onStop or onDestroy posts to tickHandler, which sets the question.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solmelix.uitl.ExplosionField;
import com.solmelix.uitl.ImageSaver;
import com.solmelix.uitl.JsonUtil;
import com.solmelix.uitl.AppUtil;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.DrawImageAdapter;
import com.pridatra.npc.besthairdresser.model.DrawImage;
import com.pridatra.npc.besthairdresser.ads.ArrayHolder;
import com.pridatra.npc.besthairdresser.view.PaintView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CountTestActivity extends AppCompatActivity implements OnClickListener {
    /**
     * Uses the same folder name that DrawIngActivity writes into, so both screens' images and this
     * day's record file sit in one directory under the app's external files folder.
     */
    public static String imageDirName = DrawIngActivity.tempImageDir;
    private SharedPreferences prefs;
    private TextView questionText;
    private int screenWidth, screenHeight;
    private FrameLayout container;
    private ExplosionField explosionField;
    private PaintView paintView;
    private RelativeLayout contentLayout;
    /**
     * Read only by the previous and next cases and never assigned in this class, so it stays 0:
     * previous yields the last item and next yields 1, or 0 when there is only one item.
     */
    private int index;
    private int mark;
    private GridView gridView;
    private DrawImageAdapter adapter;
    /**
     * Expected result of the current question as decimal text, e.g. "-4" for 3 - 7.
     */
    private String answer;
    private boolean running = true;
    /**
     * Adds a new full-screen PaintView to container. The clear and save paths remove the old one
     * first, so one is attached at a time. container, screenWidth and screenHeight must already be
     * set.
     */
    private void resetPaintView() {
        paintView = new PaintView(CountTestActivity.this, screenWidth, screenHeight);
        container.addView(paintView);
        paintView.requestFocus();
    }

    /**
     * Renders a view through its drawing cache. The old cache is dropped, the view is measured at
     * exactly its current width and height and laid out from (0,0), and the cache is rebuilt and
     * turned into a Bitmap. It measures and lays out the view, so it must run on the main thread;
     * callers hand only the bitmap to worker threads.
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
     * Fills the grid with today's saved images. If the date-named record file exists, its JSON
     * text is parsed into DrawImage objects; otherwise an empty list is used. It needs gridView
     * and adapter, so onCreate calls it last.
     */
    private void loadRecordList() {
        boolean hasRecords =hasSavedRecords(CountTestActivity.this);
        if (hasRecords) {
            String recordsJson = readFile(getExternalFilesDir(null) + "/" + imageDirName, AppUtil.getDate());
            Log.i("aa", recordsJson);
            List<DrawImage> drawlist = JsonUtil.fromJsonList(recordsJson,DrawImage.class);
            adapter.setList(drawlist);
        } else {
            Log.i("aa", "false===========");
            adapter.setList(new ArrayList<DrawImage>());
        }
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * True when a record file for today exists. The name comes from
     * ImageSaver.toFileName(AppUtil.getDate()), the same name readFile and writeFile build, so a
     * file written on another day is not found.
     */
    public static boolean hasSavedRecords(Context context) {
        String rootpath = context.getExternalFilesDir(null) + "/" + imageDirName + "/" + ImageSaver.toFileName(AppUtil.getDate());
        File file=new File(rootpath);
        return file.exists();
    }
    /**
     * Returns the text with a newline after every line, the last one included. On any exception
     * the stack trace is printed and the text read so far is returned; that text is empty when the
     * file could not be opened, e.g. when it is missing.
     */
    public static String readFile(String path, String fileName) {
        String filePath = path + "/" + ImageSaver.toFileName(fileName);
        File file = new File(filePath);
        StringBuilder result = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String s = null;
            while ((s = br.readLine()) != null) {
                result.append(s+"\n");
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
    /**
     * Both operands run from 0 to 9 and each operator is equally likely, so sums run from 0 to 18
     * and differences from -9 to 9. For example, first 3, second 7 and operator 1 show "3 - 7 = "
     * and set answer to "-4". nextInt(2) returns only 0 or 1, so the default case is never taken.
     */
    private void generateQuestion() {
        Random random = new Random();
        int first = random.nextInt(10);
        int second = random.nextInt(10);
        int operator = random.nextInt(2); // 0: +, 1: -

        switch (operator) {
            case 0:
                questionText.setText(first + " + " + second + " = ");
                answer = "" + (first + second);
                break;
            case 1:
                questionText.setText(first + " - " + second + " = ");
                answer = "" + (first - second);
                break;
            default:
                break;
        }
    }


    /**
     * Built with the no-argument Handler constructor while the activity is created on the main
     * thread, so it runs there and may touch views even though saveBitmap posts from worker
     * threads. Only what 1 gets the branch below.
     */
    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // msg.obj is the absolute path of the saved JPEG, set in saveBitmap.
            String result = msg.obj.toString();
            if (msg.what == 1) {
                DrawImage image = new DrawImage();
                // The same date string also names the record file written below, so every image
                // saved today lands in one file.
                image.datatime = AppUtil.getDate();
                image.imagepath = result;
                Log.i("aa", result + "============");
                // Inserted at index 0 so the newest image comes first. The whole list is then
                // written out, replacing the day's file. The writer takes the same lock.
                synchronized (adapter.list) {
                    adapter.list.add(0, image);
                }
                adapter.notifyDataSetChanged();
                // Same reset as the clear button: the strokes explode away and a fresh PaintView
                // replaces the old one.
                explosionField.explode(paintView);
                paintView.clear();
                container.removeView(paintView);
                resetPaintView();
                try {
                    // The file is written off the main thread. It holds the list as it is when the
                    // thread serializes it; under the list's lock, so no insert runs meanwhile and
                    // two writers never interleave, and the last writer writes the newest list.
                    new Thread(){
                        @Override
                        public void run() {
                            synchronized (adapter.list) {
                                String json = JsonUtil.toJson(adapter.list);
                                Log.i("aa", json);
                                writeFile(json, getExternalFilesDir(null) + "/" + imageDirName, AppUtil.getDate());
                            }
                            super.run();
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Replaces the file's contents. Any existing file is deleted and a new one created, so opening
     * it in append mode still starts empty. The bytes use the platform default charset.
     * IOExceptions are printed, not thrown, so the caller gets no signal of failure.
     */
    public static void writeFile(String content, String path, String fileName) {
        File file = new File(path + "/" + ImageSaver.toFileName(fileName));
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileOutputStream writer = new FileOutputStream(file, true);
                writer.write(content.getBytes());
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Runs on a worker thread. It creates the image folder if absent (only the last level), writes
     * bmp as a JPEG at quality 100 and posts the absolute path to saveHandler. mark 2 uses the
     * fixed name recode.jpg, replaced on each save; any other mark names the file by the current
     * time in milliseconds.
     */
    public void saveBitmap(Context context, Bitmap bmp, int mark) {
        File file = new File(context.getExternalFilesDir(null), imageDirName);
        if (!file.exists()) {
            file.mkdir();
        }

        // File name from the current time
        String filename = System.currentTimeMillis() + ".jpg";
        if (mark == 2) {
            filename = "recode.jpg";
        }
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
        // A mark-2 message carries what 2, which saveHandler's branch skips. Of the two captures
        // made on save, only the mark-0 one enters the list.
        if (mark == 2) {
            Message message = new Message();
            message.what = 2;
            message.obj = imageFile.getAbsolutePath();
            saveHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 1;
            message.obj = imageFile.getAbsolutePath();
            saveHandler.sendMessage(message);
        }

    }
    /**
     * Created in onResume and cancelled and nulled in onStop and onDestroy; the null checks let
     * both of those run in either order.
     */
    Timer timer ;
    TimerTask countTask;
    /**
     * Called before super.onCreate and setContentView, so the window flags are set before any
     * content is added.
     */
    @SuppressLint("InlinedApi")
    public void setFullscreen() {
        // Translucent system bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                                 WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.count_activity);
        explosionField=ExplosionField.attach2Window(CountTestActivity.this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        container = findViewById(R.id.container);
        // Screen size for the paint view
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Must follow the container lookup and the screen-size lines, because resetPaintView uses
        // all three.
        resetPaintView();

        questionText = findViewById(R.id.expression);
        contentLayout = findViewById(R.id.bottom_layout);
        prefs = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        gridView = findViewById(R.id.grid_view);
        adapter = new DrawImageAdapter();
        adapter.setContext(CountTestActivity.this);
        // The adapter gets its context first, because loadRecordList hands it straight to
        // gridView.
        loadRecordList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair request code 1 and result code 1 closes this screen as well.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.clear:
            explosionField.explode(paintView);
            paintView.clear();
            container.removeView(paintView);
            resetPaintView();
            break;
        case R.id.save:
            // save: the views are captured here on the main thread, the files written on workers
            final Bitmap sheet = captureView(container);
            new Thread() {
                @Override
                public void run() {
                    // mark 2 saves the container capture as recode.jpg, overwriting the previous
                    // one. This thread and the one below may finish in either order.
                    saveBitmap(CountTestActivity.this, sheet, 2);
                }
            }.start();

            // display result
            final Bitmap shown = captureView(contentLayout);
            new Thread() {
                @Override
                public void run() {
                    // mark 0 gives a time-named file whose path saveHandler adds to the front of
                    // the list.
                    saveBitmap(CountTestActivity.this, shown, 0);
                }
            }.start();
            break;

        case R.id.t_btn_pre:
            // Wraps below zero to the last item; e.g. with 5 items, index 0 gives 4.
            int pre = index - 1;
            if (pre < 0) {
                pre = ArrayHolder.items.length - 1;
            }
            intent.setClass(CountTestActivity.this, DrawIngActivity.class);
            intent.putExtra("intentkey_mark", mark);
            intent.putExtra("intentkey_value_j", pre);
            // DrawIngActivity reads these two extras as its mark and index. This screen finishes
            // so it does not stay on the back stack.
            startActivity(intent);
            finish();
            break;
        case R.id.t_btn_next:
            // Wraps past the last item to 0; e.g. with 5 items, index 4 gives 0.
            int next = index + 1;
            if (next > ArrayHolder.items.length - 1) {
                next = 0;
            }
            intent.setClass(CountTestActivity.this, DrawIngActivity.class);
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
     * The timer task lowers this once per second. Starting at 2, the immediate first run takes it
     * to 1 and the run a second later to 0, which posts the one question message. It is not reset
     * in onResume, so later runs go below 0 and post nothing.
     */
    int countdown=2;
    /**
     * Bound to the main looper like saveHandler, so generateQuestion can set questionText though
     * the message comes from the timer thread.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                generateQuestion();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the onStop cleanup; the null checks make it do nothing when onStop already ran.
        if (countTask != null) {
            countTask.cancel();
            countTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The action-bar home item closes the screen, and super's result is still returned.
        case android.R.id.home:
            finish();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        running = true;
        timer = new Timer();
        countTask =new TimerTask() {
            @Override
            public void run() {
                if (--countdown ==0) {
                    tickHandler.sendEmptyMessage(1);
                }
            }
        };
        // The task runs on the Timer's own thread, at once and then every 1000 ms, so it only
        // posts to tickHandler and touches no views.
        timer.schedule(countTask, 0 , 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("aa", "stop");
        // Stops the ticks while the screen is hidden; onResume builds a new Timer and task.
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
}
