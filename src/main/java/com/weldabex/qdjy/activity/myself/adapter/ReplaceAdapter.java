/*
 * Lists ReplacePaySearchBean entries in the item_result row. A type code chosen at construction
 * decides the label and title for every row. The title falls back from member name to user name,
 * and the date falls back from date to datetime, so records that fill either field still show
 * something. Rows are added with addListData, and the caller must notify the list afterwards.
 */
package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.bean.ReplacePaySearchBean;

import java.util.List;

/**
 * 元宝充值Adatper
 */
public class ReplaceAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReplacePaySearchBean> mList;

    /**
     * Compared with "fhq", "xfb", "yjf" and "tx" using equals, so a null value throws in getView.
     */
    private String type;

    public ReplaceAdapter(Context mContext, List<ReplacePaySearchBean> mList, String type) {
        this.mContext = mContext;
        this.mList = mList;
        this.type = type;
    }

    //添加集合
    public void addListData(List<ReplacePaySearchBean> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        mList.addAll(items);
    }

    //获取集合
    public List<ReplacePaySearchBean> getListData() {
        // Returns the live backing list rather than a copy.
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_result, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // fhq shows the shop name; xfb and yjf show the member name, or the user name when it is
        // null, under different labels; tx shows fixed withdrawal texts.
        if (type.equals("fhq")) {
            holder.titleNameTv.setText("消费币");
            holder.titleTv.setText(mList.get(position).getShopname());
        } else if (type.equals("xfb")) {
            holder.titleNameTv.setText("消费币");
            holder.titleTv.setText(mList.get(position).getMembername() == null ? mList.get(position).getUsername() : mList.get(position).getMembername());
        } else if (type.equals("yjf")) {
            holder.titleNameTv.setText("元宝");
            holder.titleTv.setText(mList.get(position).getMembername() == null ? mList.get(position).getUsername() : mList.get(position).getMembername());
        } else if (type.equals("tx")) {
            holder.titleNameTv.setText("提现金额");
            holder.titleTv.setText("提现时间");
        } else {
            holder.titleTv.setText(mList.get(position).getMembername() == null ? mList.get(position).getUsername() : mList.get(position).getMembername());
        }
        // Prefers date and uses datetime only when date is null. For example, a record with date
        // null and datetime set shows datetime.
        holder.contentTv.setText(mList.get(position).getDate() == null ? mList.get(position).getDatetime() : mList.get(position).getDate());
        holder.moneyTv.setText(mList.get(position).getAmount());
        return convertView;
    }

    /**
     * The constructor is private but still callable from getView because this is an inner class.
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

        private ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
