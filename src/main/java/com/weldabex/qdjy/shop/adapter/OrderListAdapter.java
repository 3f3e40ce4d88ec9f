/*
 * Binds one order per row into order_list_item and keeps the child views in a ViewHolder stored as
 * the row's tag, so recycled rows skip the lookups. getView derives the shown values: a numeric
 * status becomes a Chinese label, zero totals hide their price or coin text, and the server
 * timestamp is reformatted. addListData appends to the constructor's list until clearListData
 * replaces it. Neither method notifies the view, so the caller must call notifyDataSetChanged
 * afterwards.
 */
package com.weldabex.qdjy.shop.adapter;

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
import com.weldabex.qdjy.ZHshopcar.ZHOrderDetail;
import com.weldabex.qdjy.shop.bean.OrderBean;
import com.weldabex.qdjy.utils.internet.HttpCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists orders, showing shop, status, goods, amounts, quantity and creation time per row. Tapping
 * a row opens ZHOrderDetail.
 */
public class OrderListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The same list object the caller passed in, until clearListData swaps it out.
     */
    private List<OrderBean> list;

    public OrderListAdapter(Context context, List<OrderBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Null or empty input is ignored; other items are appended after the existing rows.
     */
    public void addListData(List<OrderBean> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        list.addAll(items);
    }

    /**
     * Assigns a fresh list, so the caller's list keeps its orders and later addListData calls no
     * longer change it.
     */
    public void clearListData() {
        list = new ArrayList<>();

    }

    @Override
    public int getCount() {
        // There is no header row: position n maps straight to list entry n.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when there is no view to recycle; otherwise its holder is read
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The logo URL is the image base plus the order's logo path; the placeholder shows while
        // loading and also on failure.
        Glide.with(context).load(HttpCode.IMAGE_URL + list.get(position).getLogoPic()).
                placeholder(R.drawable.notify_default).
                error(R.drawable.notify_default).
                dontAnimate().
                diskCacheStrategy(DiskCacheStrategy.RESULT).
                into(holder.img_order);
        holder.txt_company.setText(list.get(position).getOwnerName());
        // Status codes 0 to 8 each map to a fixed label, for example 7 shows 配送中; any other code
        // sets no text in this bind.
        if (list.get(position).getOrderStatus() == 0) {
            holder.txt_order_status.setText("未支付");
        } else if (list.get(position).getOrderStatus() == 1) {
            holder.txt_order_status.setText("已支付");
        } else if (list.get(position).getOrderStatus() == 2) {
            holder.txt_order_status.setText("退货中");
        } else if (list.get(position).getOrderStatus() == 3) {
            holder.txt_order_status.setText("已退货");
        } else if (list.get(position).getOrderStatus() == 4) {
            holder.txt_order_status.setText("用户取消");
        } else if (list.get(position).getOrderStatus() == 5) {
            holder.txt_order_status.setText("系统取消");
        } else if (list.get(position).getOrderStatus() == 6) {
            holder.txt_order_status.setText("超时取消");
        } else if (list.get(position).getOrderStatus() == 7) {
            holder.txt_order_status.setText("配送中");
        } else if (list.get(position).getOrderStatus() == 8) {
            holder.txt_order_status.setText("已完成");
        }
        holder.txt_order_no.setText("订单编号:" + list.get(position).getNumber());
        holder.txt_order_name.setText("商品名称:" + list.get(position).getGoodsFullName());
        //价格
        holder.txt_order_price.setVisibility(View.VISIBLE);
        // Price, coins and add2 are made visible before the checks, because a recycled row may
        // still have them hidden from an earlier order.
        holder.txt_order_integral.setVisibility(View.VISIBLE);
        holder.add2.setVisibility(View.VISIBLE);
        // A total equal to "0" hides its text and add2, so add2 stays visible only when both the
        // coin and price totals are non-zero.
        if(list.get(position).getTotalIntegral().equals("0")){
            holder.txt_order_integral.setVisibility(View.GONE);
            holder.add2.setVisibility(View.GONE);
        }else {
            holder.txt_order_integral.setText(list.get(position).getTotalIntegral()+"金币");
        }
        if(list.get(position).getTotalSalesPrice().equals("0")){
            holder.txt_order_price.setVisibility(View.GONE);
            holder.add2.setVisibility(View.GONE);
        }else {
            holder.txt_order_price.setText(list.get(position).getTotalSalesPrice()+"元");
        }
        // The quantity gets an X prefix, so 3 items show as "X3".
        holder.txt_order_num.setText("X" + list.get(position).getTotalGoodsQty());
        // The T between the date and time parts of the server value becomes a space.
        holder.txt_order_time.setText(list.get(position).getCreateTime().replace('T', ' '));
        // The listener is set on each bind, so a recycled row opens the order now at this
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZHOrderDetail.class);
                // Only the order id goes to ZHOrderDetail, under the "orderId" key.
                intent.putExtra("orderId", list.get(position).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated.
     */
    class ViewHolder {
        private final TextView txt_company;
        private final TextView txt_order_status;
        private final ImageView img_order;
        private final TextView txt_order_no;
        private final TextView txt_order_name;
        private final TextView txt_order_price;
        private final TextView txt_order_integral;
        private final TextView txt_order_num;
        private final TextView txt_order_time;
        private final TextView add2;

        public ViewHolder(View view) {
            txt_company = (TextView) view.findViewById(R.id.txt_company);
            txt_order_status = (TextView) view.findViewById(R.id.txt_order_status);
            img_order = (ImageView) view.findViewById(R.id.img_order);
            txt_order_no = (TextView) view.findViewById(R.id.txt_order_no);
            txt_order_name = (TextView) view.findViewById(R.id.txt_order_name);
            txt_order_price = (TextView) view.findViewById(R.id.txt_order_price);
            txt_order_integral = (TextView) view.findViewById(R.id.txt_order_integral);
            txt_order_num = (TextView) view.findViewById(R.id.txt_order_num);
            txt_order_time = (TextView) view.findViewById(R.id.txt_order_time);
            add2 = (TextView) view.findViewById(R.id.add2);
        }
    }
}
