/*
 * Lets the user pick images from the device's media store, grouped by folder. onCreate reads the
 * "multi", "count" and "show_camera" extras and wires the grid, the folder list and the buttons.
 * It then starts a background thread that fills allImages and folders and hands them to the
 * adapters on the UI thread. Grid taps either finish at once with one image (single mode) or
 * toggle the image in selected, capped at count. The selected list is shared by the grid, folder
 * switching and finishWithSelection, which returns it under "select_result".
 */
package com.pridatra.npc.besthairdresser.orc;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.multi_image_selector.bean.Folder;
import com.pridatra.npc.besthairdresser.multi_image_selector.bean.Image;
import com.pridatra.npc.besthairdresser.picker.adapter.FolderAdapter;
import com.pridatra.npc.besthairdresser.picker.adapter.ImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The image picker: the device's images in a grid, by folder; one pick, or up to "count" picks. */
public class ImageSelectorActivity extends AppCompatActivity {

    /**
     * Every image found, newest first; the loader thread fills it before the adapters receive it.
     */
    private final ArrayList<Image> allImages = new ArrayList<>();
    private final List<Folder> folders = new ArrayList<>();
    /**
     * The picks in the order they were tapped; path-based equality lets contains and remove match
     * an image.
     */
    private final ArrayList<Image> selected = new ArrayList<>();
    private ImageAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    private ListView folderList;
    private Button category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        final boolean multi = getIntent().getBooleanExtra("multi", false);
        // The cap is 9 picks when the caller sets no count.
        final int count = getIntent().getIntExtra("count", 9);
        imageAdapter = new ImageAdapter(this, getIntent().getBooleanExtra("show_camera", false), 3);
        imageAdapter.setShowNumber(multi);
        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(imageAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Image image = imageAdapter.getItem(position);
                if (!multi) {
                    selected.add(image);
                    finishWithSelection();
                } else if (selected.contains(image) || selected.size() < count) {
                    // remove returns false when the image was not picked, so this one line both
                    // unpicks and picks.
                    if (!selected.remove(image)) selected.add(image);
                    imageAdapter.toggleSelection(image);
                } else {
                    Toast.makeText(ImageSelectorActivity.this, getString(R.string.picker_too_many, count), Toast.LENGTH_SHORT).show();
                }
            }
        });
        folderAdapter = new FolderAdapter(this);
        folderList = findViewById(R.id.folder_list);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Folder folder = folderAdapter.getItem(position);
                folderAdapter.setSelectedIndex(position);
                // A null folder entry shows allImages and the all-images label; any other entry
                // shows that folder's images and name.
                imageAdapter.setImages(folder == null ? allImages : folder.images);
                // Re-applies the picks after the grid's images are swapped, so the marks survive a
                // folder change.
                imageAdapter.restoreSelection(selected);
                category.setText(folder == null ? getString(R.string.picker_all_images) : folder.name);
                folderList.setVisibility(View.GONE);
            }
        });
        category = findViewById(R.id.category_btn);
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderList.setVisibility(folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        Button commit = findViewById(R.id.commit);
        commit.setVisibility(multi ? View.VISIBLE : View.GONE);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        // The media query runs off the UI thread; the adapters are touched only back on it,
        // through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                loadImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageAdapter.setImages(allImages);
                        folderAdapter.setFolders(folders);
                    }
                });
            }
        }.start();
    }

    /** Reads the device's images, newest first, and groups them by the folder that holds them. */
    private void loadImages() {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(images,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With no cursor the lists stay empty, and the adapters later receive empty lists.
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            // Column 1 is DATA, the file path. Column 0 is the _ID, appended to the content uri,
            // following the projection order above.
            Image image = new Image(cursor.getString(1), ContentUris.withAppendedId(images, cursor.getLong(0)));
            allImages.add(image);
            File dir = new File(image.path).getParentFile();
            Folder folder = null;
            // Linear search by parent path. The first image seen in a new folder becomes its
            // cover, which is the newest one because of the sort order.
            for (Folder f : folders) {
                if (f.path.equals(dir.getPath())) folder = f;
            }
            if (folder == null) {
                folder = new Folder();
                folder.name = dir.getName();
                folder.path = dir.getPath();
                folder.cover = image;
                folders.add(folder);
            }
            folder.images.add(image);
        }
        cursor.close();
    }

    private void finishWithSelection() {
        // The result is the same selected list the grid edited, returned with RESULT_OK.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", selected));
        finish();
    }
}
