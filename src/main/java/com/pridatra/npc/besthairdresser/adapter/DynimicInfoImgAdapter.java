/*
 * Shows a post's PublishChildBean images in a grid. Each thumbnail is sized by how many images the
 * post has, and a resized variant is loaded by adding a fixed query suffix to each path. Paths
 * ending in gif also show a GIF marker. Tapping a card passes its position and the whole list to
 * the OnImageItemClickListener set through setOnImgItemClickListener. setActivity and setdata must
 * be called before the grid binds.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.PublishChildBean;

import java.util.ArrayList;
import java.util.List;

public class DynimicInfoImgAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Returns the default display's size in pixels, as the window manager fills it into a new
     * Point.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setdata(List<PublishChildBean> data) {
        this.data = data;
    }

    public List<PublishChildBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.npc_dynamic_info_image_item, null);
            cacheview = new CacheView();
            cacheview.user_icon = (ImageView) convertView.findViewById(R.id.user_icon);
            cacheview.img_status = (ImageView) convertView.findViewById(R.id.cancle);
            cacheview.cardView = (CardView) convertView.findViewById(R.id.cardview);
            cacheview.mGifTagView = (ImageView) convertView.findViewById(R.id.gifflagView);
            convertView.setTag(cacheview);
        } else {
            cacheview = (CacheView) convertView.getTag();
        }
        // Fewer images get taller thumbnails: 1 image is 400 px high, 2 are 300, 3 are 280, 4 are
        // 250, and 5 or more drop to 200. The height depends on the list size, not the position,
        // so every cell in one grid has the same height.
        ViewGroup.LayoutParams lp1 = cacheview.user_icon.getLayoutParams();
        int style = data.size();
        switch (style) {
            case 1:
                lp1.height = 400;
                cacheview.user_icon.setLayoutParams(lp1);
                break;
            case 2:
                lp1.height = 300;
                cacheview.user_icon.setLayoutParams(lp1);
                break;
            case 3:
                lp1.height = 280;
                cacheview.user_icon.setLayoutParams(lp1);
                break;
            case 4:
                lp1.height = 250;
                cacheview.user_icon.setLayoutParams(lp1);
                break;
            default:
                lp1.height = 200;
                cacheview.user_icon.setLayoutParams(lp1);
                break;
        }

        // The delete badge is hidden on every cell here.
        cacheview.img_status.setVisibility(View.GONE);
        PublishChildBean bean = data.get(position);
        // The card carries its position as a tag so that the one shared listener can report which
        // image was tapped.
        cacheview.cardView.setTag(position);
        cacheview.cardView.setOnClickListener(this);
        // The check is case-sensitive and does not require a dot, so "x.gif" and "xgif" match but
        // "x.GIF" does not. Whatever gifTag holds, the same URL is loaded and the marker is shown.
        if (!TextUtils.isEmpty(bean.imgPath) && bean.imgPath.endsWith("gif")) {
            if (gifTag == 1) {
                Glide.with(mActivity).
                        load(bean.imgPath+"?imageView2/1/w/300/h/300")
                        .into(cacheview.user_icon);
                cacheview.mGifTagView.setVisibility(View.VISIBLE);

            } else {
                Glide.with(mActivity).
                        load(bean.imgPath+"?imageView2/1/w/300/h/300")
                        .into(cacheview.user_icon);
                cacheview.mGifTagView.setVisibility(View.VISIBLE);

            }
        } else {
            Glide.with(mActivity).
                    load(bean.imgPath+"?imageView2/1/w/300/h/300")
                    .into(cacheview.user_icon);
            // Hiding the marker in this branch matters because a recycled cell may still show it
            // from an earlier gif.
            cacheview.mGifTagView.setVisibility(View.GONE);

        }

        return convertView;
    }

    private List<PublishChildBean> data;
    //要处理一下各个模块的功能的逻辑的区分，不要搞成一个，再采用传参的方式分成不同的控制，这种代码太难维护了
    //但目前来说暂时是需要再测一下了
    Activity mActivity;
    CacheView cacheview;


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cardview:
                if (mOnItemClickListener != null) {
                    // The tag set in getView is parsed back to an int, and the listener gets the
                    // live list, not a copy. Nothing happens when no listener is set.
                    mOnItemClickListener.onItemClick(v, Integer.parseInt(v.getTag().toString()), getData());
                }
                break;
            default:
                break;
        }
    }


    private ArrayList<String> forData(List<String> url_images) {
        ArrayList<String> list = new ArrayList<>();
        for (String url_image : url_images) {
            list.add(url_image);
        }
        return list;
    }


    class CacheView {
        public ImageView user_icon;
        public ImageView img_status;
        public TextView tv_nickname;
        public ImageView mGifTagView;
        public CardView cardView;
        public RelativeLayout r1;
    }

    public interface OnImageItemClickListener {
        public abstract void onItemClick(View view, int position, List<PublishChildBean> image);
    }

    private OnImageItemClickListener mOnItemClickListener = null;

    public void setOnImgItemClickListener(OnImageItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Set through setTag, which is this adapter's own method, not View.setTag. It defaults to 0.
     */
    int gifTag;

    public void setTag(int tag) {
        gifTag = tag;
    }


}
