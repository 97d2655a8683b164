/*
 * Lists saved draw history, one group per history file, and lets the user clear it. onCreate sets
 * up the adapter and calls loadHistory, which shows a progress dialog and scans the history folder
 * on a background thread. The thread posts the list to handler with what 1; the handler binds it
 * on the main thread, scrolls to the last entry and closes the dialog. Each history file is read
 * whole as text and parsed as a JSON list of DrawImage. Deleting asks for confirmation, then
 * removes the folder's direct entries, sets result 1 and finishes.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solmelix.uitl.JsonUtil;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.DateSectionAdapter;
import com.pridatra.npc.besthairdresser.model.DrawImage;
import com.pridatra.npc.besthairdresser.model.DrawImageGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class DrawTextImageHistoryActivity extends AppCompatActivity implements View.OnClickListener {
    private ListView listView;
    /**
     * Created on the main thread, so list updates happen there; message code 1 must carry a
     * List<DrawImageGroup> in obj.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final List<DrawImageGroup> groups = (List<DrawImageGroup>) msg.obj;

                    adapter.setData(groups);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    try {
                        // With no groups this passes -1, so the call is wrapped in try.
                        listView.setSelection(adapter.getCount() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The dialog from loadHistory is closed only after the data is bound.
                    if (null != progressDialog) progressDialog.cancel();
                    break;
            }
        }
    };
    ProgressDialog progressDialog;

    /**
     * The scan folder is the app's external files dir plus DrawIngActivity.tempImageDir, the same
     * path deleteHistory clears.
     */
    private void loadHistory() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();
        Thread historyThread = new Thread() {
            @Override
            public void run() {
                final List<DrawImageGroup> groups = scanHistoryFiles(getExternalFilesDir(null) + "/" + DrawIngActivity.tempImageDir);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = groups;
                handler.sendMessage(msg);

                super.run();
            }
        };
        historyThread.start();
    }

    /**
     * Appends "\n" after every line, so "a\nb" becomes "a\nb\n". On any read error it returns
     * whatever was read before the error, which may be "".
     */
    public static String readFileToString(String filePath) {

        File file = new File(filePath);

        StringBuilder s = new StringBuilder();

        try {
            // 使用流来读取一个文件内容
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                s.append(line + "\n");
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                // Cancel only closes the dialog; Delete closes it and then clears the history
                // folder.
                AlertDialog.Builder builder = new AlertDialog.Builder(DrawTextImageHistoryActivity.this).setTitle(getString(R.string.remind)).setMessage(R.string.confirm_delete_file).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        deleteHistory(getExternalFilesDir(null) + "/" + DrawIngActivity.tempImageDir);
                    }
                });
                builder.show();

                break;
            case R.id.back:
                finish();
                break;
        }
    }


    private DateSectionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before the content view is created.
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_text_image_history);
        listView = findViewById(R.id.lv_data);


        adapter = new DateSectionAdapter();

        // The adapter gets its context before any data is bound in the handler.
        adapter.setContext(this);

        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        loadHistory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // The action bar home button closes the screen like the back button.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("aa", "stop");
    }
    @SuppressLint("InlinedApi")
    public void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
    /**
     * Runs on the UI thread and deletes only the direct entries of the folder. A subfolder that
     * still has contents is not removed. If the folder is missing or cannot be listed, the method
     * closes its progress dialog and returns without setting a result.
     */
    void deleteHistory(String path) {
        ProgressDialog p = new ProgressDialog(this);
        p.setMessage(getString(R.string.deleting));
        p.show();
        File file = new File(path);
        if (!file.exists()) {
            p.cancel();
            return;
        }
        File[] files = file.listFiles();
        if (files == null) {
            p.cancel();
            return;
        }
        for (File child : files) {
            // The return value of delete is ignored, so setResult(1) is still reached if some
            // entries remain.
            child.delete();
        }
        p.cancel();
        setResult(1);
        finish();
    }

    /**
     * Builds one group for each plain file whose name has no dot: "1700" is kept, while "a.png"
     * and subfolders are skipped. The order follows listFiles. A missing or unlistable folder
     * gives an empty list, which the handler still binds.
     */
    List<DrawImageGroup> scanHistoryFiles(String path) {
        List<DrawImageGroup> groups = new ArrayList<DrawImageGroup>();
        File file = new File(path);
        if (file.exists() == false) return groups;
        File[] files = file.listFiles();
        if (files == null) return groups;
        DrawImageGroup group;
        for (File child : files) {
            // A group is created before the filter; groups for skipped entries are dropped.
            group = new DrawImageGroup();
            if (child.isDirectory() || TextUtils.isEmpty(child.getName()) || TextUtils.isEmpty(child.getAbsolutePath()) || child.getName().contains(".")) {
                continue;
            }
            group.filename = child.getName();
            Log.i("aa", group.filename+"=================");
            group.path = child.getAbsolutePath();
            String content = readFileToString(child.getAbsolutePath());
            Log.i("aa",content);
            // The whole file text, with its trailing newline, is parsed as a JSON list of
            // DrawImage.
            group.drawImageBeenlist = JsonUtil.fromJsonList(content, DrawImage.class);
            groups.add(group);
        }
        return groups;
    }



}
