/*
 * Backs a list of coin records with two row layouts, chosen by the sign of each record's
 * oldAmount. getItemViewType and getViewTypeCount tell the ListView which layout a row uses, so
 * getView can safely reuse a recycled row of the same kind. Records with a non-negative oldAmount
 * show balance and exchanged amounts in red. Negative ones show a memo row whose title depends on
 * the oldAmount code. addListData and clearListData change the data but do not call
 * notifyDataSetChanged, so the caller must do that afterwards.
 */
package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.bean.CloudCoinBean;
import com.weldabex.qdjy.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 中厚币明细Adapter
 */
public class CloudCoinRecordAdapter extends BaseAdapter {
    private Context context;
    private List<CloudCoinBean> list;
    /**
     * Set again on every getItemViewType call, so it only holds the most recent row's type;
     * getView works from its own local copy.
     */
    int type;

    public CloudCoinRecordAdapter(Context context, List<CloudCoinBean> list) {
        this.context = context;
        this.list = list;
    }

    //添加数据
    public void addListData(List<CloudCoinBean> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        // Appends to the list reference held here, which is the caller's list until clearListData
        // swaps it out.
        list.addAll(items);
    }

    //清除数据
    public void clearListData() {
        // Swaps in a new empty list rather than clearing the old one, so a list the caller still
        // holds keeps its items and later adds go to the new list.
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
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
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return (0 and 1), because the ListView keeps
        // a separate pool of recycled rows per type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A negative amount marks a memo row: "-1" or "-2" gives type 1, while "0" or "25.5" gives
        // type 0. A null or non-numeric string makes parseDouble throw and stops the row from
        // being drawn.
        if (Double.parseDouble(list.get(position).getOldAmount()) < 0) {
            type = 1;
        } else {
            type = 0;
        }
        return type;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        MemoViewHolder memoHolder = null;
        // The type is worked out first so the tag cast below matches the layout, since a recycled
        // convertView always comes from the pool of this same type.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    // Inflates without a parent, so the root layout params in the XML are not
                    // applied.
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_item_usercapital_detail,
                            null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_item_usercapital_detail_1, null);
                    memoHolder = new MemoViewHolder(convertView);
                    convertView.setTag(memoHolder);
                    break;
                default:
                    break;
            }

        } else {
            switch (type) {
                case 0:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case 1:
                    memoHolder = (MemoViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }

        }

        if (type == 0) {
            // Type 0 rows always rewrite both labels and colours, so nothing stale carries over
            // from a recycled row.
            holder.typeLabel.setText("中厚钱袋余额:");
            holder.valueLabel.setText("已兑换金币:");
            holder.mType.setTextColor(Color.parseColor("#FF0000"));
            holder.mValue.setTextColor(Color.parseColor("#FF0000"));
            holder.mTime.setText(list.get(position).getCreateTime());
            holder.mType.setText(StringUtils.formatTwoDecimals(list.get(position).getOldAmount()));
            holder.mValue.setText(StringUtils.formatTwoDecimals(list.get(position).getNewAmount()));

        } else if (type == 1) {
            // Title rules: oldAmount -1 with a negative newAmount is a spend, -1 with a positive
            // newAmount is a refund, and -2 is a recharge. Any other negative code, or -1 with
            // newAmount 0, matches none of these and keeps whatever title the reused row already
            // showed.
            if (Double.parseDouble(list.get(position).getOldAmount()) == -1 && Double.parseDouble(list.get(position).getNewAmount()) < 0) {
                memoHolder.memoTitle.setText("消费金币:");
            } else if (Double.parseDouble(list.get(position).getOldAmount()) == -1 && Double.parseDouble(list.get(position).getNewAmount()) > 0) {
                memoHolder.memoTitle.setText("回退金币:");
            } else if (Double.parseDouble(list.get(position).getOldAmount()) == -2) {
                memoHolder.memoTitle.setText("金币充值:");
            }
            memoHolder.memo.setText(list.get(position).getMemo());
            memoHolder.memoTime.setText(list.get(position).getCreateTime());
            memoHolder.memoType.setText(StringUtils.formatTwoDecimals(list.get(position).getNewAmount()));

        }


        return convertView;

    }


    /**
     * Caches the five TextViews of the type 0 layout so getView skips findViewById on reuse.
     */
    class ViewHolder {
        private TextView mValue;

        private TextView mTime;

        private TextView mType;
        private TextView typeLabel;
        private TextView valueLabel;

        public ViewHolder(View view) {

            mType = (TextView) view.findViewById(R.id.tvType);
            mValue = (TextView) view.findViewById(R.id.tvValue);
            mTime = (TextView) view.findViewById(R.id.tvTime);
            typeLabel = (TextView) view.findViewById(R.id.textView3);
            valueLabel = (TextView) view.findViewById(R.id.textView4);


        }
    }


    /**
     * Caches the four TextViews of the type 1 memo layout. The fields are final because they are
     * set once per inflated row.
     */
    class MemoViewHolder {

        private final TextView memoType;
        private final TextView memo;
        private final TextView memoTime;
        private final TextView memoTitle;

        public MemoViewHolder(View view) {
            memoType = (TextView) view.findViewById(R.id.memoType);
            memo = (TextView) view.findViewById(R.id.memo);
            memoTime = (TextView) view.findViewById(R.id.memoTime);
            memoTitle = (TextView) view.findViewById(R.id.memot);

        }
    }
}
