/*
 * Backs a business account's menu list. Each row shows a name from the given list. Position 4 is
 * drawn as a header that shows only its text view, and a tap on the other positions up to 10 opens
 * the screen bound to that index. Rows are recycled through a ViewHolder kept in the view's tag,
 * and the click targets depend on position alone, so the name order must match the checks in
 * getView.
 */
package com.weldabex.qdjy.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.TXSHOWActivity;
import com.weldabex.qdjy.activity.myself.ComplaintActivity;
import com.weldabex.qdjy.activity.myself.MallPayActivity;
import com.weldabex.qdjy.home.NotificationListActivity;
import com.weldabex.qdjy.activity.myself.QRCodeActivity;
import com.weldabex.qdjy.activity.myself.MySelfSettingActivity;
import com.weldabex.qdjy.activity.myself.TXRecordActivity;
import com.weldabex.qdjy.activity.myself.UserCapitalDetail;
import com.weldabex.qdjy.base.UIController;

import java.util.List;

public class FragmentMyselfBusinessAdapter extends BaseAdapter {
    private Context context;
    private List<String> mNameList;

    public FragmentMyselfBusinessAdapter(Context context, List<String> names) {
        this.context = context;
        mNameList = names;
    }

    @Override
    public int getCount() {
        // The row count comes from the name list alone, while the targets are fixed by index, so a
        // shorter list leaves the higher targets unreachable.
        return mNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){

            convertView= LayoutInflater.from(context).inflate(R.layout.item_buisness_fragment_show,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);

        }else {

            holder= (ViewHolder) convertView.getTag();

        }
        holder.mTVNameTextView.setText(mNameList.get(position));

        // Both views are set on each bind so that a recycled header does not leak its look into a
        // normal row, or the other way round.
        if (position==4){
            holder.mShow.setVisibility(View.VISIBLE);
            holder.mLLShow.setVisibility(View.GONE);
        }else {
            holder.mShow.setVisibility(View.GONE);
            holder.mLLShow.setVisibility(View.VISIBLE);
        }
        // The listener is set again on each bind to capture this row's position; any position
        // above 10 does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position==1){
                    UIController.toOtherActivity(context, ComplaintActivity.class);
                }else if (position==2){
                    UIController.toOtherActivity(context, TXRecordActivity.class);
                }else if (position==0){
                    Intent intent=new Intent(context, TXSHOWActivity.class);
                    // The type extra 1 goes to TXSHOWActivity.
                    intent.putExtra("type",1);
                    context.startActivity(intent);
                }else if (position == 5){   //资金明细
                    Intent intent = new Intent(context, UserCapitalDetail.class);
                    context.startActivity(intent);
                }else if (position == 4){
                    // header row, no action
                }else if (position == 3){
                    // Positions 3 and 6 open the same screen through toTuiJfRINDActivity, with 3
                    // here and 2 for position 6.
                    UIController.toTuiJfRINDActivity(context,3);
                }else if (position== 6){
                    UIController.toTuiJfRINDActivity(context,2);
                }else if (position==7){
                    Intent intent=new Intent(context, QRCodeActivity.class);
                    context.startActivity(intent);
                }else if (position==8){
                    Intent intent=new Intent(context, NotificationListActivity.class);
                    context.startActivity(intent);
                }else if (position==9){
                    UIController.toOtherActivity(context,MySelfSettingActivity.class);
                }else if (position == 10){
                    Intent intent = new Intent(context,MallPayActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Keeps the name text, the header text and the normal row layout of one inflated row.
     */
    class ViewHolder{
        private TextView mTVNameTextView;
        private TextView mShow;
        private LinearLayout mLLShow;
        public ViewHolder(View view){

            mTVNameTextView = (TextView) view.findViewById(R.id.fragment_myself_business_tv_name);
            mShow = (TextView) view.findViewById(R.id.fragment_myself_business_tv_show);
            mLLShow = (LinearLayout) view.findViewById(R.id.fragment_myself_business_ll_show);
        }
    }
}
