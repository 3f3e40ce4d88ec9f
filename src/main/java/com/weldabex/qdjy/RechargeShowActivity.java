/*
 * Shows the current user's shop charge records in a list that loads more when pulled up from the
 * bottom, 30 records per page. onCreate builds the views, creates and shows the loading dialog,
 * then asks for page 1. Each pull from the end raises pageNo and requests the next page, and each
 * successful page is appended to the one adapter. A page shorter than 30 records turns pulling
 * off, while a failed request steps pageNo back so the next pull asks for the same page again.
 */
package com.weldabex.qdjy;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.activity.myself.adapter.ReplaceAdapter;
import com.weldabex.qdjy.activity.myself.bean.ReplacePaySearchBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeShowActivity extends BaseActivity implements NetWorkError, NetworkSuccessCallBack
        , PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView mPullListView;
    private List<ReplacePaySearchBean> mList;
    private ListView mListView;
    /**
     * One-based page number sent with each request; raised before a load-more request and lowered
     * again when that request fails.
     */
    int pageNo = 1;
    private ReplaceAdapter replaceAdapter;
    LoadingDialog loadingView;
    private TextView tv_nodata;
    private TextView content;//充值页面标题


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_show);
        initViews();
        initDatas();
        // loadingView is created in initDatas, so initDatas must run before this show.
        loadingView.show();
        getData();
    }

    @Override
    protected void initViews() {

        content = (TextView) findViewById(R.id.content);
        content.setText("充值查询");
        mPullListView = (PullToRefreshListView) findViewById(R.id.recharge_lv);
        mListView = mPullListView.getRefreshableView();
        // Only pulling from the list end loads data; onPullDownToRefresh does nothing.
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
        mList = new ArrayList<>();
        // The adapter starts from the empty mList, and later pages are added through addListData
        // instead of replacing it.
        replaceAdapter = new ReplaceAdapter(this, mList, "xfb");
        mListView.setAdapter(replaceAdapter);

        tv_nodata= (TextView) findViewById(R.id.tv_nodata);

    }

    @Override
    protected void initDatas() {
        loadingView = new LoadingDialog(this, "正在提交...");
    }

    private void setPullToRefreshLabel() {
        // The proxy with (false, true) changes only the end loading layout, the one used by
        // PULL_FROM_END; these labels are set again after every setMode call in this class.
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }

    public void getData() {

        String url = "Shop/GetShopChargeRecord";

        JSONObject job = new JSONObject();
        try {
            // All values go as strings; the page size of 30 must match the 30 that processingDatas
            // compares against to detect the last page.
            job.put("id", getCurrentUserId());
            job.put("pageNo", "" + pageNo);
            job.put("pageSize", "30");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest spgr = new StringPostGetRequest();
        // The "down" tag comes back as the type argument of netWork and processingDatas.
        spgr.postRequest("get", url, "down", RechargeShowActivity.this,
                job, this, this);

    }

    @Override
    public void netWork(String type, String code) {
        loadingView.dismiss();
        // A failed later page, e.g. page 3, closes the loading indicator and drops pageNo to 2 so
        // the next pull requests page 3 again; a failed first page instead disables pulling.
        if (type.equals("down") && pageNo > 1) {
            mPullListView.onRefreshComplete();
            pageNo--;
        } else if (pageNo == 1) {
            mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
            setPullToRefreshLabel();

        }
        DialogUtils.showShortToast(RechargeShowActivity.this, "服务器繁忙请稍后尝试");
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingView.dismiss();
        // The success flag is compared as the string "true".
        if (response.optString("success").equals("true")) {
            Gson gson = new Gson();
            List<ReplacePaySearchBean> records = gson.fromJson(response.optJSONArray("record").toString(),
                    new TypeToken<List<ReplacePaySearchBean>>() {
                    }.getType());
            if (records.size() > 0 && records != null) {
                //数据准备完成后隐藏无数据提示
                tv_nodata.setVisibility(View.GONE);
                replaceAdapter.addListData(records);
                replaceAdapter.notifyDataSetChanged();
            } else {
                // An empty page keeps the no-data hint hidden if earlier pages are already shown;
                // the hint appears only when nothing has been loaded.
                if (replaceAdapter.getListData().size() > 0) {
                    tv_nodata.setVisibility(View.GONE);
                } else {
                    tv_nodata.setVisibility(View.VISIBLE);
                }
            }
            mPullListView.onRefreshComplete();
            // A full page of 30 keeps pulling enabled; a page of, say, 12 records is treated as
            // the last one and disables further loading.
            if (records.size() < 30) {
                mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                setPullToRefreshLabel();

            } else {
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                setPullToRefreshLabel();

            }
        } else {
            mPullListView.onRefreshComplete();
            // A server-reported failure rolls pageNo back the same way as a network failure.
            pageNo--;
            DialogUtils.showShortToast(RechargeShowActivity.this, "加载失败");
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the request and restored in netWork or processingDatas if
        // the load fails.
        pageNo++;
        getData();
    }
}
