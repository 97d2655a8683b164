/*
 * Binds feed posts to RecyclerView rows. By post type a row shows no media, an image grid or a
 * video player, followed by the decoded title, a label line, the author and counters, plus a
 * reject reason on the user's own rejected posts. The channel given to setSelectedChannel changes
 * the label and reason lines, and the "adview" flag adds an ad block at positions 2 and 12. A tap
 * on the like area opens the post detail; a tap on a grid image opens the full-screen viewer with
 * every image of that post. The context must be an Activity.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelix.uitl.ConfigManager;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.ads.ExpressAdLoader;
import com.pridatra.npc.besthairdresser.ads.RandomContent;
import com.pridatra.npc.besthairdresser.callback.MarkerListener;
import com.pridatra.npc.besthairdresser.model.LoginInfo;
import com.pridatra.npc.besthairdresser.model.PathInfo;
import com.pridatra.npc.besthairdresser.model.ResourcePath;
import com.pridatra.npc.besthairdresser.model.VideoInfo;
import com.pridatra.npc.besthairdresser.ui.DymicInfoActivity;
import com.pridatra.npc.besthairdresser.ui.ScaleImageActivity;
import com.pridatra.npc.besthairdresser.util.Base64Text;
import com.pridatra.npc.besthairdresser.view.NpcGridView;
import com.pridatra.npc.besthairdresser.view.NpcVideoItemView;
import com.pridatra.npc.besthairdresser.view.videoUitl.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

import common.ui.adapter.BaseRecyclerAdapter;

public class DynamicListAdapter extends BaseRecyclerAdapter<VideoInfo> implements View.OnClickListener,
        CardPhotoAdapter.OnImgItemClickListener {


    Context context;
    /**
     * Channel currently shown. While it is null, none of the own-channel extras (time in the
     * label, reject reason) apply.
     */
    LoginInfo selectedChannel;
    ExpressAdLoader adInfoHelper;
    MarkerListener listener;
    /**
     * Buffer reused for the viewer intent and cleared on every image tap.
     */
    ArrayList<PathInfo> imageList = new ArrayList<PathInfo>();
    private PhotoGridAdapter.OnItemClickListener itemClickListener = null;

    public DynamicListAdapter(Context context) {
        super(context);
        this.context = context;
        adInfoHelper = new ExpressAdLoader();
    }


    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, final int position) {

        // Holders are recycled, so each branch sets the container visibility and removes old
        // children before adding new ones.
        DynamicViewHolder dynamicViewholder = (DynamicViewHolder) holder;
        VideoInfo videoInfo = items.get(position);
        switch (Integer.parseInt(videoInfo.type)) {
            // type is parsed with Integer.parseInt, so a non-numeric value throws
            // NumberFormatException. 0 shows no media, 1 shows images, 2 shows video, and any
            // other number hides both containers.
            case 0:
                dynamicViewholder.textContainer.setVisibility(View.GONE);
                dynamicViewholder.imageContainer.removeAllViews();
                dynamicViewholder.imageContainer.setVisibility(View.GONE);

                break;
            case 1:
                dynamicViewholder.imageContainer.setVisibility(View.VISIBLE);
                dynamicViewholder.textContainer.setVisibility(View.GONE);
                // A new grid is built on every bind and replaces whatever the container held.
                final NpcGridView gridView = new NpcGridView(context);
                // Columns follow the image count. One image gives one column. Two or four give two
                // columns, so four images sit 2 by 2. Every other count, such as 3, 5 or 7, gives
                // three columns.
                switch (videoInfo.resInfos.arrlist.size()) {
                    case 1:
                        gridView.setNumColumns(1);
                        break;
                    case 2:
                    case 4:
                        gridView.setNumColumns(2);
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 9:
                        gridView.setNumColumns(3);
                        break;
                    default:
                        gridView.setNumColumns(3);
                        break;

                }
                CardPhotoAdapter cardPhotoAdapter = new CardPhotoAdapter();
                cardPhotoAdapter.setActivity((Activity) context);
                cardPhotoAdapter.setItems(videoInfo.resInfos.arrlist);

                gridView.setAdapter(cardPhotoAdapter);
                // The adapter registers itself, so image taps come back to onImageClick together
                // with the post's image list.
                cardPhotoAdapter.setOnImgItemClickListener(this);
                dynamicViewholder.imageContainer.removeAllViews();
                dynamicViewholder.imageContainer.addView(gridView);
                dynamicViewholder.imageContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                dynamicViewholder.textContainer.setVisibility(View.GONE);
                // Each bind creates a new video view and controller. When the post has no resource
                // entries, the container is hidden and the view is never attached.
                final NpcVideoItemView videoView = new NpcVideoItemView(context);
                TxVideoPlayerController controller = new TxVideoPlayerController(context, false);
                videoView.setController(controller);


                final List<ResourcePath> arrlist = videoInfo.resInfos.arrlist;
                if (arrlist == null || arrlist.size() == 0) {
                    dynamicViewholder.imageContainer.setVisibility(View.GONE);
                } else {
                    videoView.setVideoInfo(videoInfo);
                    dynamicViewholder.imageContainer.removeAllViews();
                    dynamicViewholder.imageContainer.addView(videoView);
                    dynamicViewholder.imageContainer.setVisibility(View.VISIBLE);

                }

                break;
            default:
                dynamicViewholder.textContainer.setVisibility(View.GONE);
                dynamicViewholder.imageContainer.setVisibility(View.GONE);
                break;
        }
        // Same Base64 fallback as comment text: an empty or failed decode shows the raw title.
        String decodedTitle = Base64Text.decode(videoInfo.title);
        if (TextUtils.isEmpty(decodedTitle)) {
            dynamicViewholder.contentText.setText(videoInfo.title);
        } else {
            dynamicViewholder.contentText.setText(decodedTitle);
        }
        // On the user's own channels of type -2 or -1 the label also shows the post time. A label
        // "Short" with time T gives "Short  #  T  ". Elsewhere the line is only the label followed
        // by two spaces.
        if (selectedChannel != null && selectedChannel.isSelf && (selectedChannel.type == -2 || selectedChannel.type == -1)) {
            dynamicViewholder.labelText.setText(videoInfo.lable.lablename + "  #  " + videoInfo._time + "  ");
        } else {
            dynamicViewholder.labelText.setText(videoInfo.lable.lablename + "  ");
        }

        dynamicViewholder.nicknameText.setText(videoInfo.user.nickname);
        Uri uri = Uri.parse(videoInfo.user.image);
        dynamicViewholder.avatar.setImageURI(uri);
        // The avatar and message views carry the post as a tag, but within this adapter only
        // likeLayout gets a click listener.
        dynamicViewholder.avatar.setTag(videoInfo);
        dynamicViewholder.msgText.setTag(videoInfo);

        dynamicViewholder.likeLayout.setTag(videoInfo);
        dynamicViewholder.likeLayout.setOnClickListener(this);

        dynamicViewholder.goodText.setText(videoInfo.good);
        // The numbers are concatenated with "" so setText receives a String.
        dynamicViewholder.msgText.setText(videoInfo.msgNum + "");
        dynamicViewholder.badText.setText(videoInfo.bad + "");
        dynamicViewholder.shareText.setText(videoInfo.share + "");
        // Only the own channel of type -2 shows the reject reason: a fixed prefix followed by the
        // post's errmsg.
        if (selectedChannel != null && selectedChannel.isSelf && selectedChannel.type == -2) {
            dynamicViewholder.rejectReasonText.setVisibility(View.VISIBLE);

            dynamicViewholder.rejectReasonText.setText("不通过原因：  " + videoInfo.errmsg);

        } else {
            dynamicViewholder.rejectReasonText.setVisibility(View.GONE);
        }
        // The flag is read on every bind. Positions 2 and 12 get a freshly inflated ad block with
        // a random quote and avatar. Other rows clear and hide the container, so a recycled holder
        // drops an old ad.
        if (ConfigManager.getInstance(context).getBoolean("adview")) {
            if (position == 2 || position == 12) {
                dynamicViewholder.adContainer.setVisibility(View.VISIBLE);
                View nativeView = ((Activity) context).getLayoutInflater().inflate(R.layout.express_ad_item, null);
                LinearLayout adcontainer = nativeView.findViewById(R.id.ad_contaner);
                if (dynamicViewholder.adContainer.getChildCount() > 0) {
                    dynamicViewholder.adContainer.removeAllViews();
                }

                dynamicViewholder.adContainer.addView(nativeView);
                ExpressAdLoader adLoader = new ExpressAdLoader();
                adLoader.showAd(adcontainer, (Activity) context, AdManager.placementInterstitialE);
                TextView contentTV = nativeView.findViewById(R.id.comment);
                contentTV.setText(RandomContent.randomQuote());
                String avatarUrl = RandomContent.randomAvatarUrl((Activity) context);
                Uri uriAvatar = Uri.parse(avatarUrl);
                SimpleDraweeView simpleDraweeView = nativeView.findViewById(R.id.comment_user_avatar);
                simpleDraweeView.setImageURI(uriAvatar);

            } else {

                dynamicViewholder.adContainer.removeAllViews();
                dynamicViewholder.adContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * One layout serves every row, since getItemType always returns 0.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.dynamic_item_layout, parent, false);
        return new DynamicViewHolder(itemView);
    }


    @Override
    public int getItemType(int position) {
        return 0;
    }


    /**
     * The channel is read at bind time, so rows already on screen keep their old label and reason
     * text until they are bound again.
     */
    public void setSelectedChannel(LoginInfo loginInfo) {

        selectedChannel = loginInfo;
    }

    public void setListener(MarkerListener listener) {

        this.listener = listener;
    }

    /**
     * Reads the VideoInfo tag set during binding. The like layout and the msg id both open
     * DymicInfoActivity with the post under "intentkey_value"; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        Log.i("aa", "=============onClick===");
        final VideoInfo videoInfo = (VideoInfo) v.getTag();
        ConfigManager.getInstance(context).getString("OpenId");


        Log.i("aa", "=============onClick===");
        switch (v.getId()) {


            case R.id.like_layout:
            case R.id.msg:
                Intent intent = new Intent(context, DymicInfoActivity.class);
                intent.putExtra("intentkey_value", videoInfo);
                context.startActivity(intent);


        }

    }


    /**
     * Copies each imgPath into a PathInfo, so the viewer receives all of the post's images under
     * "name" and the tapped index under "from". For example, a post with three images tapped at
     * itemPosition 1 sends three paths and from = 1.
     */
    @Override
    public void onImageClick(View cardPhotoView, int itemPosition, List<ResourcePath> arrlist) {
        imageList.clear();
        for (ResourcePath resourcePath : arrlist) {
            PathInfo pathInfo = new PathInfo();
            pathInfo.path = resourcePath.imgPath;
            imageList.add(pathInfo);
        }

        Intent intent = new Intent();
        intent.putExtra("name", imageList);
        intent.setClass(context, ScaleImageActivity.class);
        intent.putExtra("from", itemPosition);
        context.startActivity(intent);
    }

    public void setOnItemClickListener(PhotoGridAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Names do not always match the ids: labelText is the time view, contentText shows the title,
     * and the media container is rv_image.
     */
    public class DynamicViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public TextView nicknameText;
        public TextView labelText;
        public ImageView arrowIcon;
        public TextView contentText;
        public LinearLayout imageContainer;
        public TextView goodText;
        public TextView msgText;
        public LinearLayout footerLayout;
        public ImageView shareIcon;
        public TextView textContainer;
        public LinearLayout likeLayout;
        public TextView badText;
        public TextView shareText;
        public TextView rejectReasonText;
        public LinearLayout adContainer;


        public DynamicViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.comment_user_avatar);
            nicknameText = itemView.findViewById(R.id.info_user_name);
            labelText = itemView.findViewById(R.id.time);
            arrowIcon = itemView.findViewById(R.id.arrow_icon_details);
            contentText = itemView.findViewById(R.id.hello_some_haircut_pictures);
            imageContainer = itemView.findViewById(R.id.rv_image);
            goodText = itemView.findViewById(R.id.like_count);
            msgText = itemView.findViewById(R.id.msg);
            footerLayout = itemView.findViewById(R.id.bottom_layout);
            shareIcon = itemView.findViewById(R.id.pyq);
            textContainer = itemView.findViewById(R.id.tv_content_no_pictures);
            likeLayout = itemView.findViewById(R.id.like_layout);

            badText = itemView.findViewById(R.id.bad);
            shareText = itemView.findViewById(R.id.share_text);
            rejectReasonText = itemView.findViewById(R.id.reason);

            adContainer = itemView.findViewById(R.id.adviewlyout);
        }
    }

}
