/*
 * Binds feed entries to a single recycled row layout for a RecyclerView list. On each bind the
 * media area is rebuilt from the entry's numeric type string and the text fields are filled in.
 * For the viewer's own entries, extra time and rejection details appear depending on the TabInfo
 * passed to setUserInfo. Taps on the like area open DymicInfoActivity with the entry, and taps on
 * a grid image open ScaleImageActivity with all of that entry's image paths. When the "adview"
 * preference is true, rows 2 and 12 also carry a native ad block.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelix.baseadapter.BaseRclvAdapter;
import com.solmelix.uitl.SpUtil;
import com.pridatra.npc.besthairdresser.ad.AdConstants;
import com.pridatra.npc.besthairdresser.ad.AdHelper;
import com.pridatra.npc.besthairdresser.ad.AdUtil;
import com.pridatra.npc.besthairdresser.bean.DymicInfoItem;
import com.pridatra.npc.besthairdresser.bean.ImageItem;
import com.pridatra.npc.besthairdresser.bean.MediaItem;
import com.pridatra.npc.besthairdresser.bean.TabInfo;
import com.pridatra.npc.besthairdresser.listener.DynamicActionListener;
import com.pridatra.npc.besthairdresser.ui.DymicInfoActivity;
import com.pridatra.npc.besthairdresser.ui.ScaleImageActivity;
import com.pridatra.npc.besthairdresser.util.Base64Text;
import com.pridatra.npc.besthairdresser.view.NpcGridView;
import com.pridatra.npc.besthairdresser.view.NpcVideoItemView;
import com.pridatra.npc.besthairdresser.view.videoUitl.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.library.R;

public class DymicInfoAdapter extends BaseRclvAdapter<DymicInfoItem> implements View.OnClickListener, ImageGridAdapter.OnImgItemClickListener {
	Context context;
	TabInfo userInfo;
	DynamicActionListener filterListener;
	/**
	 * Reused across taps: onImgItemClick clears and refills it, so it only holds the image list of
	 * the entry tapped last.
	 */
	ArrayList<ImageItem> imageItems = new ArrayList<>();
	AdHelper helper;
	private ItemListAdapter.OnItemClickListener onItemClickListener = null;
	
	public DymicInfoAdapter(Context context) {
		super(context);
		this.context = context;
		helper = new AdHelper();
	}
	
	@Override
	public int getViewType(int position) {
		// Every row uses the same layout, so createHolder ignores the view type.
		return 0;
	}
	
	@Override
	public void bindHolder(RecyclerView.ViewHolder holder, int position) {
		
		MyViewHolder myHolder = (MyViewHolder) holder;
		DymicInfoItem dymicInfoItem = dataList.get(position);
		// The type field is a string parsed as an int; a non-numeric value makes Integer.parseInt
		// throw NumberFormatException before anything is bound.
		switch (Integer.parseInt(dymicInfoItem.type)) {
			//text
			case 0:
				myHolder.typeLabel.setVisibility(View.GONE);
				// A recycled holder may still contain a grid or video view from an earlier entry,
				// so the container is emptied before it is hidden.
				myHolder.imagesContainer.removeAllViews();
				myHolder.imagesContainer.setVisibility(View.GONE);
				break;
			//images
			case 1:
				myHolder.imagesContainer.setVisibility(View.VISIBLE);
				myHolder.typeLabel.setVisibility(View.GONE);
				// A new grid view and grid adapter are built on every bind rather than kept in the
				// holder.
				NpcGridView gridView = new NpcGridView(context);
				int size = dymicInfoItem.resInfos.arrlist.size();
				// Column count follows the image count so small sets form even blocks: for example
				// 4 images give 2 columns (two rows of two), 5 or 6 give 3 columns, and any
				// unlisted count such as 7 or 8 also gets 3.
				switch (size) {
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
						gridView.setNumColumns(3);
						break;

					case 9:
						gridView.setNumColumns(3);
						break;
					default:
						gridView.setNumColumns(3);
						break;
				}
				ImageGridAdapter adapter = new ImageGridAdapter();
				adapter.setActivity(((Activity) context));
				adapter.setImages(dymicInfoItem.resInfos.arrlist);
				gridView.setAdapter(adapter);
				// Taps on a grid image come back to onImgItemClick in this adapter.
				adapter.setOnImgItemClickListener(this);
				myHolder.imagesContainer.removeAllViews();
				myHolder.imagesContainer.addView(gridView);
				myHolder.imagesContainer.setVisibility(View.VISIBLE);
				break;
			//video
			case 2:
				myHolder.typeLabel.setVisibility(View.GONE);
				NpcVideoItemView npcVideoItemView = new NpcVideoItemView(context);
				npcVideoItemView.setController(new TxVideoPlayerController(context, false));
				List<MediaItem> mediaItems = dymicInfoItem.resInfos.arrlist;
				// A null or empty media list hides the container instead of showing a player with
				// nothing to play.
				if (mediaItems == null || mediaItems.size() == 0) {
					myHolder.imagesContainer.setVisibility(View.GONE);
				} else {
					npcVideoItemView.setData(dymicInfoItem);
					myHolder.imagesContainer.removeAllViews();
					myHolder.imagesContainer.addView(npcVideoItemView);
					myHolder.imagesContainer.setVisibility(View.VISIBLE);
				}

				break;
			default:
				myHolder.typeLabel.setVisibility(View.GONE);
				myHolder.imagesContainer.setVisibility(View.GONE);
				break;
		}
		// Titles are Base64. If a title is not Base64 or decoding yields an empty string, the raw
		// title is shown.
		String title = Base64Text.decode(dymicInfoItem.title);
		if (TextUtils.isEmpty(title)) {
			myHolder.titleText.setText(dymicInfoItem.title);
		} else {
			myHolder.titleText.setText(title);
		}

		// The entry time is appended after the label with a " # " separator only when the list
		// shows the viewer's own entries and TabInfo.type is -2 or -1; every other case shows just
		// the label.
		if (userInfo != null && userInfo.isSelf) {
			if (userInfo.type == -2 || userInfo.type == -1) {
				myHolder.timeText.setText(dymicInfoItem.lable.lablename + "  #  " + dymicInfoItem._time + "  ");
			} else {
				myHolder.timeText.setText(dymicInfoItem.lable.lablename + "  ");
			}
		} else {
			myHolder.timeText.setText(dymicInfoItem.lable.lablename + "  ");
		}
		
		myHolder.nicknameText.setText(dymicInfoItem.user.nickname);
		Uri uri = Uri.parse(dymicInfoItem.user.image);
		myHolder.avatar.setImageURI(uri);
		myHolder.avatar.setTag(dymicInfoItem);
		myHolder.msgNumText.setTag(dymicInfoItem);
		myHolder.likeButton.setTag(dymicInfoItem);
		myHolder.likeButton.setOnClickListener(this);
		myHolder.goodText.setText(dymicInfoItem.good);
		myHolder.msgNumText.setText(dymicInfoItem.msgNum + "");
		myHolder.badText.setText(dymicInfoItem.bad + "");
		myHolder.shareText.setText(dymicInfoItem.share + "");
		
		// The errmsg text, with its prefix, is shown only for the viewer's own entries with
		// TabInfo.type -2; otherwise the view is hidden so a recycled row does not keep an old
		// message.
		if (userInfo != null && userInfo.isSelf && userInfo.type == -2) {
			myHolder.errorMsgText.setVisibility(View.VISIBLE);
			myHolder.errorMsgText.setText("不通过原因：  " + dymicInfoItem.errmsg);
		} else {
			myHolder.errorMsgText.setVisibility(View.GONE);
		}
		// The ad container is only changed while the "adview" preference is true; adapter
		// positions 2 and 12 get an ad block and all other rows clear theirs.
		if (SpUtil.getInstance(context).getBoolean("adview")) {
			if (position == 2 || position == 12) {
				myHolder.adContainer.setVisibility(View.VISIBLE);
				View view = ((Activity) context).getLayoutInflater().inflate(2131492924, null);
				LinearLayout adcontainer = (LinearLayout) view.findViewById(2131296484);
				// Clearing first keeps a recycled holder from stacking a second ad view on an
				// earlier one.
				if (myHolder.adContainer.getChildCount() > 0) {
					myHolder.adContainer.removeAllViews();
				}
				myHolder.adContainer.addView(view);
				AdHelper adHelper = new AdHelper();
				adHelper.showNativeAd(adcontainer, ((Activity) context), AdConstants.NATIVE_AD_POS_ID);
				TextView adtitle = (TextView) view.findViewById(2131296800);
				adtitle.setText(AdUtil.getAdTitle());
				Uri adImageUri = Uri.parse(AdUtil.getAdImageUrl(((Activity) context)));
				SimpleDraweeView adSimpleView = (SimpleDraweeView) view.findViewById(2131296799);
				adSimpleView.setImageURI(adImageUri);
				
			} else {
				myHolder.adContainer.removeAllViews();
				myHolder.adContainer.setVisibility(View.GONE);
			}
		}
		
	}
	
	@Override
	public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = layoutInflater.inflate(2131493002, parent, false);
		return new MyViewHolder(view);
	}
	
	public void setUserInfo(TabInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	public void setFilterListener(DynamicActionListener filterListener) {
		this.filterListener = filterListener;
	}
	
	@Override
	public void onClick(View v) {
		Log.i("aa", "=============onClick===");
		DymicInfoItem dymicInfoItem = (DymicInfoItem) v.getTag();
		String openId = SpUtil.getInstance(context).getString("OpenId");
		Log.i("aa", "=============onClick===");
		switch (v.getId()) {
			// These two ids match the msgNumText and likeButton views in MyViewHolder, whose tags
			// hold the bound DymicInfoItem; bindHolder registers this listener on likeButton only.
			case 2131296600:
			case 2131296549:
				Intent intent = new Intent(context, DymicInfoActivity.class);
				intent.putExtra("intentkey_value", dymicInfoItem);
				context.startActivity(intent);
				break;
		}
	}
	@Override
	public void onImgItemClick(View v, int p, List<MediaItem> itemsList) {
		imageItems.clear();
		for (MediaItem item : itemsList) {
			ImageItem imageItem = new ImageItem();
			imageItem.path = item.imgPath;
			imageItems.add(imageItem);
		}
		Intent intent = new Intent();
		intent.putExtra("name",imageItems);
		intent.setClass(context, ScaleImageActivity.class);
		intent.putExtra("from",p);
		context.startActivity(intent);
	}
	
	public void setOnItemClickListener(ItemListAdapter.OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}
	
	/**
	 * Looks up every child view once per inflated row so bindHolder can reach them without
	 * repeated findViewById calls.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		//用户头像
		public SimpleDraweeView avatar;
		//用户昵称
		public TextView nicknameText;
		//时间
		public TextView timeText;
		//圆角图文内容
		public ImageView coverImage;
		//标题
		public TextView titleText;
		//发布的图片
		public LinearLayout imagesContainer;
		//赞一个
		public TextView goodText;
		//评论
		public TextView msgNumText;
		//底层
		public LinearLayout extraContainer;
		//圆角播放标志
		public ImageView mediaIcon;
		//标签
		public TextView typeLabel;
		public LinearLayout likeButton;
		//踩
		public TextView badText;
		//分享
		public TextView shareText;
		public TextView errorMsgText;
		public LinearLayout adContainer;
		
		public MyViewHolder(View itemView) {
			super(itemView);
			avatar = (SimpleDraweeView) itemView.findViewById(2131296799);
			nicknameText = (TextView) itemView.findViewById(2131296801);
			timeText = (TextView) itemView.findViewById(R.id.time);
			coverImage = (ImageView) itemView.findViewById(2131296485);
			titleText = (TextView) itemView.findViewById(2131296435);
			imagesContainer = (LinearLayout) itemView.findViewById(2131296398);
			goodText = (TextView) itemView.findViewById(2131296488);
			msgNumText = (TextView) itemView.findViewById(2131296600);
			extraContainer = (LinearLayout) itemView.findViewById(2131296434);
			mediaIcon = (ImageView) itemView.findViewById(2131296491);
			typeLabel = (TextView) itemView.findViewById(2131296474);
			likeButton = (LinearLayout) itemView.findViewById(2131296549);
			badText = (TextView) itemView.findViewById(2131296327);
			shareText = (TextView) itemView.findViewById(2131296708);
			errorMsgText = (TextView) itemView.findViewById(2131296444);
			adContainer = (LinearLayout) itemView.findViewById(2131296316);
		}
	}
}
