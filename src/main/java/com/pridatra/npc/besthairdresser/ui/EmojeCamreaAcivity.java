/*
 * A face camera with an emoji overlay. It reuses FaceCamreaActivity's preview and shot button and
 * swaps in its own layout via layoutId. It loads the emoji for the sex in "name" (default 2) into
 * a horizontal list and shows the chosen one in emojeView over the preview. A shot is merged with
 * a drawing of emojeView and handed to preview, which saves and opens it. This replaces the
 * parent's template step.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.EmojeCameraResAdapter;
import com.pridatra.npc.besthairdresser.callback.ItemClickListener;
import com.pridatra.npc.besthairdresser.model.HairImage;
import com.pridatra.npc.besthairdresser.model.ImageListResponse;
import com.solmelix.uitl.JsonUtil;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.util.ArrayList;

/**
 * The emoji camera Home opens: the face camera with the server's emoji for the sex in "name"; the
 * chosen emoji shows over the preview and is drawn onto the shot.
 */
public class EmojeCamreaAcivity extends FaceCamreaActivity implements ItemClickListener {
    ImageView emojeView;
    EmojeCameraResAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate calls layoutId, so the views found below come from this class's
        // layout.
        super.onCreate(savedInstanceState);
        emojeView = findViewById(R.id.emoje_view);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new EmojeCameraResAdapter(new ArrayList<>(), this);
        adapter.setOnItemSelectListener(this);
        list.setAdapter(adapter);
        HttpMannanger.getSafeHttp(this, "http://api.hairstudio.example/dongman/getSexTypeEmojiResData.php?sex="
                + getIntent().getIntExtra("name", 2), new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object o) {
                ImageListResponse response = JsonUtil.fromJson(o.toString(), ImageListResponse.class);
                if (response.isRequest) {
                    adapter.setNewData(response.data);
                    // Selects the first emoji right away, so the overlay shows it without a tap.
                    onItemClick(response.data.get(0));
                }
            }

            @Override
            public void onBackListenerFailer(Object o) {
                ToastShowUtil.toast(EmojeCamreaAcivity.this, o.toString());
            }

            @Override
            public void onBackListenerSafeNetError(Object o) {
                ToastShowUtil.toast(EmojeCamreaAcivity.this, o.toString());
            }
        });
    }

    @Override
    int layoutId() {
        return R.layout.activity_emoje_camrea;
    }

    @Override
    void onShot(Bitmap shot) {
        // Replaces the parent's shot handling: there is no template, only the composed picture
        // saved and previewed.
        preview(compose(shot));
    }

    Bitmap compose(Bitmap shot) {
        // Draws emojeView at its on-screen size, then stretches it to the shot's size so both
        // layers line up. Example: a 360x640 view laid on a 720x1280 shot is scaled by 2 each way.
        // A different aspect ratio stretches the emoji.
        Bitmap emoje = Bitmap.createBitmap(emojeView.getWidth(), emojeView.getHeight(), Bitmap.Config.ARGB_8888);
        emojeView.draw(new Canvas(emoje));
        return AnimCamreaActivity.overlayBitmaps(shot, Bitmap.createScaledBitmap(emoje, shot.getWidth(), shot.getHeight(), true));
    }

    @Override
    public void onItemClick(HairImage item) {
        // Refreshes every row before the overlay loads the chosen image.
        adapter.notifyDataSetChanged();
        Glide.with(this).load(item.imgpath).into(emojeView);
    }
}
