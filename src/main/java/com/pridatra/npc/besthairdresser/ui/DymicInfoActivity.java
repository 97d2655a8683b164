/*
 * Shows one post passed in the launching intent, with its author, text, an image grid or video
 * player, vote and share counts, and a paged comment list. onCreate reads the post and calls
 * initViews, which sets up the comment list and requests page 0. It then calls bindData, which
 * fills the header views. That order matters, because bindData uses commentButton and
 * followButton, which only initViews looks up. Clicks go through onClick to good, bad, share,
 * followUser or other activities. good and bad store a per-post mark after a successful request,
 * so a repeat vote is refused. share updates a counter, builds thumbnail bytes and passes them
 * through shareHandler, which builds a mini-program message and sends it with the registered
 * IWXAPI.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.snackbar.Snackbar;
import com.solmelix.uitl.AppUtil;
import com.solmelix.uitl.BitmapUtil;
import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.JsonUtil;
import com.solmelix.uitl.MarkUtil;
import com.solmelix.uitl.NetworkUtil;
import com.solmelix.uitl.ToastUtil;
import com.solmelix.view.RecyclerOnScrollListener;
import com.solmelix.view.SpaceItemDecoration;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.CardPhotoAdapter;
import com.pridatra.npc.besthairdresser.adapter.CommentListAdapter;
import com.pridatra.npc.besthairdresser.model.CommentInfo;
import com.pridatra.npc.besthairdresser.model.PathInfo;
import com.pridatra.npc.besthairdresser.model.ResourcePath;
import com.pridatra.npc.besthairdresser.model.VideoInfo;
import com.pridatra.npc.besthairdresser.model.UserDetailResult;
import com.pridatra.npc.besthairdresser.model.UserDetailResponse;
import com.pridatra.npc.besthairdresser.model.ImageListResponse;
import com.pridatra.npc.besthairdresser.ads.AdManager;
import com.pridatra.npc.besthairdresser.ads.ExpressAdLoader;
import com.pridatra.npc.besthairdresser.ads.LoadingDialog;
import com.pridatra.npc.besthairdresser.ads.RandomContent;
import com.pridatra.npc.besthairdresser.util.Base64Text;
import com.pridatra.npc.besthairdresser.view.NpcGridView;
import com.pridatra.npc.besthairdresser.view.NpcVideoItemView;
import com.pridatra.npc.besthairdresser.view.videoUitl.TxVideoPlayerController;
import com.pridatra.npc.besthairdresser.view.videoUitl.VideoPlayerManager;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;
import com.tdpanda.npclib.www.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves as the click listener for every view wired below and as the image-tap
 * callback of the photo grid adapter.
 */
public class DymicInfoActivity extends AppCompatActivity implements View.OnClickListener,CardPhotoAdapter.OnImgItemClickListener{
    /**
     * Set in onCreate from the "intentkey_value" extra, or to a new empty VideoInfo when that
     * extra is absent. Every request and click handler reads its videoid, type, user and count
     * fields.
     */
    VideoInfo dynamicInfo;

    TextView followButton;
    /**
     * bindData fills these from the post. After a successful vote, goodCount and badCount are
     * overwritten with the bound value plus one.
     */
    TextView goodCount,msgCount, badCount,shareCount;
    ImageView goodIcon,badIcon;
    /**
     * Animation overlay that playEffect shows. Its onFinished callback hides it again.
     */
    SVGAImageView svgaView;
    /**
     * Empty-state prompt. loadComments hides it when a comment page arrives and shows it only when
     * the server returns no list and nothing is listed yet.
     */
    TextView commentButton;

    RecyclerView recyclerView;
    CommentListAdapter commentAdapter;

    private IWXAPI wxApi;

    /**
     * Backing list handed to commentAdapter in initViews. loadComments edits the adapter's list
     * through getData() instead of replacing it.
     */
    List<CommentInfo> comments = new ArrayList<>();
    /**
     * A further page is requested only while the adapter's hasMore flag, set by the last
     * loadComments reply, is true.
     */
    RecyclerOnScrollListener loadMoreListener=new RecyclerOnScrollListener() {
        @Override
        public void onLoadMore() {
            if (commentAdapter.hasMore()) {
                // Pre-increment: after page 0 is loaded, the first scroll asks for page 1, and
                // page stays 1 even if that request fails.
                loadComments(++ page, true);
            }
        }
    };

