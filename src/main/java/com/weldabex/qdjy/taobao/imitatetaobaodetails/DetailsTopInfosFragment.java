/*
 * Fills the top part of a product details page from the HotProductModel held by the hosting
 * ProductDetailsActivity: name, price, coin amount, shop name, stock, goods info and a picture
 * pager. onAttach casts the host and takes its model. onCreateView reads the model again, finds
 * the views and calls setInfos, so the activity's model must be set before this view is created.
 * The public setters let the activity later change price, stock, coin amount, spec text and goods
 * count; they work only after onCreateView has filled the view fields. A tap on the spec row is
 * passed on to the activity's selectTopInfos.
 */
package com.weldabex.qdjy.taobao.imitatetaobaodetails;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.taobao.adapter.TopViewPagerAdapter;
import com.weldabex.qdjy.taobao.model.HotProductModel;
import com.weldabex.qdjy.taobao.view.WrapContentHeightViewPager;
import com.weldabex.qdjy.utils.internet.HttpCode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DetailsTopInfosFragment extends Fragment {
	private View view;
	private RelativeLayout mLayoutClickShopName;//店铺名称
	private RelativeLayout mLayoutCxVisible;//促销模块
	private RelativeLayout mLayoutSelecG;//规格选择
	public TextView mTxtPrice, mGoodsNum;
	public TextView mTxtDes;
	private TextView mTxtStock;//库存
	private TextView mTxtVolume;//销量
	private TextView mTxtShopName;//店铺名称
	private TextView mTxtMyfText;//满减满赠
	private TextView mTxtZPbz;//单品包装
	private TextView mAdd;
	private TextView mIntegral;
	private TextView mJian;
	private TextView mInfo;
	private TextView mSpec;
	private ProductDetailsActivity mActivity;
	private GridView mGridViewPromotion;//促销
	private LinearLayout ovalLayout;
	private ImageView[] imageViews;
	private ImageView imageView;
	private WrapContentHeightViewPager viewPager;// 页卡内容
	private List<View> images = new ArrayList<View>();
	private ViewGroup group;
	private HotProductModel model;

	private TopViewPagerAdapter viewPagerAdapter;

	private boolean isContinue = true;

	/**
	 * Current pager page index: whatOption steps it forward, and GuidePageChangeListener
	 * overwrites it with the page that gets selected.
	 */
	private AtomicInteger what = new AtomicInteger(0);


	private List<View> listViews; // Tab页面列表
	private List<View> list = new ArrayList<>();



	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_details_top_layout, null);
		mTxtDes = (TextView) view.findViewById(R.id.fragment_details_top_layout_title);
		model = ((ProductDetailsActivity)getActivity()).model;
		initView();
		setInfos();

		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException when the host is any other activity.
		mActivity = (ProductDetailsActivity) context;
		if(mActivity!=null){
			model = mActivity.model;
		}
	}

	private void initView() {

		viewPager = (WrapContentHeightViewPager) view.findViewById(R.id.roll_view_pager);


		ovalLayout = (LinearLayout) view.findViewById(R.id.dot_img);
		group = (ViewGroup) view.findViewById(R.id.viewGroup_detail);
		group.setVisibility(View.VISIBLE);
		mTxtStock = (TextView) view.findViewById(R.id.fragment_details_top_layout_price_stock);
		mTxtPrice = (TextView) view.findViewById(R.id.fragment_details_top_layout_price);
		mTxtZPbz = (TextView) view.findViewById(R.id.fragment_details_top_layout_zpbz);
		mTxtShopName = (TextView) view.findViewById(R.id.fragment_details_top_layout_shop_name);
		mLayoutClickShopName = (RelativeLayout) view.findViewById(R.id.fragment_details_top_layout_shopclick);
		mLayoutSelecG = (RelativeLayout) view.findViewById(R.id.selectSpecifications);
		mTxtMyfText = (TextView) view.findViewById(R.id.fragment_details_top_layout_price_volume_myf);
		mSpec = (TextView) view.findViewById(R.id.txt_spec);
		mLayoutSelecG.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.selectTopInfos(v);
			}
		});
		mAdd = (TextView) view.findViewById(R.id.fragment_details_top_layout_add);
		mIntegral = (TextView) view.findViewById(R.id.fragment_details_top_layout_integral);
		mInfo = (TextView) view.findViewById(R.id.fragment_details_top_layout_info);
		mGoodsNum = (TextView) view.findViewById(R.id.txt_goods_num);
		mJian = (TextView) view.findViewById(R.id.txt_jian);

		mLayoutClickShopName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Built without a Looper argument, so it runs on the thread that creates the fragment; each
	 * message's what value is used as the page index to show.
	 */
	private final Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	/**
	 * Steps the page index by one and wraps it back into range, then blocks the calling thread for
	 * three seconds. With three images and index 2, the increment gives 3, which exceeds 2, so 3
	 * is subtracted and the index becomes 0. An interrupt ends the sleep early and is swallowed.
	 */
	private void whatOption(ImageView[] imgViews) {
		what.incrementAndGet();
		if (what.get() > imgViews.length - 1) {
			what.getAndAdd(-imgViews.length);
		}
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
	}


	/**
	 * Zero checks compare the strings exactly. Only "0.0" counts as a zero price and only "0" as a
	 * zero coin amount, so a price of "0" is parsed and shown as ¥0.00元. Other values must parse
	 * as doubles, and a null argument throws at equals. Example: price "12.5" with integral "0"
	 * shows ¥12.50元 and hides the coin text and mAdd. When both are zero, mAdd and the coin text
	 * stay hidden and the price view shows the no-price notice.
	 */
	public void setData(String price, String stock, String integral) {
		mTxtPrice.setVisibility(View.VISIBLE);
		mAdd.setVisibility(View.VISIBLE);
		mIntegral.setVisibility(View.VISIBLE);
		mTxtStock.setText(stock);
		if (price.equals("0.0")) {
			mTxtPrice.setVisibility(View.GONE);
			mAdd.setVisibility(View.GONE);
		} else {
			mTxtPrice.setText("¥" + String.format("%.2f", Double.parseDouble(price)) + "元");
		}
		if (integral.equals("0")) {
			mIntegral.setVisibility(View.GONE);
			mAdd.setVisibility(View.GONE);
		} else {
			mIntegral.setText(String.format("%.2f", Double.parseDouble(integral)) + "金币");
		}
		if (integral.equals("0") && price.equals("0.0")) {
			mTxtPrice.setVisibility(View.VISIBLE);
			mTxtPrice.setText("无价格  不能购买");
		}
	}

	public void setSpec(String goodsSpecValue) {
		mSpec.setText(goodsSpecValue);
	}

	/****
	 * 设置商品个数
	 */
	public void setGoodsNum(String num, boolean isShow) {
		// Hiding leaves the old count text in place; the text is rewritten only when isShow is
		// true.
		if (isShow) {
			mGoodsNum.setVisibility(View.VISIBLE);
			mJian.setVisibility(View.VISIBLE);
			mGoodsNum.setText(num);
		} else {
			mGoodsNum.setVisibility(View.GONE);
			mJian.setVisibility(View.GONE);
		}
	}

	public void setInfos() {
		// %.2f follows the default locale, so some locales show a comma as the decimal separator.
		mTxtPrice.setText("¥"+ String.format("%.2f", model.getSalesPrice())+"元");
		mIntegral.setText( String.format("%.2f", model.getIntegral()) + "金币");
		mTxtShopName.setText(model.getOwnerName());
		mTxtStock.setText(model.getStorageQty() + "");
		mTxtDes.setText(model.getName());
		// The goods count restarts at 1 on every call.
		mGoodsNum.setText("1");
		// Only a non-empty picture path adds a pager page; otherwise the pager gets an empty list.
		// The image URL is HttpCode.IMAGE_URL followed by the path. The pages of an earlier view
		// are dropped first.
		list.clear();
		if (model.getGoodsPic()!=null && !model.getGoodsPic().equals("")){
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.topviewpager_item, null);
			ImageView iv = (ImageView) view.findViewById(R.id.topviewpager);
			Glide.with(getActivity())
					.load(HttpCode.IMAGE_URL + model.getGoodsPic())
					.placeholder(R.drawable.notify_default)
					.error(R.drawable.notify_default).dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv);
			list.add(view);
		}

		// Each call builds a new adapter around the shared list, which has one page or none.
		viewPagerAdapter = new TopViewPagerAdapter(list);
		viewPager.setAdapter(viewPagerAdapter);


		mInfo.setText(model.getGoodsInfo());

	}

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		private ImageView[] imgViews;

		public GuidePageChangeListener(ImageView[] imgViews) {
			this.imgViews = imgViews;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the shared index on the selected page, so the next whatOption step continues
			// from the page the user swiped to.
			what.getAndSet(position);
		}
	}

}
