/*
 * Manages the image grid used when writing a post. In the default mode it shows the chosen
 * ResourcePath images, each with a delete badge, followed by an add tile. With type 2 it shows the
 * images alone. Deleting removes the item from the shared list and redraws the grid. Tapping the
 * add tile opens the multi-image selector, capped so the total stays at nine, with request code 12
 * attached to its result. setActivity and setdata must be called before the grid asks for its
 * count.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.model.ResourcePath;
import com.pridatra.npc.besthairdresser.orc.ImageSelectorBuilder;

import java.util.ArrayList;
import java.util.List;

public class DynamicImageAdapter extends BaseAdapter implements View.OnClickListener{

    public void setActivity(Activity activity){
        this.mActivity          =activity;
    }
    public void setdata(List<ResourcePath> data){
        this.data   =data;
    }
    public List<ResourcePath> getData(){
        return data;
    }
    /**
     * With type 2 the count is the list size. Otherwise one extra slot is added for the add tile,
     * so 3 images give 4 cells.
     */
    @Override
    public int getCount() {
        if (mType==2){
            return data.size();
        }
        return data.size()+1;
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

        if(convertView==null){
            convertView = mActivity.getLayoutInflater().inflate(R.layout.npc_dynamic_item_image, null);
            cacheview=new CacheView();
            cacheview.user_icon=convertView.findViewById(R.id.user_icon);
            cacheview.img_status=convertView.findViewById(R.id.cancle);
            cacheview.r1=convertView.findViewById(R.id.r1);
            convertView.setTag(cacheview);
        }else{
            cacheview=(CacheView)convertView.getTag();
        }
        if (mType==2){
            cacheview.img_status.setVisibility(View.GONE);
            ResourcePath bean= data.get(position);
            Glide.with(mActivity).load(bean.imgPath).into(cacheview.user_icon);
        }else if (position==data.size()){
            cacheview.img_status.setVisibility(View.GONE);
            cacheview.user_icon.setImageResource(R.mipmap.npc_add_content_icon);
            cacheview.user_icon.setOnClickListener(this);
        }
        else{
            // Clearing the listener stops a recycled row that was once the add tile from opening
            // the selector now that it shows an image.
            cacheview.user_icon.setOnClickListener(null);
            cacheview.img_status.setVisibility(View.VISIBLE);
            ResourcePath bean= data.get(position);
            Glide.with(mActivity).load(bean.imgPath).into(cacheview.user_icon);
        }
        // The position travels in the tag because one listener serves every row. The badge is
        // hidden on the add tile and in type 2, so only image rows offer removal.
        cacheview.img_status.setTag(position);
        cacheview.img_status.setOnClickListener(this);
        return convertView;
    }


    private List<ResourcePath> data;
    //要处理一下各个模块的功能的逻辑的区分，不要搞成一个，再采用传参的方式分成不同的控制，这种代码太难维护了
    //但目前来说暂时是需要再测一下了
    Activity mActivity;
    int mType;
    CacheView cacheview;

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.cancle:
                // Removing shrinks the list passed to setdata in place, so its owner sees the
                // deletion too, and getCount drops by one after the refresh.
                int pos = Integer.parseInt(v.getTag().toString());
                getData().remove(pos);

                notifyDataSetChanged();

                break;
            case R.id.user_icon:
                // count is 9 minus the current size, so with 4 images the selector allows 5 more.
                // 12 is the request code delivered with the result.
                ImageSelectorBuilder.create()
                        .showCamera(false)
                        .count(9-getData().size())
                        .multi()
                        .start(mActivity, 12);
                break;
                default:
                    break;
        }
    }


    private ArrayList<String> forData(List<String> url_images){
        ArrayList<String> list=new ArrayList<>();
        for(String url_image:url_images){
            list.add(url_image);
        }
        return list;
    }
    public List<ResourcePath> getdata(){
       return data;
    }
    class CacheView{
        public ImageView user_icon;
        public ImageView img_status;
        public TextView tv_nickname;
        public RelativeLayout r1;
    }

    public interface OnItemClickListener{
        public abstract void onItemClick(View view, String imgpath, int position, List<String> image);
    }
        public interface  OnViewItemLongClickListener{
            public abstract void onItemLongClick(View view,String msg);
        }

    private OnItemClickListener mOnItemClickListener = null;
    private OnViewItemLongClickListener mOnItemLongClickListener = null;
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

   public void  setOnItemLongClickListener(OnViewItemLongClickListener mOnItemLongClickListener){
        this.mOnItemLongClickListener=mOnItemLongClickListener;
    }
    public void  setType(int type){
        mType=type;
    }

}
