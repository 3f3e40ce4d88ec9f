/*
 * Backs a settings-style menu list in which each row shows a name from the given list. The row's
 * position alone decides its decoration and where a tap goes, so the order of the names must match
 * the position checks in getView. Most taps open another screen, either through
 * UIController.toOtherActivity or through a direct Intent. The class is also its own network
 * callback: DownJia posts a request, and the response or error ends up as a toast through
 * processingDatas or netWork.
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
import com.weldabex.qdjy.RechargeShowActivity;
import com.weldabex.qdjy.activity.myself.BalanceActivity;
import com.weldabex.qdjy.activity.myself.ComplaintActivity;
import com.weldabex.qdjy.activity.myself.MyShopActivity;
import com.weldabex.qdjy.home.NotificationListActivity;
import com.weldabex.qdjy.activity.myself.ReplacePaySearchActivity;
import com.weldabex.qdjy.activity.myself.MySelfSettingActivity;
import com.weldabex.qdjy.activity.myself.BalanceActivity;
import com.weldabex.qdjy.activity.myself.TXRecordActivity;
import com.weldabex.qdjy.activity.myself.UserCapitalDetail;
import com.weldabex.qdjy.activity.myself.XiaoFeiDFActivity;
import com.weldabex.qdjy.base.UIController;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing both callback interfaces lets the adapter pass itself as error and success handler
 * in a single request call.
 */
public class FragmentMyLvMySelfAdapter extends BaseAdapter implements NetWorkError, NetworkSuccessCallBack {
    private Context context;
    private List<String> mNameList;

    public FragmentMyLvMySelfAdapter(Context context, List<String> names) {
        this.context = context;
        this.mNameList = names;
    }

    @Override
    public int getCount() {
        // The row count comes only from the name list, while the click targets are fixed by index,
        // so a list with fewer names leaves the higher targets unreachable.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_myself_jilu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row 0 hides the layout; row 5 hides it and shows the show-all text; the other rows show
        // the layout and hide the text. Visibility is set on each bind because a recycled view
        // keeps the last row's state.
        if (position == 0) {
            holder.mLLShowLayout.setVisibility(View.GONE);
        } else if (position == 5) {

            holder.mLLShowLayout.setVisibility(View.GONE);
            holder.mShowAllTextView.setVisibility(View.VISIBLE);

        } else {
            holder.mLLShowLayout.setVisibility(View.VISIBLE);
            holder.mShowAllTextView.setVisibility(View.GONE);
        }

        holder.mNameTextView.setText(mNameList.get(position));
        // Positions 0 and 5 have no target, positions 2 and 12 both open BalanceActivity, and any
        // position above 12 does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 8) {
                    Intent intent = new Intent(context, RechargeShowActivity.class);
                    context.startActivity(intent);
                } else if (position == 1) {

                    UIController.toOtherActivity(context, MyShopActivity.class);

                } else if (position == 7) {

                    UIController.toOtherActivity(context, TXRecordActivity.class);

                } else if (position == 3) {

                    UIController.toOtherActivity(context, ComplaintActivity.class);

                } else if (position == 6) {

                    UIController.toOtherActivity(context, ReplacePaySearchActivity.class);

                } else if (position == 2) {
                    UIController.toOtherActivity(context, BalanceActivity.class);

                }else if (position == 4){
                    UIController.toOtherActivity(context, XiaoFeiDFActivity.class);
                }else if (position == 9){

                    // Positions 9, 10 and 12 start their screens with a plain Intent that carries
                    // no extras.
                    Intent intent  = new Intent( context,UserCapitalDetail.class );
                    context.startActivity( intent );
                }else if (position == 10){
                    Intent intent  = new Intent( context,NotificationListActivity.class );
                    context.startActivity( intent );
                }else if (position == 11){
                    UIController.toOtherActivity(context, MySelfSettingActivity.class);
                }else if (position == 12){
                    Intent intent  = new Intent( context,BalanceActivity.class );
                    context.startActivity( intent );
                }
            }
        });
        return convertView;
    }

    private void DownJia() {
        // Requests the service phone number; the result is shown in processingDatas
        String url = "App/GetServicePhone";
        // The request body is an empty JSON object, so the call sends no parameters.
        JSONObject jsonObject = new JSONObject();
        StringPostGetRequest request = new StringPostGetRequest();
        // The adapter is passed twice, as the error handler and as the success handler.
        request.postRequest("get", url, "down", context, jsonObject, this, this);

    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        // getString throws JSONException when the servicephone key is missing, which is why the
        // method declares that exception.
        DialogUtils.showShortToast( context, response.getString( "servicephone" ).toString() );
    }

    @Override
    public void netWork(String type, String code) {

        // Errors show the returned code followed by a dashed marker as a short toast.
        DialogUtils.showShortToast( context, code + "---------" );

    }

    /**
     * Keeps the name text, the row layout and the show-all text of one inflated row.
     */
    class ViewHolder {
        private TextView mNameTextView;
        private LinearLayout mLLShowLayout;
        private TextView mShowAllTextView;

        public ViewHolder(View view) {
            mLLShowLayout = (LinearLayout) view.findViewById(R.id.fragment_myself_ll_show);
            mNameTextView = (TextView) view.findViewById(R.id.fragment_myself_tv_name);
            mShowAllTextView = (TextView) view.findViewById(R.id.fragment_myself_tv_show);
        }
    }
}
