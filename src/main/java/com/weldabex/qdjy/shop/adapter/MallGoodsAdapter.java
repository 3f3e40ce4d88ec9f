/*
 * Feeds a product grid in which position 0 is a header row and every other position is a product
 * card bound from the bean at the same index. getView picks the layout by getItemViewType and
 * creates a ViewHolder only for product rows. Tapping a card sends that product's fields to
 * MallDetailActivity as intent extras. The constructor's list is shared with the caller until
 * clearListData swaps in a new one. Neither addListData nor clearListData notifies the view, so
 * callers must call notifyDataSetChanged afterwards.
 */
package com.weldabex.qdjy.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.shop.MallDetailActivity;
import com.weldabex.qdjy.shop.bean.MallGoodsListBean;
import com.weldabex.qdjy.utils.internet.HttpCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城商品Adapter，第0项为头部
 */
public class MallGoodsAdapter extends BaseAdapter {
	private Context context;
	private List<MallGoodsListBean> list = new ArrayList<>();
	/**
	 * Width in pixels that sizes each product image: the image is width minus 30 on both sides.
	 */
	private int width;

	public MallGoodsAdapter(Context context, List<MallGoodsListBean> list, int width) {
		this.context = context;
		this.list = list;
		this.width = width;
	}

	/**
	 * Null or empty input is ignored; otherwise items are appended after the existing ones.
	 */
	public void addListData(List<MallGoodsListBean> items) {
		if (items == null || items.size() == 0) {
			return;
		}
		list.addAll(items);
	}

	/**
	 * Two view types make the list recycle header and product views separately. A reused
	 * convertView therefore always matches its row type, and a header view is never read as a
	 * product holder.
	 */
	public int getViewTypeCount() {
		return 2;
	}

	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	/**
	 * Replaces the list instead of clearing it, so the caller's original list keeps its items and
	 * later addListData calls go to the new list.
	 */
	public void clearListData() {
		list = new ArrayList<>();
	}

	public int getCount() {
		// The header takes list index 0. With 5 beans the grid shows the header plus products from
		// indexes 1 to 4, and bean 0 is never bound.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(position);
		// Header rows get no holder and no tag, since nothing is bound into them.
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.grid_item_header, null);
				break;
			case 1:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.shop_gridview_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
				break;
			}
		} else {
			switch (type) {
			case 0:
				break;
			case 1:
				holder = (ViewHolder) convertView.getTag();
				break;
			}
		}
		if (type == 1) {
			// Square image: with width 360 it becomes 330 by 330.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width - 30, width - 30);
			holder.img_goodspic.setLayoutParams(layoutParams);
			Glide.with(context).load(HttpCode.IMAGE_URL + list.get(position).getLogoPic()).
					placeholder(R.drawable.notify_default).
					error(R.drawable.notify_default).
					dontAnimate().
					diskCacheStrategy(DiskCacheStrategy.RESULT).
					into(holder.img_goodspic);
			if (list.get(position).getName() != null && !list.get(position).getName().equals("")) {
				holder.txt_name.setText(list.get(position).getName());
			} else {
				holder.txt_name.setText("");
			}
			if (list.get(position).getGoodsInfo() != null && !list.get(position).getGoodsInfo().equals("")) {
				holder.tv_info.setText(list.get(position).getGoodsInfo());
			} else {
				holder.tv_info.setText("");
			}
			//价格
			holder.tv_price.setVisibility(View.VISIBLE);
			// All three views are made visible first, because a recycled card may still have them
			// hidden from an earlier product.
			holder.add.setVisibility(View.VISIBLE);
			holder.tv_integral.setVisibility(View.VISIBLE);
			// A value equal to "0" hides its own text and the add view, so add stays visible only
			// when both price and coins are non-zero.
			if (list.get(position).getSalesPrice().equals("0")) {
				holder.tv_price.setVisibility(View.GONE);
				holder.add.setVisibility(View.GONE);
			} else {
				holder.tv_price.setText(list.get(position).getSalesPrice() + "元");
			}
			if (list.get(position).getIntegral().equals("0")) {
				holder.tv_integral.setVisibility(View.GONE);
				holder.add.setVisibility(View.GONE);
			} else {
				holder.tv_integral.setText(list.get(position).getIntegral() + "金币");
			}
			holder.tv_storage.setText("库存:" + list.get(position).getStorageQty());
			// The listener is set again on every bind, so a recycled card opens the product now at
			// this position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MallDetailActivity.class);
					intent.putExtra("id", list.get(position).getId());
					intent.putExtra("name", list.get(position).getName());
					intent.putExtra("goodsInfo", list.get(position).getGoodsInfo());
					intent.putExtra("storage", list.get(position).getStorageQty());
					intent.putExtra("goodsDetail", list.get(position).getGoodsDetails());
					// stripTrailingZeros then toPlainString gives a short string without exponent
					// form: 100 strips to 1E+2, and toPlainString prints it as "100".
					intent.putExtra("price", java.math.BigDecimal.valueOf(list.get(position).getSalesPrice()).stripTrailingZeros().toPlainString()); // MallDetailActivity reads a String
					intent.putExtra("integral", java.math.BigDecimal.valueOf(list.get(position).getIntegral()).stripTrailingZeros().toPlainString()); // MallDetailActivity reads a String
					intent.putExtra("pic", list.get(position).getGoodsPic());
					intent.putExtra("ownerName",list.get(position).getOwnerName());
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches a product card's child views so findViewById runs once per inflated card instead of
	 * on every bind.
	 */
	class ViewHolder {
		private final ImageView img_goodspic;
		private final TextView txt_name;
		private final TextView tv_info;
		private final TextView tv_price;
		private final TextView tv_integral;
		private final TextView tv_storage;
		private final TextView add;

		public ViewHolder(View view) {
			img_goodspic = (ImageView) view.findViewById(R.id.img_goodspic);
			txt_name = (TextView) view.findViewById(R.id.txt_name);
			tv_info = (TextView) view.findViewById(R.id.tv_info);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			tv_integral = (TextView) view.findViewById(R.id.tv_integral);
			tv_storage = (TextView) view.findViewById(R.id.tv_storage);
			add = (TextView) view.findViewById(R.id.add);
		}

	}
}
