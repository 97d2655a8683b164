/*
 * Shows a saved picture and shares it straight to one named activity of another app, without a
 * chooser. The file is exposed as a content uri through this app's FileProvider, with a read
 * grant. If the target app or activity is absent, a toast names the app.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.ads.ImageSaver;

import java.io.File;

/** Shows the picture at "intentkey_value" and shares it to WeChat, Moments or QQ. */
public class PreVeiwActivity extends AppCompatActivity implements View.OnClickListener {

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // The path is kept for share, which builds the shared uri from it.
        path = getIntent().getStringExtra("intentkey_value");
        ((ImageView) findViewById(R.id.image)).setImageBitmap(new ImageSaver().decodeSampled(path));
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_moments).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_wechat) {
            share("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", R.string.preview_wechat);
        } else if (v.getId() == R.id.share_moments) {
            // The first two targets are different activities in the same package, so both use the
            // same app name in the toast.
            share("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", R.string.preview_wechat);
        } else {
            share("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", R.string.preview_qq);
        }
    }

    private void share(String pkg, String cls, int appName) {
        // The uri authority must match the FileProvider declared as the package name plus
        // ".fileprovider". The read grant lets the receiving app open the content uri.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setComponent(new ComponentName(pkg, cls))
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Thrown when that package or activity is not installed; the toast fills in the target
            // app's name.
            Toast.makeText(this, getString(R.string.preview_absent, getString(appName)), Toast.LENGTH_SHORT).show();
        }
    }
}
