/*
 * Posts a comment or reply typed by the user. The commit button calls onClick, which sends a
 * logged-out user to LoginActivity. Otherwise it posts the trimmed text with the stored OpenId and
 * either a reply_id or a topic_id. It shows a loading dialog while the request runs and closes
 * with RESULT_OK when the server accepts.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.ads.LoadingDialog;
import com.pridatra.npc.besthairdresser.model.CommentInfo;
import com.pridatra.npc.besthairdresser.model.UserDetailResponse;
import com.pridatra.npc.besthairdresser.model.VideoInfo;
import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.JsonUtil;
import com.solmelix.uitl.ToastUtil;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.HashMap;
import java.util.Map;

/** Writes a comment on a post ("INTENTKEY" = VideoInfo) or a reply to a comment ("name" = CommentInfo). */
public class EditComentActivity extends AppCompatActivity implements View.OnClickListener {
    EditText editView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_coment);
        editView = findViewById(R.id.editView);
        findViewById(R.id.commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An empty or missing OpenId in ConfigManager is treated as not logged in.
        String openId = ConfigManager.getInstance(this).getString("OpenId");
        if (TextUtils.isEmpty(openId)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        params.put("contentType", "0");
        // The trimmed text is sent even when empty; the server's reply decides what happens.
        params.put("content", editView.getText().toString().trim());
        CommentInfo comment = (CommentInfo) getIntent().getSerializableExtra("name");
        // A comment extra takes priority: its presence makes this a reply, and the post extra is
        // then not read.
        if (comment != null) {
            params.put("reply_id", comment.id);
        } else {
            params.put("topic_id", ((VideoInfo) getIntent().getSerializableExtra("INTENTKEY")).videoid);
        }
        LoadingDialog.show(this, true);
        HttpMannanger.getSafeFromPost(this, "http://app.example/egpull/add_comment.php?", params, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object msg) {
                LoadingDialog.dismiss();
                // The server's message is shown whether or not J_return is true, so rejections
                // also reach the user.
                UserDetailResponse result = JsonUtil.fromJson(msg.toString(), UserDetailResponse.class);
                ToastUtil.show(EditComentActivity.this, result.J_data.msg, 2000);
                // Only a true J_return closes the screen with RESULT_OK; otherwise the user stays
                // on the screen to edit and retry.
                if (result.J_return) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onBackListenerFailer(Object msg) {
                // Failures and network errors share one handler, which dismisses the dialog and
                // shows the message.
                onBackListenerSafeNetError(msg);
            }

            @Override
            public void onBackListenerSafeNetError(Object msg) {
                LoadingDialog.dismiss();
                ToastUtil.show(EditComentActivity.this, msg.toString(), 2000);
            }
        });
    }
}