    /**
     * Number of the page last requested. initViews and onActivityResult reset it to 0.
     */
    int page;

    /**
     * Receives the thumbnail bytes from share() and builds the share request. The Handler is
     * created with no Looper argument during activity construction, so it runs on the thread that
     * built the activity.
     */
    private Handler shareHandler=new Handler(){
        @TargetApi(Build.VERSION_CODES.FROYO)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be the byte array that share() posts. Any other type would throw a
            // ClassCastException here.
            byte[] thumbData  = (byte[])msg.obj;

            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl="http://www.qq.com"; // 兼容低版本的网页链接

            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
            // The post's videoid goes in the pid query parameter, so the mini-program page opens
            // this same post.
            miniProgramObj.path = "/pages/zuoweninfo/zuoweninfo?pid="+dynamicInfo.videoid;    //小程序页面路径
            WXMediaMessage wxMessage = new WXMediaMessage(miniProgramObj);

            // If decoding gives an empty result, the raw title is used. Title and description get
            // the same text in both branches.
            String desc=Base64Text.decode(dynamicInfo.title);
            if(TextUtils.isEmpty(desc)){
                desc=dynamicInfo.title;
                wxMessage.description=wxMessage.title=desc;
            }else {
                wxMessage.description=desc;
                wxMessage.title=desc;
            }
            wxMessage.thumbData=thumbData;
            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Empty transaction id: nothing in this class matches a response back to this request.
            req.transaction = "";
            // WXSceneSession sends the message to a single chat rather than to the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = wxMessage;
            wxApi.sendReq(req);
            LoadingDialog.dismiss();
        }
    };

    /**
     * Reused by onImageClick, which clears and refills it on each tap before passing it as the
     * "name" extra.
     */
    ArrayList<PathInfo> imageList = new ArrayList<>();


    private void loadInitialState(boolean shouldUpdateViews)
    {
        Map<String,String> params=new HashMap<>();
    }

    /**
     * Looks up shared views, wires the comment list and click targets, shows the loading dialog
     * and requests comment page 0 as a replacing load. It then starts an express ad in
     * ad_container. It must run before bindData.
     */
    private void initViews()
    {
        followButton=findViewById(R.id.title2);
        followButton.setOnClickListener(this);
        followButton.setVisibility(View.VISIBLE);

        svgaView = this.findViewById(R.id.loading_view);
        recyclerView=findViewById(R.id.content);

        commentAdapter=new CommentListAdapter(this);
        commentAdapter.setData(comments);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Both spacing arguments are 2dp converted to pixels, so the gap scales with screen
        // density.
        SpaceItemDecoration spaceDecoration=new SpaceItemDecoration(AppUtil.dp2px(this,2),AppUtil.dp2px(this,2));
        recyclerView.addItemDecoration(spaceDecoration);
        recyclerView.setAdapter(commentAdapter);
        recyclerView.addOnScrollListener(loadMoreListener);
        findViewById(R.id.msg).setOnClickListener(this);
        findViewById(R.id.fab).setOnClickListener(this);

        findViewById(R.id.user).setOnClickListener(this);
        commentButton=findViewById(R.id.comment);
        page=0;
        // Whichever loadComments callback runs dismisses this dialog, or loadComments dismisses it
        // at once when offline.
        LoadingDialog.show(this, true);
        loadComments(page, false);



        ExpressAdLoader mExpressAdLoader = new ExpressAdLoader();
        LinearLayout adContainer = findViewById(R.id.ad_container);
        mExpressAdLoader.showAd(adContainer, this, AdManager.placementInterstitialG);
    }

    /**
     * Fetches one comment page for dynamicInfo.videoid. With loadAppend true the results go after
     * the existing ones (scroll paging); with false the list is cleared first (first load and
     * refresh after posting). For example, a page of 20 keeps hasMore true so the next scroll asks
     * for page+1, while a page of 7 sets it false. Any failure also sets hasMore false, so
     * scrolling stops requesting until page is reset.
     */
    private void loadComments(int page, boolean loadAppend)
    {
        // When offline, no request is made; page and hasMore are left as they were.
        if(!NetworkUtil.getInstance().isNetworkAvailable(this)){
            LoadingDialog.dismiss();
            return;
        }

        // The post id and page number go as query parameters of a GET request.
        HttpMannanger.getSafeHttp(this, "http://app.example/egpull/getComments.php?id="+this.dynamicInfo.videoid+"&page="+page, new HttpCallBack() {
            @Override
            public void onBackListenerFailer(Object msg) {
                LoadingDialog.dismiss();
                commentAdapter.setHasMore(false);
                commentAdapter.notifyDataSetChanged();

                Snackbar.make(recyclerView, msg.toString(), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }

            @Override
            public void onBackListenerSafeNetError(Object msg) {
                LoadingDialog.dismiss();
                commentAdapter.setHasMore(false);
                commentAdapter.notifyDataSetChanged();

                Snackbar.make(recyclerView, msg.toString(), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }

            @Override
            public void onBackListenerSuceesse(Object msg) {

                ImageListResponse result= JsonUtil.fromJson(msg.toString(),ImageListResponse.class);
                // J_return true means J_data holds the comment array for this page.
                if(result .J_return) {
                    // Hides the empty-state prompt even if the returned array is empty.
                    commentButton.setVisibility(View.GONE);
                    List<CommentInfo> infoList=JsonUtil.fromJsonList(result.J_data, CommentInfo.class);
                    // Appending keeps earlier pages. A replacing load drops them, so a refresh
                    // after posting starts over from page 0.
                    if(loadAppend){
                        commentAdapter.getData().addAll(infoList);
                    }else{
                        commentAdapter.getData().clear();
                        commentAdapter.getData().addAll(infoList);
                    }

                    // 20 is the page size this client expects. A full page means more may follow;
                    // a shorter page ends paging.
                    if(infoList.size()<20){
                        commentAdapter.setHasMore(false);
                    }else{
                        commentAdapter.setHasMore(true);
                    }
                    commentAdapter.notifyDataSetChanged();

                }else {
                    // When J_return is false, J_data is parsed as a UserDetailResult. If that
                    // parse throws, the catch skips the prompt below and only logs.
                    UserDetailResult userDetailResult=null;
                    try {
                        userDetailResult = JsonUtil.fromJson(result.J_data, UserDetailResult.class);
                        // The prompt appears only when nothing is listed. An end-of-pages reply
                        // during scroll paging therefore leaves existing comments and no prompt.
                        if(commentAdapter.getData().size()==0){
                            commentButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    commentAdapter.setHasMore(false);
                    commentAdapter.notifyDataSetChanged();
                }
                LoadingDialog.dismiss();


            }
        });
    }

    TextView typeText;
    SimpleDraweeView headView;
    TextView nikeName;
    TextView timeText;
    TextView infoText;
    LinearLayout infoImages;


    /**
     * Looks up the header views and fills them from info. info.type goes through Integer.parseInt,
     * so it must be a numeric string. "1" shows an image grid, "2" a video player and "0" neither;
     * any other value leaves infoImages as the layout defines it. Relies on commentButton and
     * followButton from initViews.
     */
    private void bindData(VideoInfo info)
    {
        typeText=findViewById(R.id.type);

        headView=findViewById(R.id.head_pic);
        nikeName=findViewById(R.id.name);
        timeText=findViewById(R.id.time);
        infoText=findViewById(R.id.infoText);
        infoText.setMaxLines(Integer.MAX_VALUE);
        commentButton.setOnClickListener(this);
        goodCount=findViewById(R.id.good);
        msgCount=findViewById(R.id.msg);
        goodIcon=findViewById(R.id.good_icon);
        badIcon=findViewById(R.id.bad_icon);
        infoImages=findViewById(R.id.images);
        findViewById(R.id.guanzhu).setOnClickListener(this);
        badCount=findViewById(R.id.bad);
        shareCount=findViewById(R.id.share_count);
        // Uses followButton, which initViews has already looked up, and dynamicInfo.user.openId.
        updateFollowState(info.isFollow);

        headView.setOnClickListener(this);
        int type= Integer.parseInt(info.type);
        switch (type){
            case 1:
                infoImages.setVisibility(View.VISIBLE);
                typeText.setVisibility(View.GONE);

                GridView gridview=new NpcGridView(this);
                // info.resInfos.arrlist must be non-null for image posts, because its size picks
                // the column count.
                int imgSize=info.resInfos.arrlist.size();

                // Column count by image count: 1 gives 1, 2 gives 2, 3 gives 3, 4 gives 2 (a 2x2
                // block), and 5, 6 and every other count, 9 included, give 3. For example, 4
                // images give two rows of two, and 7 images give rows of 3, 3 and 1.
                switch (imgSize){
                    case 1:
                        gridview.setNumColumns(1);
                        break;
                    case 2:
                        gridview.setNumColumns(2);
                        break;
                    case 3:
                        gridview.setNumColumns(3);
                        break;
                    case 4:
                        gridview.setNumColumns(2);
                        break;
                    case 5:
                        gridview.setNumColumns(3);
                        break;
                    case 6:
                        gridview.setNumColumns(3);
                        break;
                    case 9:
                        gridview.setNumColumns(3);
                    default:
                        gridview.setNumColumns(3);
                        break;
                }

                CardPhotoAdapter adapter = new CardPhotoAdapter();
                adapter.setActivity(this);
                adapter.setOnImgItemClickListener(this);
                adapter.setMode(1);
                adapter.setItems(info.resInfos.arrlist);
                gridview.setAdapter(adapter);
                // Clearing first keeps a rebind from stacking a second grid or player in the
                // container.
                infoImages.removeAllViews();
                infoImages.addView(gridview);
                infoImages.setVisibility(View.VISIBLE);
                break;
            case 2:
                typeText.setVisibility(View.GONE);
                // A new player view and controller are built on each bind. The player is started
                // only when it reports idle, and any exception from it is logged so the rest of
                // binding still runs.
                NpcVideoItemView playerView=new NpcVideoItemView(this);
                TxVideoPlayerController controller = new TxVideoPlayerController(this, true);
                playerView.setController(controller);
                playerView.setVideoInfo(info);
                try {
                    if(playerView.player.isIdle()) playerView.player.start();
                }catch(Exception e){
                    e.printStackTrace();
                }

                infoImages.removeAllViews();
                infoImages.addView(playerView);
                infoImages.setVisibility(View.VISIBLE);
                break;
            // Text-only post: both the type label and the media container are hidden.
            case 0:
                typeText.setVisibility(View.GONE);
                infoImages.setVisibility(View.GONE);
        }


        // Same fallback as in shareHandler: the raw title is shown when decoding gives an empty
        // result.
        String decodedTitle=Base64Text.decode(info.title);
        if(TextUtils.isEmpty(decodedTitle)){
            infoText.setText(info.title);
        }else {
            infoText.setText(decodedTitle);
        }

        // The label name, followed by two spaces, goes into the time view.
        timeText.setText(info.lable.lablename+"  ");
        nikeName.setText(info.user.nickname);

        headView.setImageURI(Uri.parse(info.user.image));
        headView.setTag(info);
        msgCount.setTag(info);

        headView.setOnClickListener(this);
        msgCount.setOnClickListener(this);
        findViewById(R.id.guanzhu).setTag(info);

        msgCount.setText(info.msgNum+"");

        findViewById(R.id.shengcheng).setOnClickListener(this);
        findViewById(R.id.share).setTag(info);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.guanzhu).setOnClickListener(this);
        findViewById(R.id.st).setOnClickListener(this);

        // The counts are shown as received. good() and bad() later parse good and bad with
        // Integer.parseInt, so the server must send digits for those two.
        goodCount.setText(info.good);
        badCount.setText(info.bad+"");
        shareCount.setText(info.share+"");

        // Icon state comes from the same prefix and videoid keys that good() and bad() write after
        // a successful request, so the icons match what those methods recorded.
        if(MarkUtil.isMarked(this,"addGood_app_id_",dynamicInfo.videoid)){
            goodIcon.setImageResource(R.mipmap.comment_thumbup_selected);
        }else{
            goodIcon.setImageResource(R.mipmap.comment_thumbup);
        }

        if(MarkUtil.isMarked(this,"addbad_app_id_",dynamicInfo.videoid)){
            badIcon.setImageResource(R.mipmap.comment_thumbdowm_selected);
        }else{
            badIcon.setImageResource(R.mipmap.comment_thumbdowm);
        }
    }

    /**
     * Needs a stored OpenId; without one it opens LoginActivity and stops. It refuses when the
     * target is the user's own id. Otherwise it posts the user's id as f_Id and the target as
     * t_Id. Only a reply with J_return true and code 1 marks the author as followed, both on the
     * button and in dynamicInfo.isFollow; other replies show the server's msg.
     */
    private void followUser(String targetOpenId)
    {
        String myId=ConfigManager.getInstance(this).getString("OpenId");
        //没登录
        if(TextUtils.isEmpty(myId)){
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        //如果关注的是自己
        if(targetOpenId.equals(myId)){
            ToastUtil.show(this, "自己不能关注自己", 2000);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("f_Id", myId);
        params.put("t_Id",targetOpenId);
        HttpMannanger.getSafeFromPost(this, "http://app.example/egpull/add_follow.php?",
                params, new HttpCallBack() {
                    @Override
                    public void onBackListenerFailer(Object msg) {
                        ToastShowUtil.toast(DymicInfoActivity.this, msg.toString());
                    }

                    @Override
                    public void onBackListenerSafeNetError(Object msg) {
                        ToastShowUtil.toast(DymicInfoActivity.this, msg.toString());
                    }

                    @Override
                    public void onBackListenerSuceesse(Object msg) {
                        // An empty reply body counts as failure and shows a fixed toast.
                        if (!TextUtils.isEmpty(msg.toString())) {
                            UserDetailResponse response = JsonUtil.fromJson(msg.toString(), UserDetailResponse.class);
                            if (response.J_return) {
                                UserDetailResult detailResult = response.J_data;
                                if (detailResult.code == 1) {
                                    updateFollowState(true);
                                    dynamicInfo.isFollow=true;
                                } else {
                                    //关注失败
                                    ToastUtil.show(DymicInfoActivity.this, detailResult.msg, 2000);
                                }
                            } else {
                                // Even with J_return false, J_data.msg is read, so failure replies
                                // must still carry a J_data object.
                                ToastUtil.show(DymicInfoActivity.this, response.J_data.msg, 2000);
                            }
                        } else {
                            ToastUtil.show(DymicInfoActivity.this, "关注失败", 2000);
                        }
                    }
                });
    }

    /**
     * Shows the overlay at once, parses the SVGA animation named by effectName and starts it when
     * parsing completes. The callback hides and clears the overlay when playback finishes.
     */
    private void playEffect(String effectName){
        svgaView.setVisibility(View.VISIBLE);
        //(1) 初始化一个SVGAParser对象
        SVGAParser parser=new SVGAParser(this);
        try {
            // The parse completes through the callback, and the animation starts only inside
            // onComplete. onError leaves the overlay visible with no new drawable.
            parser.parse(effectName,new SVGAParser.ParseCompletion(){

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    //(3) 设置imageView的动画为SVGADrawable对象
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    Log.i("aa","====onFinished===");
                    // Hides the view, then stopAnimation(true) also clears the drawable so the
                    // last frame is not left showing.
                    svgaView.setVisibility(View.GONE);
                    svgaView.stopAnimation();
                    svgaView.stopAnimation(true);
                }

                @Override
                public void onPause() {
                    Log.i("aa","====onPause===");
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i,double v) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: no post, offline, or already marked for this post each stop the
     * request. Offline returns silently; a repeat vote shows a toast. The animation plays before
     * the server replies, so it shows even when the request fails. The mark is written only on
     * success, so a failed vote can be tried again.
     */
    private void good()
    {
        if(dynamicInfo==null)return;
        if(!NetworkUtil.getInstance().isNetworkAvailable(this)){
            return;
        }

        if(MarkUtil.isMarked(this,"addGood_app_id_",dynamicInfo.videoid)){
            ToastUtil.show(this, "重复点赞无效", 2000);
            return;
        }

        playEffect("goodres");
        Log.i("aa","http://app.example/egpull/add_good.php?");
        Map<String, String> params = new HashMap<>();
        params.put("ResId", dynamicInfo.videoid);
        HttpMannanger.getSafeFromPost(this, "http://app.example/egpull/add_good.php?",
                params, new HttpCallBack() {
                    @Override
                    public void onBackListenerFailer(Object msg) {
                        ToastShowUtil.toast(DymicInfoActivity.this, msg.toString());
                    }

                    @Override
                    public void onBackListenerSafeNetError(Object msg) {
                        ToastShowUtil.toast(DymicInfoActivity.this, msg.toString());
                    }

                    @Override
                    public void onBackListenerSuceesse(Object msg) {
                        MarkUtil.mark(DymicInfoActivity.this, "addGood_app_id_",dynamicInfo.videoid);
                        Log.i("aa",msg.toString()+"==========addGood===");
                        // The new count is the bound value plus one, computed from
                        // dynamicInfo.good, which is never updated here. For example, "12" is
                        // shown as 13.
                        goodCount.setText( (Integer.parseInt(dynamicInfo.good)+1)+"");
                        goodIcon.setImageResource(R.mipmap.comment_thumbup_selected);
                    }
                });
    }

    /**
     * Shows the loading dialog and sends a share-count update without a callback. It then picks a
     * thumbnail. Types 1 and 2 load the first resource's imgPath through Glide and scale it to
     * 200x200, which needs a non-empty arrlist. Any other type decodes a random bundled cover at
     * its own size. Both paths hand the bytes to shareHandler, which sends the request and
     * dismisses the dialog.
     */
    private void share()
    {
        if(dynamicInfo==null)return;
        LoadingDialog.show(DymicInfoActivity.this, true);


        Log.i("aa","http://app.example/egpull/add_share.php?");
        Map<String, String> params = new HashMap<>();
        params.put("ResId", dynamicInfo.videoid);
        HttpMannanger.getSafeFromPost(this, "http://app.example/egpull/add_share.php?",
                params, null);

        if(Integer.parseInt(dynamicInfo.type)==1||Integer.parseInt(dynamicInfo.type)==2) {
            Glide.with(this)
                    .asBitmap()
                    .load(dynamicInfo.resInfos.arrlist.get(0).imgPath)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            Message msg=new Message();
                            // createScaledBitmap ignores the aspect ratio, so a 1080x1920 image
                            // becomes a 200x200 square.
                            msg.obj=BitmapUtil.toByteArray(Bitmap.createScaledBitmap(resource,200,200 , true) ,true);
                            // Posting to shareHandler moves request building and the dialog
                            // dismissal onto the handler's thread instead of Glide's callback.
                            shareHandler.sendMessage(msg);

                            return false;
                        }
                    }).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);


        }else {
            Resources res = getResources();
            Bitmap bmp = BitmapFactory.decodeResource(res, RandomContent.randomCoverResId());
            Message msg=new Message();
            msg.obj=BitmapUtil.toByteArray(bmp ,true);
            shareHandler.sendMessage(msg);
        }
    }

    /**
     * Same flow as good(), using the "addbad_app_id_" mark, the "badres" animation, the add_bad
     * endpoint and the bad count.
     */
    private void bad()
    {
        if(dynamicInfo==null)return;
        if(!NetworkUtil.getInstance().isNetworkAvailable(this)){
            return;
        }
        if(MarkUtil.isMarked(this,"addbad_app_id_",dynamicInfo.videoid)){
            ToastUtil.show(this, "重复嘘无效", 2000);
            return;
        }

        playEffect("badres");

        Log.i("aa","http://app.example/egpull/add_bad.php?");
        Map<String, String> params = new HashMap<>();
        params.put("ResId", dynamicInfo.videoid);
        HttpMannanger.getSafeFromPost(this, "http://app.example/egpull/add_bad.php?",
                params, new HttpCallBack() {
                    @Override
                    public void onBackListenerFailer(Object msg) {
                        ToastShowUtil.toast(DymicInfoActivity.this, msg.toString());
                    }

                    @Override
                    public void onBackListenerSafeNetError(Object msg) {
                        ToastShowUtil.toast(DymicInfoActivity.this, msg.toString());
                    }

                    @Override
                    public void onBackListenerSuceesse(Object msg) {
                        MarkUtil.mark(DymicInfoActivity.this, "addbad_app_id_",dynamicInfo.videoid);
                        Log.i("aa",msg.toString()+"==========addGood===");
                        // As in good(), the count shown is the bound value plus one. For example,
                        // "3" becomes 4.
                        badCount.setText( (Integer.parseInt(dynamicInfo.bad)+1)+"");
                        badIcon.setImageResource(R.mipmap.comment_thumbdowm_selected);
                    }
                });
    }

    /**
     * Hides the follow button when the post's author is the stored user. Otherwise it shows the
     * button, with its selected state and text set by followed.
     */
    private void updateFollowState(boolean followed)
    {
        String myId=ConfigManager.getInstance(this).getString("OpenId");
        if(!myId.equals(dynamicInfo.user.openId)){
            followButton.setVisibility(View.VISIBLE);
            followButton.setSelected(followed);
            if(followed){
                followButton.setText("已关注");
            }else{
                followButton.setText("关注");
            }
        }
        else{
            followButton.setVisibility(View.GONE);
        }
    }

    /**
     * The video player manager can consume the back press first. The activity only closes when the
     * manager returns false.
     */
    @Override
    public void onBackPressed() {
        if (VideoPlayerManager.getInstance().onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * msg, comment and shengcheng all open EditComentActivity with request code 1. A RESULT_OK
     * return reloads the comments through onActivityResult. guanzhu runs good(), st runs bad(),
     * and title2 follows the post's author.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.msg:
            case R.id.comment:
            case R.id.shengcheng:
                Intent intent=new Intent();
                intent.setClass(DymicInfoActivity.this, EditComentActivity.class);
                // EditComentActivity receives the post under "INTENTKEY", while UserWorksActivity
                // below receives it under "intentkey_value".
                intent.putExtra("INTENTKEY",dynamicInfo);
                startActivityForResult(intent, 1);
                break;

            case R.id.user:
                Intent worksIntent=new Intent();
                worksIntent.setClass(this, UserWorksActivity.class);
                worksIntent.putExtra("intentkey_value",dynamicInfo);
                startActivity(worksIntent);
                break;

            //关注//
            case R.id.title2:
                followUser(dynamicInfo.user.openId);
                break;

            case R.id.share:
                share();
                break;
            case R.id.guanzhu:
                good();
                break;

            case R.id.st:
                bad();
                break;
        }
    }

    /**
     * Order: layout, action bar, post from the intent, then initViews before bindData (bindData
     * needs views initViews sets), and finally the WeChat API.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dymic_info);

        ActionBar ab=getSupportActionBar();
        // getSupportActionBar must return non-null, so the activity's theme has to supply an
        // action bar.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setTitle("");

        Intent dynamicInfoIntent = getIntent();
        if (dynamicInfoIntent.hasExtra("intentkey_value")) {
            dynamicInfo =
                    (VideoInfo) dynamicInfoIntent.getSerializableExtra("intentkey_value");
        }
        else{
            // Without the extra, an empty VideoInfo is still bound and used to request comments.
            dynamicInfo=new VideoInfo();
        }

        initViews();
        bindData(dynamicInfo);

        loadInitialState(true);

        // wxApi is set only at the end of onCreate. share(), the only path to shareHandler, runs
        // from a click, so the API exists by then.
        wxApi = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID);
        wxApi.registerApp(WXEntryActivity.APP_ID);

    }

    /**
     * Any RESULT_OK return, whatever the request code, resets page to 0 and reloads comments,
     * replacing the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadComments(page = 0, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation closes the activity; the item is still passed on to the superclass.
        if (id ==android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing the player when the activity stops keeps video from playing while it is not
        // visible.
        VideoPlayerManager.getInstance().releasePlayer();
    }

    /**
     * Converts the tapped grid's ResourcePath list into PathInfo paths. It opens
     * ScaleImageActivity with that list under "name" and the tapped index under "from".
     */
    @Override
    public void onImageClick(View view, int position, List<ResourcePath> filesImgs) {
        imageList.clear();
        for(ResourcePath temp:filesImgs){
            PathInfo info=new PathInfo();
            info.path=temp.imgPath;
            imageList.add(info);
        }
        Intent intent = new Intent();
        intent.putExtra("name", imageList);
        intent.setClass(this, ScaleImageActivity.class);
        intent.putExtra("from",position);
        startActivity(intent);
    }
}
