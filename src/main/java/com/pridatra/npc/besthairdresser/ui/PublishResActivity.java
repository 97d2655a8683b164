/*
 * Collects a title and any picked pictures, then posts them as form parameters to the server's
 * add-resource endpoint. The grid adapter is given the images list itself, so onActivityResult
 * appends to that list and notifies the adapter, and onClick later reads the same list as the
 * post's content. A missing OpenId opens the login screen instead of posting. On a reply, the
 * loading dialog is dismissed and the server's message is toasted; only a reply with J_return true
 * closes the screen.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.DynamicImageAdapter;
import com.pridatra.npc.besthairdresser.ads.LoadingDialog;
import com.pridatra.npc.besthairdresser.model.PostInfo;
import com.pridatra.npc.besthairdresser.model.ResourcePath;
import com.pridatra.npc.besthairdresser.model.UserDetailResponse;
import com.pridatra.npc.besthairdresser.multi_image_selector.bean.Image;
import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.JsonUtil;
import com.solmelix.uitl.ToastUtil;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The post composer: a title and up to 9 pictures from the image picker (request 12), published for review. */
public class PublishResActivity extends AppCompatActivity implements View.OnClickListener {
    EditText titleEdit;
    DynamicImageAdapter imageAdapter;
    /**
     * Shared by reference with the grid adapter through setdata, so it must be changed in place
     * and never reassigned, or the grid would keep showing the old list.
     */
    List<ResourcePath> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_res);
        titleEdit = findViewById(R.id.dynamictitle);
        imageAdapter = new DynamicImageAdapter();
        imageAdapter.setActivity(this);
        imageAdapter.setdata(images);
        ((GridView) findViewById(R.id.gridview)).setAdapter(imageAdapter);
        findViewById(R.id.commit).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12 is the request code this screen's picker result comes back with, and the picker
        // returns its choices under "select_result"; each new pick is appended to earlier ones
        // rather than replacing them.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            ArrayList<Image> picked = data.getParcelableArrayListExtra("select_result");
            for (Image image : picked) {
                ResourcePath path = new ResourcePath();
                path.imgPath = path.resPath = Uri.fromFile(new File(image.path)).toString();
                images.add(path);
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        PostInfo post = new PostInfo();
        post.openId = ConfigManager.getInstance(this).getString("OpenId");
        // An empty or null OpenId means no logged-in user, so nothing is sent.
        if (TextUtils.isEmpty(post.openId)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        post.title = titleEdit.getText().toString().trim();
        post.jsonContent = images;
        // The type is set to "1" only when the post has at least one picture; a text-only post
        // keeps whatever type PostInfo starts with.
        if (!images.isEmpty()) {
            post.type = "1";
        }
        Map<String, String> params = new HashMap<>();
        params.put("openId", post.openId);
        params.put("title", post.title);
        params.put("type", post.type);
        // The pictures travel as one JSON array of ResourcePath objects inside a single form
        // field.
        params.put("jsonContent", new Gson().toJson(post.jsonContent));
        // Every callback below dismisses this dialog, so it is shown just before the request goes
        // out.
        LoadingDialog.show(this, true);
        HttpMannanger.getSafeFromPost(this, "http://app.example/egpull/add_res.php?", params, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object msg) {
                LoadingDialog.dismiss();
                UserDetailResponse result = JsonUtil.fromJson(msg.toString(), UserDetailResponse.class);
                ToastUtil.show(PublishResActivity.this, result.J_data.msg, 2000);
                // The message is toasted whatever the outcome; only success leaves the composer.
                if (result.J_return) {
                    finish();
                }
            }

            @Override
            public void onBackListenerFailer(Object msg) {
                // Failure shares the network-error path, so both dismiss the dialog and toast the
                // message text.
                onBackListenerSafeNetError(msg);
            }

            @Override
            public void onBackListenerSafeNetError(Object msg) {
                LoadingDialog.dismiss();
                ToastUtil.show(PublishResActivity.this, msg.toString(), 2000);
            }
        });
    }
}
