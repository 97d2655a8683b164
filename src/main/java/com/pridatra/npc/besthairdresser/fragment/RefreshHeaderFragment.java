/*
 * Base fragment that gives a SmartRefreshLayout a ClassicsHeader and adds an animated image inside
 * that header. VideoListFragment extends it and calls setupRefreshHeader while building its views.
 */
package com.pridatra.npc.besthairdresser.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.pridatra.npc.besthairdresser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class RefreshHeaderFragment extends Fragment {

	private AnimationDrawable loadingAnimation;

	/**
	 * Must be called while the fragment is attached, because it uses getActivity() and
	 * getLayoutInflater().
	 */
	public void setupRefreshHeader(SmartRefreshLayout refreshLayout) {
		refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
		ViewGroup header = (ViewGroup) refreshLayout.getRefreshHeader().getView();
		View layout = getLayoutInflater().inflate(R.layout.header_image, null);
		ImageView loadingImage = layout.findViewById(R.id.imageView1);
		// The image in header_image must have an AnimationDrawable as its drawable, or this cast
		// throws ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		// The animation is started from a pre-draw listener so it runs once the view is about to
		// be drawn. The listener stays registered and returns true so that drawing goes ahead.
		loadingImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				loadingAnimation.start();
				return true;
			}
		});
		ViewGroup.LayoutParams param = new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param.width = ViewGroup.LayoutParams.MATCH_PARENT;
		param.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		header.addView(layout, param);
		
	}
	
}
