package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.bean.EvaluateBean;

import java.util.List;

/**
 * 店铺评论Adapter: one row per comment on the user's shop, the writer, the text and the time.
 */
public class EvaluateAdapter extends BaseAdapter {

    private Context mContext;
    private List<EvaluateBean> mList;

    public EvaluateAdapter(Context mContext, List<EvaluateBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myself_row, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EvaluateBean item = mList.get(position);
        holder.titleTv.setText(item.getUsername());
        holder.detailTv.setText(item.getContent());
        holder.timeTv.setText(item.getDatetime());
        return convertView;
    }

    class ViewHolder {
        TextView titleTv;
        TextView detailTv;
        TextView timeTv;

        private ViewHolder(View v) {
            titleTv = (TextView) v.findViewById(R.id.myself_row_title);
            detailTv = (TextView) v.findViewById(R.id.myself_row_detail);
            timeTv = (TextView) v.findViewById(R.id.myself_row_time);
        }
    }
}
