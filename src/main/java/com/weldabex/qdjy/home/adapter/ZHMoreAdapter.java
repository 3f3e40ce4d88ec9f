/*
 * Binds the same row type as the hot list to a grid item, showing the LogoPic image, name,
 * description and SKU name. Price and coins are shown only when present and nonzero. Tapping a
 * cell opens ProductDetailsActivity with the same extras as the hot list. The adapter holds the
 * list given to its constructor: addListData appends to it and clearListData swaps it for a new
 * one. Neither calls notifyDataSetChanged, so the caller refreshes the grid.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 中惠不限产品列表
 */

public class ZHMoreAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor overwrites this empty list; getCount treats a null list as zero cells.
     */
    private List<ZHHotBean.RowsBean> list = new ArrayList<>();

    public ZHMoreAdapter(Context context, List<ZHHotBean.RowsBean> list) {
        this.context = context;
        // Stored by reference, so appended rows also land in the caller's list until clearListData
        // replaces it.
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
        // Ids equal positions and are not stable across clearing or appending.
        return position;
    }

    /**
     * 添加Item对象
     */
    public void addListData(List<ZHHotBean.RowsBean> list) {
        // A null or empty page changes nothing; otherwise the rows go after the existing ones.
        if (list != null && list.size() != 0) {
            this.list.addAll(list);
        }
    }

    /**
     * 清空list里面的对象
     */
    public void clearListData() {
        // The caller's old list keeps its rows, because only this field is reassigned.
        this.list = new ArrayList<>();
    }


    /**
     * 在getView里面加载自定义布局与数据
     */

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder is kept in the tag so reused cells skip the
            // view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.zh_more_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // LogoPic, not GoodsPic, is appended to HttpCode.IMAGE_URL for grid cells.
        Glide.with(context).load(HttpCode.IMAGE_URL + list.get(position).getLogoPic())
                .centerCrop().placeholder(R.drawable.notify_default).error(R.drawable.notify_default)
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image);
        holder.mName.setText(list.get(position).getName());
        holder.mContent.setText(list.get(position).getGoodsInfo());
        holder.more_sku.setText(list.get(position).getSkuPathName());//sku规格


        // Visibility is restored first because a reused cell may have hidden views left over from
        // an earlier row.
        holder.mPrice.setVisibility(View.VISIBLE);
        holder.more_add.setVisibility(View.VISIBLE);
        holder.mCoins.setVisibility(View.VISIBLE);
        // more_add stays visible only when both price and coins are nonzero. Either being zero or
        // missing hides it.
        if (list.get(position).getPrice() == null || list.get(position).getPrice() == 0.0) {
            holder.mPrice.setVisibility(View.GONE);
            holder.more_add.setVisibility(View.GONE);
        } else {
            // Two decimals plus a 元 suffix, e.g. 12.5 becomes ¥12.50元.
            holder.mPrice.setText("¥" + String.format("%.2f", list.get(position).getPrice()) + "元");
        }

        if (list.get(position).getIntegral() == null || list.get(position).getIntegral() == 0.0) {
            holder.mCoins.setVisibility(View.GONE);
            holder.more_add.setVisibility(View.GONE);
        } else {
            // "#.##" drops trailing zeros and keeps at most two decimals, e.g. 3.0 shows as 3金币,
            // 2.5 as 2.5金币 and 1.456 as 1.46金币, unlike the fixed two decimals of the price.
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            holder.mCoins.setText(decimalFormat.format(list.get(position).getIntegral()) + "金币");
        }

        // The listener is set again on every bind, so the captured position matches the row now in
        // the cell.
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
        private ImageView image;
        private TextView mName;
        private TextView mPrice;
        private TextView mCoins;
        private TextView more_add;
        private TextView more_sku;
        private TextView mContent;


        /**
         * Finds the seven child views once per inflated cell.
         */
        public ViewHolder(View view) {
            mName = (TextView) view.findViewById(R.id.iamgeName);
            more_add = (TextView) view.findViewById(R.id.more_add);
            more_sku = (TextView) view.findViewById(R.id.more_sku);
            mContent = (TextView) view.findViewById(R.id.iamgeContent);
            mPrice = (TextView) view.findViewById(R.id.iamgeMoney);
            mCoins = (TextView) view.findViewById(R.id.iamgeMoneyfen);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }
}
