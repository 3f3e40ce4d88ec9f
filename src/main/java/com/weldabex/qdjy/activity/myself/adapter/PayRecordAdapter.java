/*
 * Lists PayRecord entries in the item_result row. A type code chosen at construction decides what
 * the title line shows. Each row also shows the record's creation time and amount. getListData
 * exposes the live backing list, and callers must notify the list after changing the data.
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
import com.weldabex.qdjy.activity.myself.bean.PayRecord;

import java.util.ArrayList;
import java.util.List;

/**全额消费Adatper
 */
public class PayRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<PayRecord> mList;
    /**
     * Recognised values are "0" (shop name), "1" (user name) and "3" (fixed withdrawal-time text).
     * It is compared with equals, so it must not be null.
     */
    private String type;

    public PayRecordAdapter(Context mContext, List<PayRecord> mList, String type) {
        this.mContext = mContext;
        this.mList = mList;
        this.type = type;
    }

    //添加数据
    public void addListData(List<PayRecord> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        mList.addAll(items);
    }

    //获取数据
    public List<PayRecord> getListData() {
        // Returns the backing list itself, so changes made through it also change what the adapter
        // shows.
        return mList;
    }

    //清除数据
    public void clearListData() {
        // Swaps in a new empty list and leaves the constructor's list untouched.
        mList = new ArrayList<>();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_result, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any type other than "0", "1" or "3" leaves titleTv as it was, which for a recycled row
        // is the previous record's title.
        if (type.equals("0")) {
            holder.titleTv.setText(mList.get(position).getShopName());
        }else if (type.equals("1")){
            holder.titleTv.setText(mList.get(position).getUserName());
        }else if(type.equals("3")){
            holder.titleTv.setText("提现时间");
        }
        holder.contentTv.setText(mList.get(position).getCreateTime());
        // Appending "" turns the amount into text before it is set.
        holder.moneyTv.setText(mList.get(position).getAmount() + "");
        return convertView;
    }

    /**
     * titleNameTv is bound but never written in this adapter, so it shows whatever item_result
     * defines.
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
