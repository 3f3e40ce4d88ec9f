/*
 * Shows the logged-in user's payment records in a list that supports both pull-down refresh and
 * pull-up paging. initDatas sets the title, shows the loading dialog and fetches page 1. Pulling
 * down resets pageNo to 1, pulling up raises it, and both then call getData. processingDatas
 * clears the adapter for a page-1 response, appends the new rows and toggles the no-data text. It
 * then keeps both pull directions after a full page and only pull-down after a short one. netWork
 * and the failure branch roll pageNo back and end the refresh.
 */
package com.weldabex.qdjy.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.adapter.PayRecordAdapter;
import com.weldabex.qdjy.activity.myself.bean.PayRecord;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopMallPayAtmActivity extends BaseActivity implements NetWorkError,NetworkSuccessCallBack, PullToRefreshBase.OnRefreshListener2 {
    private TextView content;

    private ListView mListView;

    private LoadingDialog loadingDialog;

    private PullToRefreshListView mPullListView;
    /**
     * 1-based page number. It is reset to 1 on refresh, raised on load-more, and lowered when a
     * request fails.
     */
    private int pageNo = 1;
    private List<PayRecord> mList;
    private PayRecordAdapter payRecordAdapter;
    /**
     * Empty-state text, shown only when the adapter holds no rows after a successful load.
     */
    private TextView tv_nodata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_mall_pay_atm);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this, "正在加载...");
        content = (TextView) findViewById(R.id.content);
        mPullListView = (PullToRefreshListView) findViewById(R.id.pay_atm_lv);
        mListView = mPullListView.getRefreshableView();
        mList=new ArrayList<>();
        payRecordAdapter=new PayRecordAdapter(this,mList,"3");
        mListView.setAdapter(payRecordAdapter);
        // Both directions start enabled, and processingDatas narrows this to pull-down only after
        // a short page.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
        tv_nodata= (TextView) findViewById(R.id.tv_nodata);
    }

    /**
     * Both loading layouts get labels here: the start one for refresh and the end one for
     * load-more. Every setMode call in this class is followed by a call to this method.
     */
    private void setPullToRefreshLabel(){
        mPullListView.getLoadingLayoutProxy(true,false).setPullLabel("下拉刷新");
        mPullListView.getLoadingLayoutProxy(true,false).setRefreshingLabel("正在刷新");
        mPullListView.getLoadingLayoutProxy(true,false).setReleaseLabel("释放刷新");

        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }
    @Override
    protected void initDatas() {
        content.setText("分红详情");

        loadingDialog.show();
        getData();
    }
    private void getData(){
        // manId comes from the login preferences and is empty when missing. The pageSize of 30 is
        // the threshold processingDatas uses to detect the last page.
        String url="shop/GetShopMallPayAtm";
        String manId = SharedPreferencesUtils.getDatasFromSharedPreferences(this,"user_login_file",MODE_PRIVATE,"current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("manId", manId);
            jsonObject.put("pageNo", ""+pageNo);
            jsonObject.put("pageSize","30");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest stringPostRequest = new StringPostGetRequest();
        stringPostRequest.postRequest("get", url, "down", this,
                jsonObject, this, this);
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Refresh restarts at page 1, and processingDatas clears the old rows when the page-1
        // response arrives.
        pageNo=1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageNo++;
        getData();
    }

    @Override
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        // A failed load-more closes the refresh and rolls the page back.
        if (type.equals("down") && pageNo > 1) {
            mPullListView.onRefreshComplete();
            pageNo--;
        }
        // This check is not an else. For example, when page 2 fails, pageNo drops to 1, so this
        // block also runs and leaves only pull-down enabled.
        if (pageNo == 1) {
            mPullListView.onRefreshComplete();
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(this, "服务器繁忙请稍后尝试");
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingDialog.dismiss();
        if(response.optString("success").equals("true")){
            Gson gson=new Gson();
            List<PayRecord> beans =gson.fromJson(response.getJSONArray("data").toString(),new TypeToken<List<PayRecord>>(){}.getType());
            // The list is cleared before adding, so a refresh replaces the rows instead of
            // appending to them.
            if(pageNo==1){
                payRecordAdapter.clearListData();
            }
            if(beans!=null&&beans.size()>0){
                tv_nodata.setVisibility(View.GONE);
                payRecordAdapter.addListData(beans);
                payRecordAdapter.notifyDataSetChanged();
            }else{
                // An empty later page keeps the earlier rows, so the no-data text appears only
                // when the adapter holds nothing at all.
                if(payRecordAdapter.getListData().size()<=0){
                    tv_nodata.setVisibility(View.VISIBLE);
                }else{
                    tv_nodata.setVisibility(View.GONE);
                }

            }
            mPullListView.onRefreshComplete();
            // For example, 30 rows keeps BOTH for the next page, while 5 rows leaves only
            // pull-down so the list can still be refreshed.
            if (beans.size()<30) {
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                setPullToRefreshLabel();
            }else {
                mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
                setPullToRefreshLabel();
            }
        }else{
            mPullListView.onRefreshComplete();
            pageNo--;
            DialogUtils.showShortToast(this, "加载失败");
        }

    }
}
