/*
 * Binds product rows to a list: getView inflates or reuses an item layout, loads the row's
 * GoodsPic image with Glide, and fills in the title and description. It shows the price and coin
 * amounts only when they are present and nonzero. Tapping an item starts ProductDetailsActivity
 * with the row's goods id and two SKU strings. addListData and clearListData change the data
 * without calling notifyDataSetChanged, so the caller must refresh the adapter afterwards.
 */
package com.weldabex.qdjy.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.home.bean.ZHHotBean;
import com.weldabex.qdjy.taobao.imitatetaobaodetails.ProductDetailsActivity;
import com.weldabex.qdjy.utils.internet.HttpCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 中惠特产热销产品列表
 */
public class ZHHotAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is replaced by the constructor argument; getCount reports zero rows for a
     * null list.
     */
    private List<ZHHotBean.RowsBean> list = new ArrayList<>();

    /**
     * Keeps the caller's list by reference, not a copy, so rows added through addListData also
     * appear in the caller's list.
     */
    public ZHHotAdapter(Context context, List<ZHHotBean.RowsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same id names a different row once the list is
        // cleared or refilled.
        return position;
    }

    /**
     * 添加Item对象
     */
    public void addListData(List<ZHHotBean.RowsBean> list) {
        // A null or empty batch is ignored; otherwise the rows are appended, e.g. 10 existing rows
        // plus a page of 10 fill positions 0 to 19.
        if (list != null && list.size() != 0) {
            this.list.addAll(list);
        }
    }

    /**
     * 清空list里面的对象
     */
    public void clearListData() {
        // Assigns a fresh list instead of clearing the old one, so the caller's original list
        // keeps its rows and later appends no longer reach it.
        this.list = new ArrayList<>();
    }


    /**
     * 在getView里面加载自定义布局与数据
     */

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder is stored as the view's tag, so a recycled view skips the findViewById
            // lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.zh_home_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image path is appended to HttpCode.IMAGE_URL; one drawable serves as both
        // placeholder and error image.
        Glide.with(context).load(HttpCode.IMAGE_URL + list.get(position).getGoodsPic())
                .centerCrop().placeholder(R.drawable.notify_default).error(R.drawable.notify_default)
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.hot_img);
        holder.mContent.setText(list.get(position).getGoodsInfo());
        holder.mTitle.setText(list.get(position).getName());

        // All three views are reset to visible because a recycled view may still have them hidden
        // from an earlier row.
        holder.mPrice.setVisibility(View.VISIBLE);
        holder.mAdd.setVisibility(View.VISIBLE);
        holder.mCoins.setVisibility(View.VISIBLE);
        // mAdd stays visible only when both price and coins are nonzero. Either being zero or
        // missing hides it.
        if (list.get(position).getPrice() == null || list.get(position).getPrice() == 0.0) {
            holder.mPrice.setVisibility(View.GONE);
            holder.mAdd.setVisibility(View.GONE);
        } else {
            // Two decimals in the default locale, e.g. a price of 12.5 shows as ¥12.50.
            holder.mPrice.setText("¥" + String.format("%.2f", list.get(position).getPrice()));
        }

        if (list.get(position).getIntegral() == null || list.get(position).getIntegral() == 0.0) {
            holder.mCoins.setVisibility(View.GONE);
            holder.mAdd.setVisibility(View.GONE);
        } else {
            // An Integral of 3.0 shows as 3.00金币.
            holder.mCoins.setText(String.format("%.2f", list.get(position).getIntegral()) + "金币");
        }


        //设置点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("goodsId", list.get(position).getGoodsId());
                intent.putExtra("key2", list.get(position).getAttrSpecPath());
                intent.putExtra("key1", list.get(position).getSkuPathName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 通过ViewHolder查找布局控件
     */

    class ViewHolder {
        private TextView mTitle;
        private TextView mContent;
        private TextView mPrice;
        private TextView mCoins;
        private TextView mAdd;
        private ImageView hot_img;


        /**
         * Finds the six child views once per inflated layout; getView reuses them through the tag.
         */
        public ViewHolder(View view) {
            mTitle = (TextView) view.findViewById(R.id.hot_title);
            mContent = (TextView) view.findViewById(R.id.hot_content);
            mPrice = (TextView) view.findViewById(R.id.hot_new_money);
            mCoins = (TextView) view.findViewById(R.id.hot_old_money);
            mAdd = (TextView) view.findViewById(R.id.hot_add);
            hot_img = (ImageView) view.findViewById(R.id.hot_img);
        }
    }
}
