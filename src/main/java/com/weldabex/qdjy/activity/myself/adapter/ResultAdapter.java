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

/**
 * Lists result rows; the constructor's code chooses what each of the four text columns shows, with
 * 0 to 3 handled in getView.
 */
public class ResultAdapter extends BaseAdapter {
    private Context mContext;
    private int code;
    private List<ResultBean> mLsit;
    private Resources res;


    public ResultAdapter(Context mContexts, int codes, List<ResultBean> mLsits){
        mContext = mContexts;
        this.code = codes;
        res = this.mContext.getResources();
        mLsit = mLsits;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be set before data arrives.
        return mLsit == null ? 0 : mLsit.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }
    //将下一页的数据添加到mLsit中
    public void addListData(List<ResultBean> items){
        if (items == null || items.size() == 0){
            return;
        }
        if (mLsit == null){
            mLsit = new ArrayList<>();
        }
        mLsit.addAll(items);
    }



    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View views, ViewGroup viewGroup) {
        ResultAdapter.ViewHolder holder;
        //复用convertView
        if (views == null){
            views = LayoutInflater.from(mContext).inflate(R.layout.item_result,null);
            holder = new ResultAdapter.ViewHolder();
            holder.namePhoneTv = (TextView) views.findViewById(R.id.name_phone_tv);
            holder.addsTv = (TextView) views.findViewById(R.id.adds_tv);
            holder.titleTv = (TextView) views.findViewById(R.id.title_name_tv);
            holder.moneyTv = (TextView) views.findViewById(R.id.money_tv);
            views.setTag(holder);
        }else{
            // A recycled row already carries its holder in the tag set when it was inflated.
            holder = (ResultAdapter.ViewHolder) views.getTag();
        }

        // Defaults for the shop fields; a code outside 0 to 3 keeps these and leaves the title as
        // the recycled row had it.
        holder.addsTv.setText(mLsit.get(i).getShopaddr());
        holder.namePhoneTv.setText(mLsit.get(i).getShopname());
        holder.moneyTv.setText(mLsit.get(i).getIncome()+"元");
        // Each code writes all four columns again, because recycled rows still hold the texts of
        // another row. Code 3 puts a fixed label in the name column and shows date and amount.
        switch (code){
            case 0:
                holder.titleTv.setText("区域交易额");
                holder.addsTv.setText(mLsit.get(i).getAreaname());
                holder.namePhoneTv.setText(mLsit.get(i).getRealname());
                holder.moneyTv.setText(mLsit.get(i).getIncome()+"元");
                break;
            case 1:
                holder.titleTv.setText("代理区域");
                holder.addsTv.setText(mLsit.get(i).getPhone());
                holder.namePhoneTv.setText(mLsit.get(i).getRealname());
                holder.moneyTv.setText(mLsit.get(i).getAddr());
                break;
            case 2:
                holder.titleTv.setText(res.getString(R.string.sela_money));
                holder.addsTv.setText(mLsit.get(i).getShopaddr());
                holder.namePhoneTv.setText(mLsit.get(i).getShopname());
                holder.moneyTv.setText(mLsit.get(i).getIncome()+"元");
                break;
            case 3:
                holder.namePhoneTv.setText(res.getString(R.string.tx_time));
                holder.titleTv.setText(res.getString(R.string.tx_money));
                holder.addsTv.setText(mLsit.get(i).getDate());
                holder.moneyTv.setText(mLsit.get(i).getAmount());
                break;
        }

        return views;
    }
    //ViewHolder
    private class ViewHolder{
        private TextView titleTv;
        private TextView namePhoneTv;
        private TextView addsTv;
        private TextView moneyTv;
    }
}
