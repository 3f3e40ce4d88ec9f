/*
 * Lists the user's coin records page by page in a pull-to-refresh list, with the coin total in a
 * list header. Pulling down resets pageNo to 1 and pulling up increments it. Both then call
 * DownJia, which posts uid, pageNo and a fixed page size of 30. processingDatas clears the adapter
 * for page 1, appends each page, and allows pull-up only while the last page came back full. On a
 * failure pageNo is stepped back, so the next pull-up asks for the same page again.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.adapter.CloudCoinRecordAdapter;
import com.weldabex.qdjy.activity.myself.bean.CloudCoinBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.utils.StringUtils;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudCoinRecordActivity extends BaseActivity implements NetWorkError, NetworkSuccessCallBack, PullToRefreshBase.OnRefreshListener2  {
    private TextView mContent;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private CloudCoinRecordAdapter mCloudCoinRecordAdapter;
    private ArrayList<CloudCoinBean> mCloudCoinBeanList;
    private View headerView;
    private TextView txt_cloud;
    private String uid;
    /**
     * 1-based page index sent as "pageNo". The refresh callbacks move it and the failure paths
     * move it back.
     */
    private int pageNo = 1;
    LoadingDialog loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_coin_record);
        loadingView = new LoadingDialog(this, "正在加载...");
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {

        mContent = (TextView) findViewById(R.id.content);

        mContent.setText("金币查询");

        // Header row that shows the coin total in txt_cloud; it scrolls with the list.
        headerView= LayoutInflater.from(this).inflate(R.layout.cloud_coin, null);
        txt_cloud=(TextView) headerView.findViewById(R.id.txt_cloud);
        txt_cloud.setTextColor(getResources().getColor(R.color.red));
        headerView.findViewById(R.id.cloud2).setVisibility(View.GONE);

        mPullListView = (PullToRefreshListView) findViewById(R.id.cloud_record_lv);
        mListView = mPullListView.getRefreshableView();
        // Starts with both pull directions on; processingDatas narrows this to pull-from-start
        // after a short page.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The labels are set again after every setMode call in this class, so each mode change is
        // followed by setPullToRefreshLabel.
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);

        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView after an adapter is set.
        mListView.addHeaderView(headerView);
        mCloudCoinBeanList = new ArrayList<>();
        mCloudCoinRecordAdapter = new CloudCoinRecordAdapter(this, mCloudCoinBeanList);
        mListView.setAdapter(mCloudCoinRecordAdapter);
    }

    @Override
    protected void initDatas() {
        // The dialog is dismissed in both processingDatas and netWork, so whichever callback
        // arrives closes it.
        loadingView.show();
        DownJia();
    }

    private void DownJia() {
        String url = "V1/ExchangeCoin/GetCoinInfoByUid";
        // uid is read again for every page request, and an empty string is sent when none is
        // stored.
        uid = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file",
                Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uid", uid);
            // The page number and page size are both sent as strings.
            jsonObject.put("pageNo", pageNo + "");
            jsonObject.put("pageSize", "30");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        StringPostGetRequest.postRequest("get", url
                , "down", this, jsonObject, this, this);
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingView.dismiss();
        // optString returns "" for a missing "success" key, so a reply without the flag takes the
        // failure branch instead of throwing.
        if (response.optString("success").equals("true")) {
            JSONObject data = response.getJSONObject("data");
            String amount = data.getString("amount");
            // The header total is replaced on every successful page, formatted to two decimals by
            // StringUtils.
            txt_cloud.setText(StringUtils.formatTwoDecimals(amount));
            Gson gson = new Gson();
            List<CloudCoinBean> beans = gson.fromJson(data.getJSONArray("data").toString(), new TypeToken<List<CloudCoinBean>>() {
            }.getType());
            // Page 1 (first load or pull-down) replaces the rows; later pages append to them.
            if (pageNo == 1) {
                mCloudCoinRecordAdapter.clearListData();
            }
            if (beans.size() > 0 && beans != null) {
                mCloudCoinRecordAdapter.addListData(beans);
                mCloudCoinRecordAdapter.notifyDataSetChanged();
            }
            mPullListView.onRefreshComplete();
            // The threshold must match the "pageSize" of 30 sent in DownJia. A page of, say, 12
            // rows is taken as the last one, so only pull-down stays on. A full page of 30
            // switches pull-up back on for page pageNo + 1.
            if (beans.size() < 30) {
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                setPullToRefreshLabel();
            } else {
                mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
                setPullToRefreshLabel();
            }
        } else {
            mPullListView.onRefreshComplete();
            // Undoes the increment made by onPullUpToRefresh, so the failed page is requested
            // again on the next pull-up.
            pageNo--;
            DialogUtils.showShortToast(this, "加载失败");
        }
    }

    private void setPullToRefreshLabel() {
        // getLoadingLayoutProxy(true, false) addresses the top pull-down header; (false, true)
        // below addresses the bottom pull-up footer.
        mPullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");

        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }

    @Override
    public void netWork(String type, String code) {
        loadingView.dismiss();
        if (type.equals("down")) {
            mPullListView.onRefreshComplete();
            // Only pages after the first are stepped back; a failed page 1 keeps pageNo at 1.
            if (pageNo > 1) {
                pageNo--;
            }
        }

        if (pageNo == 1) {
            setPullToRefreshLabel();

        }
        DialogUtils.showShortToast(this, "服务器繁忙请稍后尝试");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Restarts paging, and processingDatas clears the old rows when page 1 arrives.
        pageNo = 1;
        DownJia();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Increments before the request; both failure paths decrement to undo it.
        pageNo++;
        DownJia();
    }
}
