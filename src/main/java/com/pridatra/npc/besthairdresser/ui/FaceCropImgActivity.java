/*
 * Loads the image at "image-path" downsampled and puts one focused crop box on it, starting where
 * faceBox decides. On save it clips the box to the bitmap, cuts that region out and, when "scale"
 * is set, scales the result to aspectX by aspectY pixels. It then writes a temporary PNG and
 * returns its path. The aspect extras default to 1:1.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.ads.ImageSaver;
import com.pridatra.npc.besthairdresser.view.CropFaceImgView;
import com.solmelix.view.crop.CropBox;

import org.wysaid.nativePort.CGEFaceTracker;

/**
 * Crops the picture at "image-path" to an aspectX:aspectY box, placed on the face the tracker
 * finds (unless "face-data" is false) or in the middle; "scale" scales the crop to aspectX x aspectY.
 * Returns RESULT_OK with the cropped file under "image-path".
 */
public class FaceCropImgActivity extends AppCompatActivity implements View.OnClickListener {

    public boolean touchLocked;
    public boolean selectMode;
    /**
     * The single crop box; its cropRect, in bitmap coordinates, is read on save.
     */
    public CropBox selectedBox;
    private Bitmap bitmap;
    private int aspectX, aspectY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_crop);
        aspectX = getIntent().getIntExtra("aspectX", 1);
        aspectY = getIntent().getIntExtra("aspectY", 1);
        bitmap = new ImageSaver().decodeSampled(getIntent().getStringExtra("image-path"));
        CropFaceImgView imageView = findViewById(R.id.crop_image);
        imageView.setImageBitmap(bitmap);
        // The box is bounded by the full bitmap rectangle and starts at the rectangle faceBox
        // returns.
        selectedBox = new CropBox(imageView, imageView.getImageMatrix(), new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), faceBox());
        selectedBox.setFocus(true);
        imageView.addCropBox(selectedBox);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    private RectF faceBox() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // The default box is 80% of the widest box of this aspect ratio that fits, centred.
        // Example: a 1000x800 bitmap at 1:1 gives min(1000, 800)*0.8 = 640 wide, centred at (500,
        // 400).
        float boxW = Math.min(w, h * aspectX / aspectY) * 0.8f, cx = w / 2, cy = h / 2;
        if (getIntent().getBooleanExtra("face-data", true)) {
            CGEFaceTracker tracker = CGEFaceTracker.createFaceTracker();
            CGEFaceTracker.FaceResultSimple face = tracker.detectFaceWithSimpleResult(bitmap, false);
            // The tracker is released right after its single detection.
            tracker.release();
            if (face != null) {
                // With a face found, the box is 2.5 times the eye distance wide and centred on the
                // nose. Example: eyes 100 pixels apart give a box 250 pixels wide.
                boxW = Math.abs(face.rightEyepos.x - face.leftEyePos.x) * 2.5f;
                cx = face.nosePos.x;
                cy = face.nosePos.y;
            }
        }
        // The height follows the aspect ratio: at 3:4, a width of 300 gives a height of 400.
        float boxH = boxW * aspectY / aspectX;
        return new RectF(cx - boxW / 2, cy - boxH / 2, cx + boxW / 2, cy + boxH / 2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            finish();
            return;
        }
        Rect r = new Rect();
        selectedBox.cropRect.round(r);
        // intersect clips the rounded box to the bitmap. If the two do not overlap, the save tap
        // does nothing.
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return;
        Bitmap crop = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        if (getIntent().getBooleanExtra("scale", false)) {
            // With "scale", the output is exactly aspectX by aspectY pixels, so the aspect extras
            // double as the output size.
            crop = Bitmap.createScaledBitmap(crop, aspectX, aspectY, true);
        }
        // The handler takes msg.what as the result code and msg.obj as the saved file's path.
        ImageSaver.saveTempPng(this, crop, RESULT_OK, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                setResult(msg.what, new Intent().putExtra("image-path", msg.obj.toString()));
                finish();
            }
        });
    }
}
