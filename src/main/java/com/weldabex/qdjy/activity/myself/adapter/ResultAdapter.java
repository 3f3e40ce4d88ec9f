/*
 * Turns a list of ResultBean records into list rows, using one of four row mappings picked by the
 * code given at construction. The constructor keeps the caller's list by reference, and
 * addListData appends later pages into that same list, so getCount and getView read the grown
 * list. getView inflates item_result only when no recycled row is offered, caches the four text
 * views in a ViewHolder tag, and fills them from the record at the row's position according to
 * code.
 */
package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.bean.ResultBean;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Read only in getView, and no setter changes it, so every row of this adapter uses the same
     * mapping.
     */
    private int code;
    private List<ResultBean> mList;
    private Resources res;


    public ResultAdapter(Context context, int code, List<ResultBean> list){
        mContext = context;
        this.code = code;
        res = this.mContext.getResources();
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show until addListData creates a list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }
    //将下一页的数据添加到mList中
    public void addListData(List<ResultBean> items){
        // Null or empty pages are ignored; otherwise items are appended in place without
        // notifying, so the owner calls notifyDataSetChanged afterwards to show them.
        if (items == null || items.size() == 0){
            return;
        }
        if (mList == null){
            mList = new ArrayList<>();
        }
        mList.addAll(items);
    }



    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ResultAdapter.ViewHolder holder;
        //复用convertView
        if (convertView == null){
            // Inflated without a parent; the holder is stored as the tag so recycled rows skip the
            // findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_result,null);
            holder = new ResultAdapter.ViewHolder();
            holder.namePhoneTv = (TextView) convertView.findViewById(R.id.name_phone_tv);
            holder.addsTv = (TextView) convertView.findViewById(R.id.adds_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_name_tv);
            holder.moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
            convertView.setTag(holder);
        }else{
            holder = (ResultAdapter.ViewHolder) convertView.getTag();
        }

        // These three values remain only when code is outside 0 to 3, because every listed case
        // overwrites all three slots.
        holder.addsTv.setText(mList.get(i).getShopaddr());
        holder.namePhoneTv.setText(mList.get(i).getShopname());
        // Appends the yuan suffix, so an income of 12.5 shows as 12.5元.
        holder.moneyTv.setText(mList.get(i).getIncome()+"元");
        switch (code){
            case 0:
                holder.titleTv.setText("区域交易额");
                holder.addsTv.setText(mList.get(i).getAreaname());
                holder.namePhoneTv.setText(mList.get(i).getRealname());
                holder.moneyTv.setText(mList.get(i).getIncome()+"元");
                break;
            case 1:
                // In this mode the phone fills the address slot and the record's address fills the
                // money slot, with no currency suffix.
                holder.titleTv.setText("代理区域");
                holder.addsTv.setText(mList.get(i).getPhone());
                holder.namePhoneTv.setText(mList.get(i).getRealname());
                holder.moneyTv.setText(mList.get(i).getAddr());
                break;
            case 2:
                holder.titleTv.setText(res.getString(R.string.sela_money));
                holder.addsTv.setText(mList.get(i).getShopaddr());
                holder.namePhoneTv.setText(mList.get(i).getShopname());
                holder.moneyTv.setText(mList.get(i).getIncome()+"元");
                break;
            case 3:
                // Here the name slot shows a fixed resource label, while date and amount come from
                // the record without the yuan suffix.
                holder.namePhoneTv.setText(res.getString(R.string.tx_time));
                holder.titleTv.setText(res.getString(R.string.tx_money));
                holder.addsTv.setText(mList.get(i).getDate());
                holder.moneyTv.setText(mList.get(i).getAmount());
                break;
        }

        return convertView;
    }
    //ViewHolder
    private class ViewHolder{
        /**
         * Found once when the row is inflated, then reused each time the row is recycled.
         */
        private TextView titleTv;
        private TextView namePhoneTv;
        private TextView addsTv;
        private TextView moneyTv;
    }
}
