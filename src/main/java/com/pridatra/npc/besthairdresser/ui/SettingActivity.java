/*
 * Shows the settings screen: the path and size of the image cache folder under the app's external
 * cache directory, plus rows for an update notice, clearing that cache and opening the About
 * screen. onCreate sets window flags, configures the action bar and inflates the layout, then
 * wires the rows through initViews, which also fills the size label. Clearing goes through a
 * confirmation dialog whose positive button calls deleteRecursive. deleteRecursive then rewrites
 * the size label from a fresh getDirectorySize walk, formatted by formatSize.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solmelix.uitl.ToastUtil;
import com.pridatra.npc.besthairdresser.R;

import java.io.File;
import java.math.BigDecimal;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    private ActionBar actionBar;
    /**
     * Size label filled in initViews and rewritten at the end of every deleteRecursive call, so it
     * must be bound before any clearing runs.
     */
    TextView cacheSizeView;

    /**
     * Cancel only closes the dialog; the positive button empties the cache folder but keeps the
     * folder itself, because includePath is false.
     */
    private void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.cache_clear_sure)                       // 提示消息
                .setNegativeButton(R.string.msg_cancel, null)  // 取消按钮
                .setPositiveButton(R.string.menu_clean, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteRecursive(getExternalCacheDir().getPath() + "/img_cache", false);
                    }
                })
                .create()                       // 创建对话框
                .show();                        // 显示对话框
    }

    private void initViews() {
        TextView cachePath = findViewById(R.id.tv_cache);
        cachePath.setText(getExternalCacheDir().getPath() + "/img_cache");
        findViewById(R.id.rl_update_conains).setOnClickListener(this);
        findViewById(R.id.rl_out).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        cacheSizeView = findViewById(R.id.cache);
        File cacheDirectory = new File(getExternalCacheDir().getPath() + "/img_cache");
        cacheSizeView.setText(formatSize(getDirectorySize(cacheDirectory)));
    }

    private void setUp() {
        initViews();
    }

    /**
     * Sums file lengths under a directory, recursing into subfolders. If listFiles returns null,
     * as for a missing path or a plain file, reading its length throws; the exception is caught
     * and 0 is returned for that path.
     */
    public static long getDirectorySize(File file) {
        long length = 0;
        try {
            File[] files = file.listFiles();
            int count = files.length;
            for (int i = 0; i < count; i++) {
                if (files[i].isDirectory()) {
                    length = length + getDirectorySize(files[i]);
                } else {
                    length = length + files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_update_conains:
                ToastUtil.show(this, "已经是最新版本", Toast.LENGTH_LONG);
                break;
            case R.id.rl_out:
                //清除某个目录缓存
                showClearCacheDialog();
                break;
            case R.id.rl_about:
                Intent intent = new Intent();
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(R.string.settings);
        setContentView(R.layout.activity_setting);
        setUp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts bytes to a bracketed label in 1024-based units, rounding up to two decimals.
     * Megabytes are used only when strictly above 1: 1,572,864 bytes gives "(1.5MB)", while
     * exactly 1,048,576 gives 1.0, which is not above 1, so it falls through to "(1024.0KB)".
     * 1,500 bytes gives 1.4648 rounded up to "(1.47KB)", and 0 gives "(0.0KB)".
     */
    public String formatSize(long size) {
        float sizeM = new BigDecimal(size).divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_UP).floatValue();
        if (sizeM > 1) {
            return "(" + sizeM + "MB)";
        } else {
            float sizeK = new BigDecimal(size).divide(new BigDecimal(1024), 2, BigDecimal.ROUND_UP).floatValue();
            return "(" + sizeK + "KB)";
        }
    }

    /**
     * Deletes everything under path depth-first; each child is handled with includePath true, so
     * files are removed and a directory is removed only once its children are gone and it is
     * empty. With includePath false the top path itself is kept. Failures such as a null listing
     * are caught and printed, and whatever was already deleted stays deleted.
     */
    public void deleteRecursive(String path, boolean includePath) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    int count = files.length;
                    for (int i = 0; i < count; i++) {
                        deleteRecursive(files[i].getAbsolutePath(), true);
                    }
                }
                if (includePath) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        int count = file.listFiles().length;
                        if (count == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after every call, recursive ones included, so the outermost call, which finishes
        // last, leaves the label showing what remains under the top path.
        File file = new File(path);
        cacheSizeView.setText(formatSize(getDirectorySize(file)));
    }

    @SuppressLint("InlinedApi")
    public void setTranslucentStatus() {
        // Android 4.4 以上版本
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // 透明导航栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

}
