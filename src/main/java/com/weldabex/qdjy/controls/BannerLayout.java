/*
 * Builds an image carousel from two children stacked in a FrameLayout: a full-size ViewPager whose
 * pages are ImageViews loaded with Glide, and a row of dots over its bottom edge. setViewUrls
 * replaces the URL list, rebuilds the dots and sets a fresh adapter, and page changes recolour the
 * dots through switchIndicator. Auto-advance runs on a main-thread Handler only while the view is
 * attached and there are at least two URLs; the attached and playing flags track this.
 */
package com.weldabex.qdjy.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * @Decription 轮播图：一页一张网络图片，底部圆点指示当前页，多于一张时自动翻页。
 * setViewUrls 设置图片地址，setOnBannerItemClickListener 监听点击（参数为图片下标）。
 */
public class BannerLayout extends FrameLayout {

	/** 自动翻页间隔（毫秒） */
	private static final int AUTO_PLAY_DELAY = 4000;

	private ViewPager pager;
	private LinearLayout indicatorContainer;
	private List<ImageView> indicators = new ArrayList<ImageView>();
	private List<String> urls = new ArrayList<String>();
	private OnBannerItemClickListener onBannerItemClickListener;
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean attached;
	/**
	 * playing guards startAutoPlay, so attaching again or resetting the URLs does not queue a
	 * second copy of autoPlayTask on the handler.
	 */
	private boolean playing;

	private final Runnable autoPlayTask = new Runnable() {
		@Override
		public void run() {
			if (urls.size() > 1) {
				// The modulo wraps the last page back to the first: with 3 URLs the pages go 0, 1,
				// 2, 0. The task then reposts itself, so one post keeps the cycle running until
				// stopAutoPlay removes it.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size(), true);
				handler.postDelayed(this, AUTO_PLAY_DELAY);
			}
		}
	};

	public interface OnBannerItemClickListener {
		void onItemClick(int position);
	}

	public BannerLayout(Context context) {
		this(context, null);
	}

	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		indicatorContainer = new LinearLayout(context);
		indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
		indicatorContainer.setGravity(Gravity.CENTER);
		int padding = dp(6);
		indicatorContainer.setPadding(padding, padding, padding, padding);
		addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switchIndicator(position);
			}
		});
	}

	public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
		this.onBannerItemClickListener = listener;
	}

	/**
	 * 设置轮播图片地址，重新建立全部页面
	 */
	public void setViewUrls(List<String> viewUrls) {
		// Stopping first drops any pending advance over the old list and resets playing, so
		// startAutoPlay at the end can post again.
		stopAutoPlay();
		// The list is copied, so later changes to the caller's list do not change the page count
		// the adapter reports.
		urls = new ArrayList<String>(viewUrls);
		indicators.clear();
		indicatorContainer.removeAllViews();
		for (int i = 0; i < urls.size(); i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
			lp.leftMargin = dp(3);
			lp.rightMargin = dp(3);
			indicatorContainer.addView(dot, lp);
			indicators.add(dot);
		}
		// One image or none shows no dots, the same rule startAutoPlay uses for the timer.
		indicatorContainer.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
		// A new adapter instance makes the ViewPager drop its old pages and build new ones through
		// instantiateItem.
		pager.setAdapter(new BannerAdapter());
		pager.setCurrentItem(0);
		// Sets the dot colours straight away rather than relying on the page listener.
		switchIndicator(0);
		startAutoPlay();
	}

	private void switchIndicator(int position) {
		for (int i = 0; i < indicators.size(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
			indicators.get(i).setImageDrawable(dot);
		}
	}

	private void startAutoPlay() {
		if (attached && !playing && urls.size() > 1) {
			playing = true;
			handler.postDelayed(autoPlayTask, AUTO_PLAY_DELAY);
		}
	}

	private void stopAutoPlay() {
		playing = false;
		handler.removeCallbacks(autoPlayTask);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		startAutoPlay();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing attached before stopping means a setViewUrls call made while detached will not
		// restart the timer.
		attached = false;
		stopAutoPlay();
		super.onDetachedFromWindow();
	}

	private int dp(int value) {
		// Converts dp to pixels, rounded to the nearest pixel: at density 2.0, dp(8) is 8 * 2 +
		// 0.5 = 16.5, truncated to 16.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onBannerItemClickListener != null) {
						// position is captured for each page, so the listener gets the index into
						// urls of the image that was tapped.
						onBannerItemClickListener.onItemClick(position);
					}
				}
			});
			// Plain grey drawables are shown while the image loads and if loading fails.
			Glide.with(getContext()).load(urls.get(position))
					.placeholder(new ColorDrawable(0xFFDDDDDD))
					.error(new ColorDrawable(0xFFBBBBBB))
					.into(imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
