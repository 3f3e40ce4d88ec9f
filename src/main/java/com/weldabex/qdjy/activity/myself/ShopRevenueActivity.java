/*
 * Shows a shop's income total and income history. initDatas reads the current user id from
 * preferences and sends two requests, tagged "down" and "get_list". Both responses come back
 * through processingDatas, keyed by that tag. "down" fills in the total, and "get_list" parses
 * "incomeList" into beans that are appended to the list behind the adapter. Any network error goes
 * to netWork.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.adapter.ShopRevenueAdapter;
import com.weldabex.qdjy.activity.myself.bean.IncomeHistoryListBean;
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

/***
 * 店铺收益
 */
public class ShopRevenueActivity extends BaseActivity implements NetWorkError, NetworkSuccessCallBack {

    /**
     * Both values are read from the "user_login_file" preferences in initDatas.
     */
    private String mId, mIsSeller;
    private ListView mListView;
    private ShopRevenueAdapter mShopRevenueAdapter;
    /**
     * The adapter holds this same list, so appending to it and notifying the adapter refreshes the
     * ListView.
     */
    private List<IncomeHistoryListBean> mIncomeHistoryListBeanList;
    private String url;
    private TextView mMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_revenue);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mMoney = (TextView) findViewById(R.id.shop_revenue_tv_tt);
        mListView = (ListView) findViewById(R.id.shop_revenue_lv);
        // Created before the adapter, which is handed this exact instance.
        mIncomeHistoryListBeanList = new ArrayList<>();
        mShopRevenueAdapter = new ShopRevenueAdapter(ShopRevenueActivity.this, mIncomeHistoryListBeanList);
        mListView.setAdapter(mShopRevenueAdapter);
    }

    @Override
    protected void initDatas() {
        mId = SharedPreferencesUtils.getDatasFromSharedPreferences(ShopRevenueActivity.this, "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        mIsSeller = SharedPreferencesUtils.getDatasFromSharedPreferences(ShopRevenueActivity.this, "user_login_file", Context.MODE_PRIVATE, "is_seller", "");
        // The two requests are sent back to back, and their responses may arrive in either order;
        // each is handled on its own by its tag.
        DownJia();
        getList();
    }

    private void DownJia() {
        // Stored in the field, unlike getList, which uses a local url.
        url = "Shop/GetIncome";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",mId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The third argument, "down", comes back as the type in processingDatas.
        new StringPostGetRequest().postRequest("get", url, "down", ShopRevenueActivity.this, jsonObject, ShopRevenueActivity.this, ShopRevenueActivity.this);
    }

    private void getList() {
        String url = "Shop/GetIncomeHistoryList";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",mId);
            // Page 1 with a page size of 400000 asks for the whole history in one response, up to
            // that many entries.
            jsonObject.put("pageNo","1");
            jsonObject.put("pageSize","400000");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest().postRequest("get", url, "get_list", ShopRevenueActivity.this, jsonObject, ShopRevenueActivity.this, ShopRevenueActivity.this);

    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        switch (type){
            // addAll appends without clearing, so each "get_list" response adds on top of what is
            // listed; initDatas sends it only once.
            case "get_list":
                // getString throws JSONException when the key is missing, and that propagates out
                // of this method.
                List<IncomeHistoryListBean> beans = ParseUtils.parseJsonArray(response.getString("incomeList").toString(),
                        IncomeHistoryListBean.class);
                mIncomeHistoryListBeanList.addAll(beans);

                mShopRevenueAdapter.notifyDataSetChanged();

                break;
            case "down":
                // Shows the raw response JSON as a toast before the total is set.
                DialogUtils.showShortToast(ShopRevenueActivity.this,response.toString());
                // The "total" field is shown as text, with no number formatting.
                mMoney.setText(response.getString("total").toString());
                break;
        }
    }

    /**
     * Shows the same toast for either request, whatever the type or code.
     */
    @Override
    public void netWork(String type, String code) {
        DialogUtils.showShortToast(ShopRevenueActivity.this, "------------");
    }

}
