/*
 * Pixelates a picture by shrinking it, then enlarging it back with filtering off, so each small
 * pixel becomes a hard-edged block. The result is shown, and the save button writes it as a
 * temporary PNG and returns the path.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.ads.ImageSaver;

/** Pixelates the picture at "intentkey_value"; done returns RESULT_OK with the new file under "intentkey_mark". */
public class MosaicViewActivity extends AppCompatActivity {

    private Bitmap mosaic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mosaic);
        Bitmap source = new ImageSaver().decodeSampled(getIntent().getStringExtra("intentkey_value"));
        // The block size is the longer side divided by 40, at least 1, so the longer side gets
        // about 40 blocks. Example: 1200x900 gives a block of 30 and a small image of 40x30.
        int block = Math.max(1, Math.max(source.getWidth(), source.getHeight()) / 40);
        // Each side is at least 1 pixel, so very thin images can still be scaled; false turns
        // filtering off, so no blending happens.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / block), Math.max(1, source.getHeight() / block), false);
        // Enlarging without filtering repeats each small pixel over a block, back at the source's
        // size.
        mosaic = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false);
        ((ImageView) findViewById(R.id.image)).setImageBitmap(mosaic);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSaver.saveTempPng(MosaicViewActivity.this, mosaic, RESULT_OK, new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // msg.what carries the result code and msg.obj the saved path, as handed
                        // back by saveTempPng.
                        setResult(msg.what, new Intent().putExtra("intentkey_mark", msg.obj.toString()));
                        finish();
                    }
                });
            }
        });
    }
}
