/*
 * Shows a list of comments. Each row has the author's avatar, nickname, sex, location fields and
 * time, and a body that is either text or an image, chosen by contentType. When the "adview"
 * config flag is on, the row at position 1 also gets an ad layout in its adContainer, filled by
 * ExpressAdLoader and given a random quote and avatar. Every other row has its ad container
 * emptied and hidden. Each clickable view holds its CommentBean as a tag, and one onClick routes
 * by view id to the edit, reply or user screen. setActivity must be called before rows are
 * created, and setComments before the list is laid out, because getItemCount reads the list
 * directly.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.pridatra.npc.besthairdresser.bean.CommentBean;
import com.pridatra.npc.besthairdresser.ui.EditComentActivity;
import com.pridatra.npc.besthairdresser.ui.ReplyCommentActivity;
import com.pridatra.npc.besthairdresser.ui.UserWorksActivity;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.ads.ExpressAdLoader;
import com.pridatra.npc.besthairdresser.ads.RandomContent;
import com.pridatra.npc.besthairdresser.util.Base64Text;

import java.util.List;

public class ReplyCommentAdapter extends RecyclerView.Adapter<ReplyCommentAdapter.ReplyViewHolder> implements View.OnClickListener{
    /**
     * Stored by reference in setComments, so a caller that changes the list must notify the
     * adapter itself.
     */
    private List<CommentBean> comments;
    Context context;
    String openId;

    public List<CommentBean> getComments() {
        return comments;
    }

    @Override
    public void onBindViewHolder(final ReplyViewHolder viewHolder, int position) {

        // A missing or empty list leaves the holder untouched, keeping whatever it showed before.
        if (comments == null || comments.size() == 0) {
            return;
        }
        if(position > comments.size()){
            return;
        }

        Log.i("aa","===="+position);

        final  CommentBean comment = comments.get(position);

        // The avatar is a Fresco view given a Uri parsed from the author's image field.
        // comment.user must be non-null for every line that reads it.
        Uri uri = Uri.parse(comment.user.image);
        viewHolder.avatar.setImageURI(uri);
        viewHolder.nicknameText.setText(comment.user.nickname);
        // The sex string goes into the view with id txt_message.
        viewHolder.genderText.setText(comment.user.sex);

        // contentType is a numeric string: 0 is text, 1 is an image URL, and anything else hides
        // both views. A null or non-numeric value throws NumberFormatException out of the bind.
        int  type = Integer.parseInt(comment.contentType);
        switch (type){
            case 0:  //文字
                // Content that is not Base64 (Base64.decode throws IllegalArgumentException) or
                // decodes to nothing is shown raw.
                String contentTxt = Base64Text.decode(comment.content);
                if(TextUtils.isEmpty(contentTxt)){
                    viewHolder.contentText.setText(comment.content);
                }else{
                    viewHolder.contentText.setText(contentTxt);
                }
                viewHolder.contentText.setVisibility(View.VISIBLE);
                viewHolder.contentImage.setVisibility(View.GONE);
                break;
            case 1:  //图片
                viewHolder.contentImage.setVisibility(View.VISIBLE);
                viewHolder.contentText.setVisibility(View.GONE);
                // For image comments, content is treated as the image source and passed straight
                // to Glide.
                Glide.with(context).load(comment.content).into(viewHolder.contentImage);
                break;
            default:
                viewHolder.contentText.setVisibility(View.GONE);
                viewHolder.contentImage.setVisibility(View.GONE);
        }

        viewHolder.ipText.setText(comment.ip);
        viewHolder.ipStrText.setText(comment.ipstr);
        viewHolder.timeText.setText(comment._time);

        // The edit button is always hidden, but it is still tagged and wired, so making it visible
        // is enough to enable the edit screen.
        viewHolder.editButton.setVisibility(View.GONE);
        viewHolder.editButton.setTag(comment);
        viewHolder.editButton.setOnClickListener(this);

        if(comment.replynum != 0){
            viewHolder.replyButton.setVisibility(View.GONE);
        }else{
            viewHolder.replyButton.setVisibility(View.GONE);
        }

        // The reply button and user area are tagged with the comment on every bind, so a recycled
        // row never opens the previous row's comment.
        viewHolder.replyButton.setTag(comment);
        viewHolder.replyButton.setOnClickListener(this);
        viewHolder.userArea.setTag(comment);
        viewHolder.userArea.setOnClickListener(this);

        // The flag is read on every bind, so a change takes effect as rows are rebound.
        boolean adShow = ConfigManager.getInstance(context).getBoolean("adview");
        if(adShow){

            // Only the second row carries an ad. For example, with five comments, position 1 shows
            // its comment plus an ad in adContainer, and positions 0 and 2 to 4 have an empty,
            // hidden container.
            if(position == 1 ){
                viewHolder.adContainer.setVisibility(View.VISIBLE);

                // context must be an Activity here, and again for the ad loader below.
                View adview = ((Activity)context).getLayoutInflater().inflate(R.layout.item_topic_ad,null);

                LinearLayout adContainer = adview.findViewById(R.id.ll_adcontainer);

                // Old children are removed first so that rebinding position 1 does not stack a
                // second ad layout into the same container.
                if(viewHolder.adContainer.getChildCount() > 0){
                    viewHolder.adContainer.removeAllViews();
                }
                viewHolder.adContainer.addView(adview);

                // A new loader is created every time position 1 is bound, and it uses the
                // interstitial placement from AdManager.
                ExpressAdLoader adLoader = new ExpressAdLoader();
                // The loader fills ll_adcontainer inside the newly inflated ad layout, not the
                // holder's own container of the same id.
                adLoader.showAd(adContainer, (Activity) context, AdManager.placementInterstitialF);


                // The ad layout's nickname and avatar views are filled with random content from
                // RandomContent.
                TextView titleText = adview.findViewById(R.id.txt_nickname);
                titleText.setText(RandomContent.randomQuote());

                // This line reads the activity field, not context, so it also depends on
                // setActivity having been called.
                Uri imageUrl = Uri.parse(RandomContent.randomAvatarUrl(activity));
                SimpleDraweeView imageView = adview.findViewById(R.id.img_avatar);
                imageView.setImageURI(imageUrl);

            }else{
                // Rows other than position 1 are cleared explicitly, because a recycled holder may
                // still contain the ad layout added for position 1.
                viewHolder.adContainer.removeAllViews();
                viewHolder.adContainer.setVisibility(View.GONE);
            }
        }
    }



    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates from the activity field, so setActivity must run before RecyclerView first asks
        // for a holder.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_comment_detail,viewGroup,false);
        return new ReplyViewHolder(view);
    }

    Activity activity;

    /**
     * The stored OpenId is read once here and does not follow later changes to the config.
     */
    public ReplyCommentAdapter(Context context){
        this.context = context;
        ConfigManager sp = ConfigManager.getInstance(context);
        openId = sp.getString("OpenId");
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    class ReplyViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        TextView nicknameText,genderText,timeText;
        TextView contentText,ipStrText,editButton,ipText;
        TextView replyButton;
        ImageView contentImage;
        View userArea;
        LinearLayout adContainer;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_avatar);
            genderText = itemView.findViewById(R.id.txt_message);
            nicknameText = itemView.findViewById(R.id.txt_nickname);

            timeText = itemView.findViewById(R.id.txt_time);
            editButton = itemView.findViewById(R.id.txt_edit);
            contentText = itemView.findViewById(R.id.txt_content);
            ipText = itemView.findViewById(R.id.txt_ip);
            ipStrText = itemView.findViewById(R.id.txt_ipstr);

            replyButton = itemView.findViewById(R.id.btn_reply);
            contentImage = itemView.findViewById(R.id.img_content);
            userArea = itemView.findViewById(R.id.rll_user);
            adContainer = itemView.findViewById(R.id.ll_adcontainer);

        }
    }

    @Override
    public void onClick(View view) {

        // Every view given this listener in onBindViewHolder carries a CommentBean tag, so the
        // cast holds for the three ids handled below.
        CommentBean comment = (CommentBean) view.getTag();
        Intent intent = new Intent();
        int id = view.getId();
        switch (id){
            case R.id.txt_edit:
                //点击编辑
                intent.putExtra("name",comment);
                intent.setClass(context, EditComentActivity.class);
                context.startActivity(intent);
                break;

            case R.id.btn_reply:
                // The reply screen receives the full comment under "INTENTKEY".
                intent.putExtra("INTENTKEY",comment);
                intent.setClass(context, ReplyCommentActivity.class);
                context.startActivity(intent);
                break;

            case R.id.rll_user:
                // The user screen receives only the author's openId, under the same "INTENTKEY"
                // key that the reply screen uses for a whole comment.
                Intent mIntent = new Intent(context,UserWorksActivity.class);
                mIntent.putExtra("INTENTKEY",comment.user.openId);
                context.startActivity(mIntent);
                break;


                default:
        }
    }






}
