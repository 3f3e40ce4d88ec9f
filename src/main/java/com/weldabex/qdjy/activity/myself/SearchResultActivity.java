/*
 * Shows one of three paged reports for the logged-in user, chosen by the "status" intent extra.
 * Its value of 0, 1 or 2 selects both the title string and the Market endpoint. onCreate reads
 * that value before initViews so the adapter is built with it, then shows the loading dialog and
 * requests page 1. Pulling up raises pageNo and fetches the next page. processingDatas appends the
 * rows from the "areainfo" array and turns pulling off once a short page arrives. netWork shows a
 * toast and either rolls the page back or disables pulling.
 */
package com.weldabex.qdjy.activity.myself;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.adapter.ResultAdapter;
import com.weldabex.qdjy.activity.myself.bean.ResultBean;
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

public class SearchResultActivity extends BaseActivity implements NetWorkError,NetworkSuccessCallBack,PullToRefreshBase.OnRefreshListener2  {
    private TextView titleTv;
    private ListView mListView;
    private PullToRefreshListView mPullListView;
    private int pageNo = 1;
    /**
     * Report kind from the "status" extra, or 9999 when the extra is absent. getData, setStatus
     * and the adapter all read it.
     */
    private int code;
    private LoadingDialog loadingDialog;
    private List<ResultBean> mList;
    private ResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // This must be set before initViews, which passes code into ResultAdapter.
        code=getIntent().getIntExtra("status",9999);
        initViews();
        // setStatus writes into titleTv, so it has to run after initViews has looked up the view.
        setStatus();
        loadingDialog.show();
        getData(code);
    }
    @Override
    public void back(View v){
        finish();
    }
    @Override
    protected void initViews() {
        mPullListView= (PullToRefreshListView) findViewById(R.id.mListView);
        mListView=mPullListView.getRefreshableView();
        titleTv = (TextView) findViewById(R.id.content);
        loadingDialog = new LoadingDialog(this, "正在查询...");
        mList=new ArrayList<>();
        resultAdapter=new ResultAdapter(this,code,mList);
        mListView.setAdapter(resultAdapter);
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
    }
    private void setPullToRefreshLabel() {
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }
    @Override
    protected void initDatas() {

    }
    /**
     * The endpoint is chosen from the code field, with each of the three report codes mapped to
     * its own Market path.
     */
    private void getData(int recordType) {
        String url = null;
        switch (code){
            case 0:
                url="Market/GetAreaBusinessMoney";
                break;
            case 1:
                url="Market/GetSubordinateInfo";
                break;
            case 2:
                url="Market/GetChannelShopInfo";
                break;
        }
        // The user id comes from the login preferences and is empty when missing. The pageSize of
        // 30 matches the last-page test in processingDatas.
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(this,"user_login_file",MODE_PRIVATE,"current_user_id", "");
        StringPostGetRequest stringPostRequest = new StringPostGetRequest();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
            jsonObject.put("pageNo",""+pageNo);
            jsonObject.put("pageSize","30");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "type" is the request tag, and netWork checks for the same string.
        stringPostRequest.postRequest("get", url, "type", this,
                jsonObject, this, this);
    }
    private void setStatus(){
            switch (code){
                case 0:
                    titleTv.setText(getResources().getString(R.string.region));
                    break;
                case 1:
                    titleTv.setText(getResources().getString(R.string.dl));
                    break;
                case 2:
                    titleTv.setText(getResources().getString(R.string.shop));
                    break;
            }
    }
    @Override
    public void netWork(String type, String code) {
        Log.d("result",code);
        loadingDialog.dismiss();
        // A failed load-more closes the refresh and rolls pageNo back. A failed first page
        // disables pulling, so the empty list cannot start more loads.
        if (type.equals("type") && pageNo > 1) {
            mPullListView.onRefreshComplete();
            pageNo--;
        }
        else if (pageNo == 1) {
            mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(this, "服务器繁忙请稍后尝试");
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        Log.d("----====----===--==",response.toString());
        loadingDialog.dismiss();
        if (response.optString("success").equals("true")) {
            Gson gson = new Gson();
            // optJSONArray gives null when "areainfo" is absent. String.valueOf then yields
            // "null", which Gson parses to a null list, so beans may be null below.
            List<ResultBean> beans = gson.fromJson(String.valueOf(response.optJSONArray("areainfo")),new TypeToken<List<ResultBean>>() {
                            }.getType());
            if(beans!=null&&beans.size()>0){
                resultAdapter.addListData(beans);
                resultAdapter.notifyDataSetChanged();
            }
            mPullListView.onRefreshComplete();
            // Fewer than 30 rows (or no "areainfo" at all) means there are no more pages. For
            // example, 7 rows disables pulling, while 30 keeps it on.
            if (beans == null || beans.size() < 30) {
                mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                setPullToRefreshLabel();
            } else {
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                setPullToRefreshLabel();
            }
        } else {
            // 将刷新与加载更多控件复位
            mPullListView.onRefreshComplete();
            pageNo--;
            DialogUtils.showShortToast(this, "加载失败");
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised first, and the failure paths undo it.
        pageNo++;
        getData(code);
    }
}
