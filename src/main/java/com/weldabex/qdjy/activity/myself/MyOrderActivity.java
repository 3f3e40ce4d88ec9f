/*
 * Lists the current user's orders, fetched once from User/GetUserOrders with the stored user id.
 * processingDatas parses the reply's "order" value into beans. It drops orders whose status is 已关闭
 * and keeps the rest according to the "mobile_value" extra: 0 keeps all, 1 only 待付款, and any other
 * value only 已完成. A failed request shows the returned code as a toast.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.adapter.MyOrderAdapter;
import com.weldabex.qdjy.activity.myself.bean.MyOrderBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.ParseUtils;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @Description  我的订单
 */
public class MyOrderActivity extends BaseActivity implements NetWorkError,NetworkSuccessCallBack {
    private ListView mListView;
    private MyOrderAdapter mMyOrderAdapter;
    /**
     * The same list instance the adapter was built with. processingDatas adds to it and then
     * notifies the adapter.
     */
    private List<MyOrderBean> mMyOrderBeanList;
    private int mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        ImageView mBack = (ImageView) findViewById(R.id.back);
        TextView mContent = (TextView) findViewById(R.id.content);
        mContent.setText("订单");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderActivity.this.finish();
            }
        });

        mListView = (ListView) findViewById(R.id.my_order_lv);

        mMyOrderBeanList = new ArrayList<MyOrderBean>();
        mMyOrderAdapter = new MyOrderAdapter(this, mMyOrderBeanList);
        mListView.setAdapter(mMyOrderAdapter);
    }

    @Override
    protected void initDatas() {
        // Must be set before the request, since processingDatas reads mStatus to filter.
        // getExtras() is expected to be non-null here.
        mStatus = getIntent().getExtras().getInt("mobile_value");
        DownJia();
    }

    private void DownJia() {
        String url = "User/GetUserOrders";
        JSONObject jsonObject = new JSONObject();
        try {
            String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(
                    MyOrderActivity.this, "user_login_file", Context.MODE_PRIVATE,
                    "current_user_id", "");
                jsonObject.put("id", userId);
        } catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        stringPostGetRequest.postRequest("get", url, "down", MyOrderActivity.this,
                jsonObject, this, MyOrderActivity.this);

    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        // The "order" value is read as a string and parsed by ParseUtils into MyOrderBean objects.
        List<MyOrderBean> beans=ParseUtils.parseJsonArray(response.getString("order").toString(),MyOrderBean.class);
        for(int i=0;i<beans.size();i++){
         // Closed orders are dropped in every mode before mStatus is checked.
         if(!beans.get(i).getOrderStatus().equals("已关闭")){
             if (mStatus == 0)
             {
                 mMyOrderBeanList.add(beans.get(i));
             } else if (mStatus == 1)
             {
                 if (beans.get(i).getOrderStatus().equals("待付款"))
                 {
                     mMyOrderBeanList.add(beans.get(i));
                 }
             } else
             {
                 if (beans.get(i).getOrderStatus().equals("已完成"))
                 {
                     mMyOrderBeanList.add(beans.get(i));
                 }
             }
         }
        }
        // Items are only appended, never cleared. One request is made per activity, so the list
        // shows that single reply.
        mMyOrderAdapter.notifyDataSetChanged();
    }

    /**
     * 获取数据失败
     */
    @Override
    public void netWork(String type, String code) {
        // The code string given by the request layer is shown as is.
        DialogUtils.showShortToast(MyOrderActivity.this, code);
    }
}
