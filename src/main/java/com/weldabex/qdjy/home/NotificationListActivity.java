/*
 * Lists the current user's notifications in a pull-to-refresh list, fetched 30 at a time from
 * v1/notify/GetDetailsById with the user id read from the login preferences file. onCreate builds
 * the views, shows the loading dialog and requests page 1. Pulling down reloads page 1, and
 * pulling up requests the next page. processingDatas clears or appends adapter data, toggles an
 * empty-state label and turns pull-up off once a short page arrives. netWork and the failure
 * branch of processingDatas step pageNo back after a failed request.
 */
package com.weldabex.qdjy.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.home.adapter.NotificationAdapter;
import com.weldabex.qdjy.home.bean.NotificationBean;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListActivity extends BaseActivity implements NetWorkError, NetworkSuccessCallBack,
        PullToRefreshBase.OnRefreshListener2 {

    private TextView content;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private NotificationAdapter notificationAdapter;
    private List<NotificationBean> mList;
    private LoadingDialog loadingDialog;
    /**
     * Page number shared by getData and both callbacks; 1 means a refresh that replaces the list.
     */
    private int pageNo = 1;
    /**
     * Empty-state label, shown only when a successful response leaves the adapter with no items.
     */
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        loadingDialog=new LoadingDialog(this,"正在加载...");
        // initViews must run before initDatas, since the callbacks use the adapter, list view and
        // empty label it assigns.
        initViews();
        loadingDialog.show();
        initDatas();
    }

    @Override
    protected void initViews() {
        content = (TextView) findViewById(R.id.content);
        content.setText("消息列表");
        mPullListView= (PullToRefreshListView) findViewById(R.id.notification_lv);
        mListView = mPullListView.getRefreshableView();
        mList = new ArrayList<>();
        // The adapter receives mList at construction; later changes go through its clear and add
        // methods.
        notificationAdapter = new NotificationAdapter(NotificationListActivity.this, mList);
        mListView.setAdapter(notificationAdapter);
        //设置可下拉可上拉
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
    }

    @Override
    protected void initDatas() {
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        String url = "v1/notify/GetDetailsById";
        // Read on every request, so the id stored at that moment is the one sent.
        String uid = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file", Context
                .MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", "" + pageNo);
            jsonObject.put("pageSize", "30");
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        // The tag down is what netWork tests for when deciding whether to roll the page back.
        stringPostGetRequest.postRequest("get", url, "down", this, jsonObject, this, this);
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingDialog.dismiss();
        if (response.optString("success").equals("true")) {
            Gson gson = new Gson();
            List<NotificationBean> notifications = gson.fromJson(response.getJSONArray("data").toString(), new
                    TypeToken<List<NotificationBean>>() {
                    }
                    .getType());
            // Page 1 replaces the list; later pages are appended.
            if (pageNo == 1) {
                notificationAdapter.clearListData();
            }
            //添加加载更多的数据
            if (notifications.size() > 0 && notifications != null) {
                tv_nodata.setVisibility(View.GONE);
                notificationAdapter.addListData(notifications);
                notificationAdapter.notifyDataSetChanged();
            } else if (notificationAdapter.getListData().size() <= 0){
                tv_nodata.setVisibility(View.VISIBLE);
            } else {
                tv_nodata.setVisibility(View.GONE);
            }
            mPullListView.onRefreshComplete();
            // Fewer than 30 items marks the last page and disables pull-up; a full page of 30
            // re-enables both directions.
            if (notifications.size() < 30) {
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                setPullToRefreshLabel();
            } else {
                mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
                setPullToRefreshLabel();
            }
        } else {
            mPullListView.onRefreshComplete();
            // Steps back one page so the next pull-up asks for the same page, e.g. 3 back to 2.
            pageNo -= 1;
            DialogUtils.showShortToast(this, "加载失败");
        }
    }

    @Override
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        // These are two separate checks: a failed load-more from page 2 rolls pageNo back to 1,
        // and then the page-1 check below also runs, disabling pull-up until a successful response
        // restores BOTH.
        if (type.equals("down") && pageNo > 1) {
            mPullListView.onRefreshComplete();
            pageNo -= 1;
        }
        if (pageNo == 1) {
            mPullListView.onRefreshComplete();
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(this, "服务器繁忙请稍后尝试");
    }

    //设置下拉刷新和上拉加载显示的内容
    private void setPullToRefreshLabel() {
        mPullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        mPullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");// 刷新时
        mPullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");// 下拉达到一定距离时，显示的提示

        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");// 刚上拉时，显示的提示
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");// 加载时
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");// 上拉达到一定距离时，显示的提示
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageNo = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageNo += 1;
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws rows from the adapter's current data each time the activity returns to the
        // foreground, without sending a new request.
        notificationAdapter.notifyDataSetChanged();
    }
}
