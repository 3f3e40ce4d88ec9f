/*
 * Lists the current user's replace-pay records, 30 per page, from "Shop/GetShopReplaceRecord".
 * Page 1 loads on create, and each pull-up loads the next page. Only pulling from the end is ever
 * enabled: pull-down does nothing, and rows only accumulate. The two callbacks dismiss the loading
 * dialog and adjust pageNo. They disable pulling once a short page arrives or when page 1 fails.
 */
package com.weldabex.qdjy.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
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

/**
 * 代付查询
 */
public class ReplacePaySearchActivity extends BaseActivity implements NetWorkError,NetworkSuccessCallBack,PullToRefreshBase.OnRefreshListener2 {

    private TextView content;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private List<ReplacePaySearchBean> mList;
    private ReplaceAdapter replaceAdapter;
    private TextView tv_nodata;
    LoadingDialog loadingView;// 加载框
    /**
     * 1-based page index. Pull-up raises it before requesting, and the callbacks lower it again on
     * failure.
     */
    private int pageNo=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_jf_rind);
        ButterKnife.bind(this);
        // The dialog is shown in onCreate and dismissed by whichever callback answers first, and
        // again in onDestroy.
        loadingView=new LoadingDialog(this,"正在提交...");
        initViews();
        initDatas();
        loadingView.show();
        getData();
    }

    @Override
    protected void initViews() {
        content= (TextView) findViewById(R.id.content);
        content.setText("代付查询");
        mPullListView = (PullToRefreshListView) findViewById(R.id.friend_lv);
        mListView = mPullListView.getRefreshableView();
        // Only pull-up loading is offered, which is why setPullToRefreshLabel sets footer labels
        // only.
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
        mList = new ArrayList<ReplacePaySearchBean>();
        replaceAdapter=new ReplaceAdapter(this,mList,"xfb");
        mListView.setAdapter(replaceAdapter);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
    }

    @Override
    protected void initDatas() {

    }

    private void setPullToRefreshLabel() {
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }

    public void getData(){
        String url="Shop/GetShopReplaceRecord";
        JSONObject job=new JSONObject();
        try {
            // Page number and size are sent as strings. The 30 must match the short-page test in
            // processingDatas.
            job.put("id",getCurrentUserId());
            job.put("pageNo", "" + pageNo);
            job.put("pageSize", "30");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest=new StringPostGetRequest();
        stringPostGetRequest.postRequest("get",url,"down",this,job,this,this);
    }

    @Override
    public void netWork(String type, String code) {
        loadingView.dismiss();
        // A failed later page rolls back the increment. For example, a pull-up from 3 to 4 that
        // fails goes back to 3.
        if (type.equals("down") && pageNo > 1) {
            mPullListView.onRefreshComplete();
            pageNo--;
        } else if (pageNo == 1) {
            // When the failed request was page 1, all pulling is disabled and this screen offers
            // no retry.
            mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(this,"服务器繁忙请稍后尝试");
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingView.dismiss();
            if (response.optString("success").equals("true")) {
            Gson gson=new Gson();
            // Records arrive under the "record" key rather than "data".
            List<ReplacePaySearchBean> beans=gson.fromJson(response.getJSONArray("record").toString(),new TypeToken<List<ReplacePaySearchBean>>(){}.getType());

            // New rows are always appended, since this screen never clears the list. An empty page
            // shows the no-data text only when nothing has been loaded yet.
            if(beans.size()>0&&beans!=null) {
                tv_nodata.setVisibility(View.GONE);
                replaceAdapter.addListData(beans);
                replaceAdapter.notifyDataSetChanged();
            } else if (replaceAdapter.getListData().size() <= 0) {
                tv_nodata.setVisibility(View.VISIBLE);
            } else {
                tv_nodata.setVisibility(View.GONE);
            }
            mPullListView.onRefreshComplete();
            // Fewer than 30 rows means the last page, so pulling is turned off. A full page of 30
            // re-enables pull-up for page pageNo + 1.
            if (beans.size() < 30) {
                mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                setPullToRefreshLabel();
            } else {
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                setPullToRefreshLabel();
            }
        }else {
            mPullListView.onRefreshComplete();
            // The decrement has no lower bound here. If page 1 is rejected, pageNo drops to 0, the
            // mode stays PULL_FROM_END, and the next pull-up asks for page 1 again.
            pageNo--;
            DialogUtils.showShortToast(this, "加载失败");
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from dismissing during teardown is caught and only printed.
        try {// 清除进度对话框
            loadingView.dismiss();
        } catch (Exception e) {
            System.out.println("myDialog取消，失败！");
        }
    }

    /**
     * Left empty because the list mode never allows pulling from the start.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageNo+=1;
        getData();
    }
}
