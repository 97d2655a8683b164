/*
 * Lists one user's comments with the topic title, time, body and reply count, and opens the
 * commented topic when the detail button is pressed. Binding builds a coloured HTML title from a
 * label chosen by type and the decoded or raw toppic_title, then shows the body as text or as a
 * Glide image according to contentType. Pressing the detail button checks the network, shows a
 * loading dialog and requests the topic by id. On success, the first VideoInfo in the reply opens
 * DymicInfoActivity; otherwise a message from the server is shown. Context must be an Activity for
 * the network check and the dialog.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.solmelix.baseadapter.BaseRclvAdapter;
import com.solmelix.uitl.NetworkUtil;
import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.model.ImageListResponse;
import com.pridatra.npc.besthairdresser.model.UserDetailResult;
import com.pridatra.npc.besthairdresser.model.CommentInfo;
import com.pridatra.npc.besthairdresser.model.VideoInfo;
import com.pridatra.npc.besthairdresser.ui.DymicInfoActivity;
import com.pridatra.npc.besthairdresser.ads.LoadingDialog;
import com.pridatra.npc.besthairdresser.util.Base64Text;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.io.Serializable;
import java.util.List;

public class UserCommentAdapter extends BaseRclvAdapter<CommentInfo> implements View.OnClickListener{
    Context context;
    String openId;

    public UserCommentAdapter(Context context){
        super(context);
        this.context = context;
        ConfigManager sp = ConfigManager.getInstance(context);
        openId = sp.getString("OpenId");
    }


    /**
     * The adapter has a single view type, 0, so one layout serves every row.
     */
    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserCommentAdapter.CommentViewHolder viewHolder = (UserCommentAdapter.CommentViewHolder) holder;
        CommentInfo comment = items.get(position);

        // title holds only the label prefix. Type 0 leaves it empty, so the HTML then starts
        // directly with the underlined topic title.
        String title = "";
        // toppic_title is Base64 like content. If it is not Base64 or decodes to an empty string,
        // the raw field is shown instead.
        String titleText = Base64Text.decode(comment.toppic_title);
        // type and contentType are numeric strings. A null or non-numeric value throws
        // NumberFormatException and the row is not bound.
        int type =  Integer.parseInt(comment.type);
        switch (type){
            case 0:
                title = "";
                break;
            case 1:  //图片
                title = "#图片#";
                break;
            case 2:  //短视频
                title = "#短视频#";
                break;
            default:
                title = "#其他#";
                break;
        }

        // Example: type 2 with a decodable title renders the short-video label in #ff6f00,
        // followed by the decoded title underlined in #424242. If decoding gives an empty string,
        // the raw toppic_title is used instead.
        if(TextUtils.isEmpty(titleText)){
            viewHolder.titleText.setText(Html.fromHtml("<font color=#ff6f00>"+title+"</font><font color=#424242><u>"+comment.toppic_title+"</u></font>"));
        }else{
            viewHolder.titleText.setText(Html.fromHtml("<font color=#ff6f00>"+title+"</font><font color=#424242><u>"+titleText+"</u></font>"));
        }

        viewHolder.timeText.setText(comment._time);

        int  contentType = Integer.parseInt(comment.contentType);
        // Same rule as the other comment lists: 0 is decoded text with the raw fallback, 1 is an
        // image URL for Glide, and anything else hides both views.
        switch (contentType){
            case 0:  //文字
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
                Glide.with(context).load(comment.content).into(viewHolder.contentImage);
                break;
            default:
                viewHolder.contentText.setVisibility(View.GONE);
                viewHolder.contentImage.setVisibility(View.GONE);
        }

        // A non-zero count shows, for example, 3 as "3回复". At zero the view is hidden, but it is
        // still tagged and given the listener below.
        if(comment.replynum != 0){
            viewHolder.replyCountText.setVisibility(View.VISIBLE);
            viewHolder.replyCountText.setText(comment.replynum+"回复");
        }else{
            viewHolder.replyCountText.setVisibility(View.GONE);
        }
        viewHolder.replyCountText.setTag(comment);
        viewHolder.replyCountText.setOnClickListener(this);

        // onClick reads this tag back to get the topic_id to request.
        viewHolder.detailButton.setTag(comment);
        viewHolder.detailButton.setOnClickListener(this);
    }



    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.item_usercomment,viewGroup,false);
        return new UserCommentAdapter.CommentViewHolder(view);
    }

    class CommentViewHolder extends RecyclerView.ViewHolder{

        TextView titleText,timeText;
        TextView contentText,replyCountText;
        ImageView contentImage;
        View detailButton;


        public CommentViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.txt_content);
            titleText = itemView.findViewById(R.id.txt_title);
            timeText = itemView.findViewById(R.id.txt_time);
            replyCountText = itemView.findViewById(R.id.btn_reply);
            contentImage = itemView.findViewById(R.id.img_content);

            detailButton = itemView.findViewById(R.id.btn_showdetail);
        }
    }

    @Override
    public void onClick(View view) {

        // Only btn_showdetail triggers an action. Taps on any other id wired to this listener fall
        // to default and do nothing.
        CommentInfo comment = (CommentInfo) view.getTag();
        int vid = view.getId();
        switch (vid){
            case R.id.btn_showdetail:
                loadTopicDetail(comment.topic_id);

                break;

            default:

        }
    }

    private void loadTopicDetail(String topicId){
        // When the check fails, the method returns before the dialog is shown, so no dismiss is
        // needed on that path.
        if( !NetworkUtil.getInstance().check((Activity) context)){
            return;
        }

        // The dialog is shown before the request starts, and each of the three callbacks dismisses
        // it first, whatever the outcome.
        LoadingDialog.show((Activity) context,true);

        // The topic id is appended as-is as the id query parameter.
        String url  = "http://api.example/egpull/getResInfo.php?id="+topicId;

        // 开始请求数据
        HttpMannanger.getSafeHttp(context, url, new HttpCallBack() {
            @Override
            public void onBackListenerFailer(Object o) {
                // Both failure callbacks show the callback object's text as a toast.
                LoadingDialog.dismiss();
                ToastShowUtil.toast(context,o.toString());
            }

            @Override
            public void onBackListenerSafeNetError(Object o) {
                LoadingDialog.dismiss();
                ToastShowUtil.toast(context,o.toString());
            }

            @Override
            public void onBackListenerSuceesse(Object o) {
                LoadingDialog.dismiss();
                // The raw body is parsed into ImageListResponse, and its J_return flag chooses
                // between opening the topic and showing an error message.
                ImageListResponse result = JSON.parseObject(o.toString(),ImageListResponse.class);
                // When J_return is true, J_data is a JSON array of VideoInfo and only the
                // first entry is opened. An empty array just ends quietly.
                if(result.J_return){
                    List<VideoInfo> list = JSON.parseArray(result.J_data,VideoInfo.class);

                    //加载成功显示
                    if(list == null || list.size() == 0){
                        return;
                    }
                    Intent intent = new Intent(context, DymicInfoActivity.class);
                    // DymicInfoActivity reads this extra back as a VideoInfo.
                    intent.putExtra("intentkey_value", (Serializable) list.get(0));
                    context.startActivity(intent);

                }else{
                    // On failure, J_data is read as UserDetailResult to show its msg. If that parse
                    // fails, the error is only printed.
                    try {
                        UserDetailResult detail = JSON.parseObject(result.J_data,UserDetailResult.class);
                        ToastUtil.show(context,  detail.msg, Toast.LENGTH_LONG) ;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


}
