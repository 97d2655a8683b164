/*
 * Binds comment entries to RecyclerView rows. Each row shows the author's avatar, nickname and
 * sex, then text or an image depending on the content type, the ip fields and time, and a reply
 * count. When the "adview" flag is on, an ad block is added to the row at position 2. The OpenId
 * read at construction decides, row by row, whether the delete button shows. Clickable widgets
 * carry their CommentInfo as a tag, so the shared onClick can read it back and open the user page,
 * the edit screen or the reply screen. The context must be an Activity, because ad inflation and
 * startActivityForResult cast it.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelix.uitl.ConfigManager;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.ads.ExpressAdLoader;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.ads.RandomContent;
import com.pridatra.npc.besthairdresser.model.CommentInfo;
import com.pridatra.npc.besthairdresser.ui.EditComentActivity;
import com.pridatra.npc.besthairdresser.ui.ReplyCommentActivity;
import com.pridatra.npc.besthairdresser.ui.UserWorksActivity;
import com.pridatra.npc.besthairdresser.util.Base64Text;

import common.ui.adapter.BaseRecyclerAdapter;

public class CommentListAdapter extends BaseRecyclerAdapter<CommentInfo> implements View.OnClickListener {

    Context context;
    /**
     * OpenId of the current user, read once in the constructor, so a later change in ConfigManager
     * is not seen here. It must be non-null when rows bind, because onBindItemHolder calls equals
     * on it.
     */
    String openId;


    public CommentListAdapter(Context context) {
        super(context);
        this.context = context;

        openId = ConfigManager.getInstance(context).getString("OpenId");

    }


    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, final int position) {
        // Runs for every bound row, and holders are recycled. For that reason each visibility
        // change below is made in both branches, so state left by an earlier comment is
        // overwritten.
        CommentViewHolder commentViewholder = (CommentViewHolder) holder;
        CommentInfo commentInfo = items.get(position);
        // The author's image string is parsed as a URI and handed to the Fresco view, which loads
        // it.
        Uri uriAvatar = Uri.parse(commentInfo.user.image);
        commentViewholder.avatar.setImageURI(uriAvatar);
        commentViewholder.nicknameText.setText(commentInfo.user.nickname);
        commentViewholder.sexText.setText(commentInfo.user.sex);
        //0：文字,1:图片,
        switch (Integer.parseInt(commentInfo.contentType)) {
            // contentType is parsed with Integer.parseInt, so a non-numeric value throws
            // NumberFormatException and the bind fails. Any number other than 0 or 1 hides both
            // the text and the image views.
            case 0:
                commentViewholder.contentText.setVisibility(View.VISIBLE);
                commentViewholder.contentImage.setVisibility(View.GONE);
                // Text content is treated as Base64 and decoded with the platform default charset,
                // so "aGk=" shows as "hi". If the decoded text is empty, or the content is not
                // Base64 (android.util.Base64 throws IllegalArgumentException), the raw content is shown.
                String decodedContent = Base64Text.decode(commentInfo.content);
                if (TextUtils.isEmpty(decodedContent)) {
                    commentViewholder.contentText.setText(commentInfo.content);
                } else {
                    commentViewholder.contentText.setText(decodedContent);
                }

                break;
            case 1:
                commentViewholder.contentImage.setVisibility(View.VISIBLE);
                commentViewholder.contentText.setVisibility(View.GONE);
                // For image content the content string itself is passed to Glide as the load
                // source.
                Glide.with(context).load(commentInfo.content).into(commentViewholder.contentImage);
                break;

            default:
                commentViewholder.contentText.setVisibility(View.GONE);
                commentViewholder.contentImage.setVisibility(View.GONE);
                break;
        }
        commentViewholder.ipText.setText(commentInfo.ip);
        commentViewholder.ipStrText.setText(commentInfo.ipstr);
        commentViewholder.timeText.setText(commentInfo._time);
        // The delete button is hidden when the author's openId equals the stored one and shown
        // otherwise. Its tag and listener are set in both cases.
        if (openId.equals(commentInfo.user.openId)) {
            commentViewholder.deleteButton.setVisibility(View.GONE);
        } else {
            commentViewholder.deleteButton.setVisibility(View.VISIBLE);
        }
        // Each clickable view carries the comment as its tag, so onClick can cast it back without
        // tracking adapter positions.
        commentViewholder.deleteButton.setTag(commentInfo);
        commentViewholder.deleteButton.setOnClickListener(this);
        // A zero reply count hides the counter. A count of 3 shows "3回复".
        if (commentInfo.replynum != 0) {
            commentViewholder.replyCountText.setVisibility(View.VISIBLE);
            commentViewholder.replyCountText.setText(commentInfo.replynum + "回复");

        } else {
            commentViewholder.replyCountText.setVisibility(View.GONE);
        }
        commentViewholder.replyCountText.setTag(commentInfo);
        commentViewholder.replyCountText.setOnClickListener(this);
        // replyButton is the info_user_head view, so a tap here goes to the user works branch of
        // onClick, not to a reply screen.
        commentViewholder.replyButton.setTag(commentInfo);
        commentViewholder.replyButton.setOnClickListener(this);
        // The flag is read on every bind, so a change affects only rows bound afterwards. Only
        // position 2 gets the ad. Other rows clear and hide the container, so a recycled holder
        // that once held the ad drops it.
        if (ConfigManager.getInstance(context).getBoolean("adview")) {

            if (position == 2) {
                commentViewholder.adContainer.setVisibility(View.VISIBLE);
                // A fresh express_ad_item view is inflated per bind. Its inner ad_contaner
                // receives the loaded ad, while its comment and avatar views get a random quote
                // and a random avatar.
                View nativeView = ((Activity) context).getLayoutInflater().inflate(R.layout.express_ad_item, null);
                LinearLayout adcontainer = nativeView.findViewById(R.id.ad_contaner);
                // Earlier children are removed first, so rebinding position 2 does not stack ad
                // views.
                if (commentViewholder.adContainer.getChildCount() > 0) {
                    commentViewholder.adContainer.removeAllViews();
                }

                commentViewholder.adContainer.addView(nativeView);
                ExpressAdLoader adLoader = new ExpressAdLoader();
                adLoader.showAd(adcontainer, (Activity) context, AdManager.placementInterstitialE);
                TextView contentTV = nativeView.findViewById(R.id.comment);
                contentTV.setText(RandomContent.randomQuote());
                String avatarUrl = RandomContent.randomAvatarUrl((Activity) context);
                Uri uri = Uri.parse(avatarUrl);
                SimpleDraweeView simpleDraweeView = nativeView.findViewById(R.id.comment_user_avatar);
                simpleDraweeView.setImageURI(uri);
            } else {
                commentViewholder.adContainer.removeAllViews();
                commentViewholder.adContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Every row uses comment_item_layout, since getItemType always returns 0.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.comment_item_layout, parent, false);
        return new CommentViewHolder(itemView);
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    /**
     * Shared click handler; the view's tag must be the CommentInfo set during binding. The plain
     * intent is built up front but is used only by the delete and reply-count branches. Ids not
     * listed fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        CommentInfo commentInfo = (CommentInfo) v.getTag();
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.info_user_head:
                Intent userIntent = new Intent(context, UserWorksActivity.class);
                userIntent.putExtra("INTENTKEY", commentInfo.user.openId);
                context.startActivity(userIntent);
                break;

            // The delete button opens EditComentActivity with the comment under "name" and request
            // code 1, so the result returns to the hosting Activity's onActivityResult.
            case R.id.delete_button:
                intent.putExtra("name", commentInfo);
                intent.setClass(context, EditComentActivity.class);
                ((Activity) context).startActivityForResult(intent, 1);
                break;
            // The reply count opens ReplyCommentActivity with the whole comment under "INTENTKEY".
            // The user branch above uses the same key but passes only the author's openId string.
            case R.id.replycount:
                intent.putExtra("INTENTKEY", commentInfo);
                intent.setClass(context, ReplyCommentActivity.class);
                context.startActivity(intent);
                break;
        }


    }

    /**
     * Holds the row's views, looked up once per inflated item. Field names do not always match the
     * ids: nicknameText is the comment view and replyButton is info_user_head, and onClick relies
     * on that id.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView nicknameText;
        TextView sexText;
        TextView timeText;
        TextView deleteButton;
        TextView ipText;
        TextView ipStrText;
        TextView contentText;
        TextView replyCountText;
        ImageView contentImage;
        View replyButton;
        LinearLayout adContainer;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.comment_user_avatar);
            sexText = itemView.findViewById(R.id.sex_text);
            nicknameText = itemView.findViewById(R.id.comment);
            timeText = itemView.findViewById(R.id.time);
            deleteButton = itemView.findViewById(R.id.delete_button);
            contentText = itemView.findViewById(R.id.content_text);
            ipText = itemView.findViewById(R.id.ip_text);
            ipStrText = itemView.findViewById(R.id.ipstring_text);
            replyCountText = itemView.findViewById(R.id.replycount);
            contentImage = itemView.findViewById(R.id.content_image);
            replyButton = itemView.findViewById(R.id.info_user_head);
            adContainer = itemView.findViewById(R.id.ad_contaner);


        }
    }
}
