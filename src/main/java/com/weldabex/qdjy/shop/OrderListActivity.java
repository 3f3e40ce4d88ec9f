/*
 * Lists the user's shop orders in a pull-to-refresh list, 30 rows per page. A pull down resets
 * page to 1 and a pull up increments it, and both then call getOrderList, which sends the page,
 * the stored user id and the row count under the type tag "down". Replies return through
 * processingDatas and errors through netWork, since this activity is passed to the request helper
 * as both callbacks. Those methods replace or append adapter rows, step page back on failure, and
 * switch the list between two-way and pull-down-only modes depending on whether a full page
 * arrived.
 */
package com.weldabex.qdjy.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.shop.adapter.OrderListAdapter;
import com.weldabex.qdjy.shop.bean.OrderBean;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends BaseActivity implements NetWorkError, NetworkSuccessCallBack, PullToRefreshBase.OnRefreshListener2 {
    private ImageView back;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private List<OrderBean> mList;
    /**
     * One-based page number shared by both pull directions; the failure paths decrement it to undo
     * the increment from onPullUpToRefresh.
     */
    private int page = 1;
    private OrderListAdapter orderListAdapter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this, "正在加载...");
        back = (ImageView) findViewById(R.id.back);
        mPullListView = (PullToRefreshListView) findViewById(R.id.order_list_lv);
        mListView = mPullListView.getRefreshableView();
        mList = new ArrayList<>();
        orderListAdapter = new OrderListAdapter(this, mList);
        mListView.setAdapter(orderListAdapter);
        // BOTH enables pull-down refresh and pull-up load-more; processingDatas narrows it to
        // PULL_FROM_START once a short page shows there is nothing more to load.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Every setMode call in this class is followed by this method, so the header and footer
        // keep these texts in each mode.
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
    }

    private void setPullToRefreshLabel() {
        // The (true, false) proxy reaches only the top loading layout, and the (false, true) calls
        // below reach only the bottom one.
        mPullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }

    @Override
    protected void initDatas() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getOrderList();
    }

    private void getOrderList() {
        loadingDialog.show();
        String url = "v1/mallgoods/GetGoodsOrderList";
        // Falls back to an empty string when no user id has been stored, and that empty value is
        // still sent as userId.
        String uid = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file",
                MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            // All three values are sent as strings, and the rows value of 30 matches the full-page
            // threshold checked in processingDatas.
            jsonObject.put("page", page + "");
            jsonObject.put("userId", uid);
            jsonObject.put("rows", "30");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The "down" tag is passed back to processingDatas and netWork, which is how they know the
        // reply belongs to this request.
        StringPostGetRequest.postRequest("get", url, "down", this, jsonObject, this, this);
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingDialog.dismiss();
        // Only "down" requests are sent from this activity, so other tags are ignored.
        if (type.equals("down")) {
            if (response.optString("success").equals("true")) {
                Gson gson = new Gson();
                List<OrderBean> bean = gson.fromJson(response.getJSONArray("data").toString(),
                        new TypeToken<List<OrderBean>>() {
                        }.getType());
                // Page 1 means a pull-down refresh or the first load, so the old rows are cleared
                // before the new ones are added.
                if (page == 1) {
                    orderListAdapter.clearListData();
                }
                if (bean.size() > 0 && bean != null) {
                    orderListAdapter.addListData(bean);
                    orderListAdapter.notifyDataSetChanged();
                }
                mPullListView.onRefreshComplete();
                // A page shorter than 30 rows is treated as the last one. For example, page 2
                // returning 12 rows disables pull-up, while 30 rows keeps it on.
                if (bean.size() < 30) {
                    mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    setPullToRefreshLabel();
                } else {
                    mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
                    setPullToRefreshLabel();
                }
            } else {
                mPullListView.onRefreshComplete();
                // Undoes the increment from onPullUpToRefresh, so the next pull up asks for the
                // same page again.
                page--;
                DialogUtils.showShortToast(this, "加载失败");
            }
        }
    }

    @Override
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        // A failed load-more steps page back to the page that is already shown. A failed first
        // page instead disables pull-up, leaving only pull-down refresh to retry.
        if (type.equals("down") && page > 1) {
            mPullListView.onRefreshComplete();
            page--;
        } else if (page == 1) {
            mPullListView.onRefreshComplete();
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(this, "服务器繁忙请稍后尝试");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to 1 makes processingDatas clear the adapter before adding the reply.
        page = 1;
        getOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the next page; processingDatas appends its rows, and a failure steps page back.
        page++;
        getOrderList();
    }
}
