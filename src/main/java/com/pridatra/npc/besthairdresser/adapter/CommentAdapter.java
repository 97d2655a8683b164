/*
 * Binds a list of CommentInfo records to item_comment rows in a RecyclerView. Each row shows the
 * author's avatar, nickname and sex, then either text or an image chosen by contentType, plus ip,
 * location text and time. The edit, works and reply views carry the comment as their tag and route
 * taps through onClick, which opens an editor, the author's works list or a reply screen. When the
 * "adview" config flag is on, the second row also hosts an ad layout. Both setActivity and
 * setComments must run before the list lays out, because view creation, counting and the ad avatar
 * read those fields.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.ads.ExpressAdLoader;
import com.pridatra.npc.besthairdresser.ads.RandomContent;
import com.pridatra.npc.besthairdresser.model.CommentInfo;
import com.pridatra.npc.besthairdresser.ui.EditComentActivity;
import com.pridatra.npc.besthairdresser.ui.ReplyCommentActivity;
import com.pridatra.npc.besthairdresser.ui.UserWorksActivity;
import com.pridatra.npc.besthairdresser.util.Base64Text;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> implements View.OnClickListener {

    /**
     * Set only through setComments and kept as given, so changes the caller makes to its list show
     * up after a notify call.
     */
    private List<CommentInfo> comments;
    Activity activity;

    public List<CommentInfo> getComments() {
        return comments;
    }
    Context context;
    /**
     * Read once, at construction, from ConfigManager under "OpenId".
     */
    String openId;

    public CommentAdapter(Context context) {
        this.context = context;
        openId = ConfigManager.getInstance(context).getString("OpenId");
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // Skips binding until setComments has supplied a list that is not empty.
        if (comments != null&&comments.size()!=0&&(position<=comments.size())) {
            Log.i("aa","===="+position);
            CommentInfo comment = comments.get(position);
            Uri uri = Uri.parse(comment.user.image);
            holder.avatarView.setImageURI(uri);
            holder.nicknameView.setText(comment.user.nickname);
            holder.genderView.setText(comment.user.sex);
            // contentType must hold a decimal integer, because parseInt throws on null or other
            // text and nothing here catches it. 0 means text, 1 means an image, and any other
            // value hides both content views.
            switch (Integer.parseInt(comment.contentType)) {
                case 0: {
                    // The content is decoded as Base64. If it is not Base64 or decoding gives an
                    // empty string, the raw content is shown instead.
                    String imgcode = Base64Text.decode(comment.content);
                    if (TextUtils.isEmpty(imgcode)) {
                        holder.contentView.setText(comment.content);
                    } else {
                        holder.contentView.setText(imgcode);
                    }
                    holder.contentView.setVisibility(View.VISIBLE);
                    holder.imageContent.setVisibility(View.GONE);
                }
                break;
                case 1: {
                    holder.imageContent.setVisibility(View.VISIBLE);
                    holder.contentView.setVisibility(View.GONE);
                    // For image comments, the content field is handed to Glide as the source to
                    // load.
                    Glide.with(context)
                            .load(comment.content)
                            .into(holder.imageContent);
                }
                break;
                default: {
                    holder.contentView.setVisibility(View.GONE);
                    holder.imageContent.setVisibility(View.GONE);
                }
                break;
            }

            holder.ipView.setText(comment.ip);
            holder.ipStrView.setText(comment.ipstr);
            holder.timeView.setText(comment._time);
            // The edit view is hidden but still gets its tag and listener, so onClick can handle
            // it if it is made visible.
            holder.editButton.setVisibility(View.GONE);
            holder.editButton.setTag(comment);
            holder.editButton.setOnClickListener(this);
            if (comment.replynum != 0) {
                holder.replyButton.setVisibility(View.GONE);
            } else {
                holder.replyButton.setVisibility(View.GONE);
            }
            holder.replyButton.setTag(comment);
            holder.replyButton.setOnClickListener(this);
            holder.worksButton.setTag(comment);
            holder.worksButton.setOnClickListener(this);
            // Holders are recycled, so every bind sets the container's state. Position 1 gets the
            // ad; all other rows are emptied and hidden, so a holder that once showed the ad does
            // not carry it into another row.
            if(ConfigManager.getInstance(context).getBoolean("adview")){
                if(position==1){
                    holder.adContainer.setVisibility(View.VISIBLE);
                    // The adapter's context is cast to Activity here, so while adview is on it
                    // must be an Activity.
                    View view=((Activity)context).getLayoutInflater().inflate(R.layout.layout_ads,null);
                    LinearLayout ad = view.findViewById(R.id.layout_ad);
                    // Clears any ad left from an earlier bind of this holder, so ads do not stack
                    // up.
                    if(holder.adContainer.getChildCount()>0) {
                        holder.adContainer.removeAllViews();
                    }
                    holder.adContainer.addView(view);
                    ExpressAdLoader expressAdLoader=new ExpressAdLoader();
                    // Each bind of position 1 creates a new loader and requests a fresh ad into
                    // the inflated layout.
                    expressAdLoader.showAd(ad,(Activity)context, AdManager.placementInterstitialF);
                    TextView tv= view.findViewById(R.id.textview_title);
                    tv.setText(RandomContent.randomQuote());
                    // This uses the activity field rather than context, so setActivity must
                    // already have run.
                    Uri avatarUri = Uri.parse(RandomContent.randomAvatarUrl(activity));
                    SimpleDraweeView avatarView = view.findViewById(R.id.imageview_avatar);
                    avatarView.setImageURI(avatarUri);
                }else{
                    holder.adContainer.removeAllViews();
                    holder.adContainer.setVisibility(View.GONE);
                }
            }

        }

    }


    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity field and uses parent only for layout params; a null activity
        // fails here.
        return new CommentViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setComments(List<CommentInfo> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        // Throws if setComments has not been given a list.
        return comments.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the CommentInfo set during binding, and the view id picks the target screen.
        CommentInfo comment = (CommentInfo) v.getTag();
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.textview_edit:{
                // CommentInfo is passed whole as an extra, so it must be Serializable or
                // Parcelable. The edit screen reads it under "name" and the reply screen under
                // "INTENTKEY".
                intent.putExtra("name",comment);
                intent.setClass(context, EditComentActivity.class);
                context.startActivity(intent);
            }
            break;
            case R.id.layout_works: {
                Intent intent1=new Intent(context, UserWorksActivity.class);
                // The works screen receives only the author's openId, not the whole comment.
                intent1.putExtra("INTENTKEY",comment.user.openId);
                context.startActivity(intent1);
            }
            break;
            case R.id.textview_reply: {
                intent.putExtra("INTENTKEY",comment);
                intent.setClass(context, ReplyCommentActivity.class);
                context.startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Looks up each row's views once, so binding does not repeat findViewById. Field names and
     * view ids differ in places: the nickname goes to textview_title and the sex to
     * textview_message.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;

        TextView genderView;

        TextView nicknameView;

        TextView timeView;

        TextView editButton;

        TextView contentView;

        TextView ipView;

        TextView ipStrView;

        TextView replyButton;

        ImageView imageContent;

        View worksButton;
        LinearLayout adContainer;
        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.imageview_avatar);
            genderView = (TextView) itemView.findViewById(R.id.textview_message);
            nicknameView = (TextView) itemView.findViewById(R.id.textview_title);
            timeView = (TextView) itemView.findViewById(R.id.textview_time);
            editButton = (TextView) itemView.findViewById(R.id.textview_edit);
            contentView = (TextView) itemView.findViewById(R.id.textview_basic);
            ipView = (TextView) itemView.findViewById(R.id.textview_ip);
            ipStrView = (TextView) itemView.findViewById(R.id.textview_ipstr);
            replyButton=(TextView)itemView.findViewById(R.id.textview_reply);
            imageContent=(ImageView)itemView.findViewById(R.id.imageview);
            worksButton=itemView.findViewById(R.id.layout_works);
            adContainer =(LinearLayout)itemView.findViewById(R.id.layout_ad) ;
        }
    }
}
