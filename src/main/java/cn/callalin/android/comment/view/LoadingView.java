/*
 * Inflates a layout holding a single image and starts the circle_loading animation on it as soon
 * as the view is built. Hiding the view stops the animation; showing it again restarts it.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.comment.R;

/**
 * 加载中视图
 */
public class LoadingView extends LinearLayout {

	private ImageView loadingImage;
	private AnimationSet loadingAnimation;
	
	public LoadingView(Context context) {
		super(context);
		init();
	}
	
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		final View view = inflate(getContext(), R.layout.cmt__view_loading, null);
		loadingImage = (ImageView)view.findViewById(R.id.loading);
		// The cast requires circle_loading to be defined as an animation set.
		loadingAnimation = (AnimationSet)AnimationUtils.loadAnimation(getContext(), R.anim.circle_loading);
		addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		loadingImage.startAnimation(loadingAnimation);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (loadingImage == null) {
			return;
		}
		if (visibility != VISIBLE) {
			loadingImage.clearAnimation();
		} else if (loadingImage.getAnimation() == null) {
			loadingImage.startAnimation(loadingAnimation);
		}
	}

}
