/*
 * A front-camera screen. onCreate requests runtime permissions, sets up the GL camera view and
 * binds the close and shot buttons. A shot goes to onShot, which subclasses may override. The
 * default onShot scales the shot and hands it to FaceAlphaActivity, whose returned path opens
 * PreVeiwActivity. The camera view follows the activity's resume and pause, and the shared camera
 * instance is stopped on destroy.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.npc.besthairdresser.App;
import com.pridatra.npc.besthairdresser.R;
import com.solmelix.uitl.ImageSaver;

import common.permission.helper.PermissionHelper;

import java.io.IOException;

import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraRecordGLSurfaceView;

/** The face camera Home opens: the front camera's preview; a shot is put into FaceAlphaActivity's template and the result shown in PreVeiwActivity. */
public class FaceCamreaActivity extends AppCompatActivity {
    CameraRecordGLSurfaceView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses supply their layout through layoutId; it must still contain the camera view
        // and the close and shot buttons found below.
        setContentView(layoutId());
        PermissionHelper.with(this).requestCode(11).permissions(App.runtimePermissions).request();
        cameraView = findViewById(R.id.glsurfaceview_camera);
        cameraView.presetCameraForward(false);
        findViewById(R.id.close_btn).setOnClickListener(v -> finish());
        findViewById(R.id.camera_shot_btn).setOnClickListener(v -> cameraView.takeShot(this::onShot));
    }

    int layoutId() {
        return R.layout.activity_face_camrea;
    }

    /** A shot, scaled to a face that fills the template's window, goes to FaceAlphaActivity with the style in "name". */
    void onShot(Bitmap shot) {
        startActivityForResult(new Intent(this, FaceAlphaActivity.class)
                .putExtra("intentkey_mark", Bitmap.createScaledBitmap(shot, 300, shot.getHeight() * 300 / shot.getWidth(), true))
                .putExtra("intentkey_value", getIntent().getIntExtra("name", 2)), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the template step started in onShot; only a RESULT_OK reply carries a
        // path to preview.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            startActivity(new Intent(this, PreVeiwActivity.class).putExtra("intentkey_value", data.getStringExtra("intentkey_value")));
        }
    }

    /** Saves a picture and shows it in PreVeiwActivity. */
    void preview(Bitmap photo) {
        // Saving runs on a worker thread; only starting PreVeiwActivity goes back to the UI
        // thread.
        new Thread(() -> {
            try {
                String path = new ImageSaver().saveBitmap(this, "shaep", photo);
                runOnUiThread(() -> startActivity(new Intent(this, PreVeiwActivity.class).putExtra("intentkey_value", path)));
            } catch (IOException e) {
                // If the save fails, nothing is shown and the user stays on the camera.
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is a shared instance, so this screen stops it when it is destroyed.
        CameraInstance.getInstance().stopCamera();
    }
}
