/*
 * Lists CollectionBean records in the shared item_result row, with fixed label texts plus each
 * record's date and remaining amount. The isSeller flag is fixed per adapter instance. When it is
 * "0", tapping a row opens CloudCollectActivity and passes that record's id and leftmoney. As with
 * the other adapters, callers must notify the list after addListData or clearListData.
 */
package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldabex.qdjy.CloudCollectActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.bean.CollectionBean;

import java.util.ArrayList;
import java.util.List;

/**投诉Adapter
 */

public class ComplaintAdater extends BaseAdapter {

    private Context context;
    private List<CollectionBean> list;
    /**
     * Only compared with "0" in getView, so a null value throws there.
     */
    private String isSeller;


    public ComplaintAdater(Context context, List<CollectionBean> list, String isSeller) {
        this.context = context;
        this.list = list;
        this.isSeller = isSeller;

    }


    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }
    public void addListData(List<CollectionBean> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        list.addAll(items);
    }
    public void clearListData() {
        // Replaces the reference rather than clearing it, so the list passed to the constructor is
        // left unchanged.
        list = new ArrayList<>();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_result, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
            holder.titleNameTv.setText("可兑换金币");
            holder.titleTv.setText("中厚钱袋");
            holder.contentTv.setText(list.get(position).getDatetime());
            holder.moneyTv.setText(list.get(position).getLeftmoney());
            // When isSeller is not "0", no click listener is ever attached, so no row in that
            // adapter reacts to taps.
            if (isSeller.equals("0")) {
                // A fresh listener is set on every bind, so a recycled row always opens the record
                // at its current position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, CloudCollectActivity.class);
                        // The record is read at click time using the captured position, so it
                        // reflects the list as it is when tapped.
                        intent.putExtra("id", list.get(position).getId());
                        intent.putExtra("leftmoney", list.get(position).getLeftmoney());
                        context.startActivity(intent);
                    }
                });
                }

        return convertView;
    }

    /**
     * The fields are package-visible so the ButterKnife binder in this package can assign them.
     */
    class ViewHolder {
        @Bind(R.id.name_phone_tv)
        TextView titleTv;
        @Bind(R.id.adds_tv)
        TextView contentTv;
        @Bind(R.id.money_tv)
        TextView moneyTv;
        @Bind(R.id.title_name_tv)
        TextView titleNameTv;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
