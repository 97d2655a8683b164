/*
 * Loads the replies to one comment page by page and appends them to the list the adapter shows.
 * Page 0 is requested from onCreate, and later pages come from the scroll listener's onLoadMore.
 * load clears hasMore before each request, and the success callback sets it again only when a full
 * page of 20 arrives. As a result, at most one request is in flight, and paging stops after a
 * short page or any failure.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.ReplyCommentAdapter;
import com.pridatra.npc.besthairdresser.bean.CommentBean;
import com.pridatra.npc.besthairdresser.model.CommentInfo;
import com.pridatra.npc.besthairdresser.model.ImageListResponse;
import com.pridatra.npc.besthairdresser.model.UserDetailResult;
import com.solmelix.uitl.JsonUtil;
import com.solmelix.uitl.ToastUtil;
import com.solmelix.view.RecyclerOnScrollListener;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;

import java.util.ArrayList;
import java.util.List;

/** The replies of one comment ("INTENTKEY" = CommentInfo), 20 a page. */
public class ReplyCommentActivity extends AppCompatActivity {
    ReplyCommentAdapter adapter;
    List<CommentBean> replies = new ArrayList<>();
    String commentId;
    int page;
    boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);
        // The starting intent must carry a CommentInfo under "INTENTKEY"; only its id is kept, to
        // build each page request.
        commentId = ((CommentInfo) getIntent().getSerializableExtra("INTENTKEY")).id;
        adapter = new ReplyCommentAdapter(this);
        adapter.setActivity(this);
        adapter.setComments(replies);
        RecyclerView list = findViewById(R.id.mrecyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    // The counter is pre-incremented, so the first scroll-triggered load asks for
                    // page 1 after the initial page 0.
                    load(++page);
                }
            }
        });
        load(0);
    }

    void load(int page) {
        // Cleared up front so that further scroll events during the request cannot start a second
        // load of the same page; a failed request leaves it false.
        hasMore = false;
        HttpMannanger.getSafeHttp(this, "http://app.example/egpull/getReplyComments.php?id=" + commentId + "&page=" + page, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object msg) {
                ImageListResponse result = JsonUtil.fromJson(msg.toString(), ImageListResponse.class);
                if (result.J_return) {
                    List<CommentBean> items = JsonUtil.fromJsonList(result.J_data, CommentBean.class);
                    replies.addAll(items);
                    // A full page means more may follow: 20 items sets hasMore, while 7 items
                    // marks the end.
                    hasMore = items.size() >= 20;
                    adapter.notifyDataSetChanged();
                } else if (replies.isEmpty()) {
                    ToastUtil.show(ReplyCommentActivity.this, JsonUtil.fromJson(result.J_data, UserDetailResult.class).msg, 1);
                }
            }

            @Override
            public void onBackListenerFailer(Object msg) {
                ToastUtil.show(ReplyCommentActivity.this, msg.toString(), 1);
            }

            @Override
            public void onBackListenerSafeNetError(Object msg) {
                ToastUtil.show(ReplyCommentActivity.this, msg.toString(), 1);
            }
        });
    }
}
