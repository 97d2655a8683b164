/*
 * Lists the device's videos from the MediaStore in a three-column grid, plays the selected one in
 * a VideoView, and returns it to the caller from the menu. onCreate sets up the views and starts
 * VideoScanThread. That thread walks the video table in the background, fills videoList and posts
 * it to the main-thread handler. The handler binds the list and marks and plays the first entry,
 * or shows the empty view when the list is empty. The menu action checks the 100 MB limit before
 * putting the selected item in the result as the "name" extra.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelix.uitl.AppUtil;
import com.solmelix.uitl.ToastUtil;
import com.solmelix.view.SpaceItemDecoration;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.ImageSelectAdapter;
import com.pridatra.npc.besthairdresser.model.DrawImageGroup;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SdCardVideoFileActivity extends AppCompatActivity implements ImageSelectAdapter.OnImageSelectedListener {
    RecyclerView recyclerView;
    View emptyView;
    VideoView videoView;
    DrawImageGroup selectedVideo;
    private ImageSelectAdapter videoAdapter;
    /**
     * The scan thread appends to this list and then posts this same instance. The handler gives it
     * to the adapter only after the thread has finished adding.
     */
    List<DrawImageGroup> videoList = new ArrayList<DrawImageGroup>();
    /**
     * Built on the main thread, so handleMessage runs there. The first entry gets isCheck set and
     * starts playing, so selectedVideo matches what the adapter shows before notifyDataSetChanged
     * redraws.
     */
    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {

            videoAdapter.setData((ArrayList<DrawImageGroup>) msg.obj);
            recyclerView.setAdapter(videoAdapter);
            if (videoAdapter.getData().size() != 0) {
                videoAdapter.getData().get(0).isCheck = true;
                playVideo(videoAdapter.getData().get(0).path);
                selectedVideo = videoAdapter.getData().get(0);

            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            videoAdapter.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

    private void initViews() {
        emptyView = findViewById(R.id.empty_view);
        videoView = findViewById(R.id.videoView);
        recyclerView = findViewById(R.id.grid_view_local_video);
        videoAdapter = new ImageSelectAdapter(this);
        videoAdapter.setListener(this);
        videoAdapter.setData(videoList);

        // Three columns, with 2 dp gaps converted to pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtil.dp2px(this, 2.0F), AppUtil.dp2px(this, 2.0F));
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.setAdapter(videoAdapter);

    }

    private void loadVideos() {
        VideoScanThread videoScanThread = new VideoScanThread();
        videoScanThread.start();
    }

    @Override
    public void onImageSelected(DrawImageGroup drawImageGroup) {
        selectedVideo = drawImageGroup;
        playVideo(drawImageGroup.path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("短视频");
        setContentView(R.layout.activity_select_video_file);

        initViews();
        loadVideos();
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The demo item returns selectedVideo with RESULT_OK and closes the screen. With nothing
        // selected it does nothing, and a file over the limit shows a toast and keeps the screen
        // open.
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.id.demo:
                if (selectedVideo != null) {

                    File videoFile = new File(selectedVideo.path);
                    if (isFileTooLarge(videoFile.length())) {
                        ToastUtil.show(this, "请选择小于100M的视频文件", Toast.LENGTH_LONG);
                        return super.onOptionsItemSelected(item);
                    }
                    intent.putExtra("name", selectedVideo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts bytes to megabytes, rounded up to two decimals, and compares the result with 100.
     * For example, 104,857,601 bytes rounds up to 100.01 and is too large, while exactly
     * 104,857,600 bytes is 100.00 and allowed.
     */
    public boolean isFileTooLarge(long length) {
        BigDecimal bytes = new BigDecimal(length);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float size = bytes.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
        return size > 100;
    }


    /**
     * Replaces whatever was playing. start is called straight away, and VideoView begins playback
     * once the new source is prepared.
     */
    public void playVideo(String string) {
        Uri uri = Uri.parse(string);
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.requestFocus();
    }

    class VideoScanThread extends Thread {

        @Override
        public void run() {
            // Scans only when external storage is mounted. Otherwise the thread ends without
            // posting, so the handler never runs and the grid keeps the state initViews gave it.
            String state = android.os.Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = getApplicationContext().getContentResolver();
                // A null cursor still posts the empty list, so the handler can show the empty
                // view.
                Cursor cursor = contentResolver.query(uri, null, null, null, null);
                if (cursor == null) {
                    Message message = new Message();
                    message.obj = videoList;
                    handler.sendMessage(message);
                    return;
                }
                // On an empty cursor, isAfterLast is true straight away, so the loop is skipped
                // and an empty list is posted.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                    String[] mediaColumns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                    String mSelection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
                    String[] mSelectionArgs = {id + ""};
                    ContentResolver resolver = getApplicationContext().getContentResolver();
                    // Each video costs one extra query on the thumbnail table, and that cursor is
                    // closed right after.
                    Cursor thumbCursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, mediaColumns,
                            mSelection, mSelectionArgs, null);
                    if (thumbCursor != null && thumbCursor.moveToFirst()) {
                        thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                    }
                    if (thumbCursor != null) {
                        thumbCursor.close();
                    }

                    Log.i("aa", title + "=============" + path + "==========" + size + "====" + duration);

                    path.toLowerCase();
                    // Each item keeps only the path and title; size and duration go only to the
                    // log.
                    DrawImageGroup video = new DrawImageGroup();
                    video.path = path;
                    video.filename = title;
                    videoList.add(video);
                    cursor.moveToNext();
                }
                Log.i("aa", "cursor != null===========" + videoList.size());

                cursor.close();
                // The list itself is posted rather than a copy, so the handler and the adapter
                // work on the list the thread filled.
                Message message = new Message();
                message.obj = videoList;
                handler.sendMessage(message);
                Log.i("aa", "xxxx===" + videoList.size());
            }


        }
    }
}
