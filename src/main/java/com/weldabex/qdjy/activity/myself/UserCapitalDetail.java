/*
 * Shows the current user's capital detail list, titled "元宝查询", in a pull-up list that pages 30
 * rows at a time. onCreate inflates the layout, builds the list in initViews, shows the loading
 * dialog and requests page 1 through GetHttpData with the "capital" tag. The processingDatas and
 * netWork overrides handle the result, dismiss the dialog, append rows and decide whether pull-up
 * stays enabled. pageNo is raised before each pull-up load and lowered when a load fails, so the
 * failed page is requested again.
 */
package com.weldabex.qdjy.activity.myself;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.System.SystemConst;
import com.weldabex.qdjy.activity.myself.adapter.UserCapitalAdapter;
import com.weldabex.qdjy.activity.myself.bean.UserCapitalBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCapitalDetail extends BaseActivity implements NetWorkError,NetworkSuccessCallBack,PullToRefreshBase.OnRefreshListener2 {

    private LoadingDialog loadingView;
    /**
     * One-based page index; it is raised in onPullUpToRefresh and lowered by the failure paths.
     */
    private int pageNo=1;
    private ListView mListView;
    private PullToRefreshListView mPullListView;
    private UserCapitalAdapter userCapitalAdapter;
    private List<UserCapitalBean> mList;
    private TextView tv_nodata;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercaptital_detail);
        loadingView = new LoadingDialog(this, "正在提交...");
        initViews();
        // The dialog is shown before the first request, and both result callbacks dismiss it.
        loadingView.show();
        getData();
        initDatas();
    }

    //发送请求
    private void getData() {

        JSONObject params = new JSONObject();
        try {
            params.put("id", getCurrentUserId());
            params.put("userType", getIsSeller());
            params.put("pageNo", "" + pageNo);
            // The page size of 30 matches the "< 30" test in processingDatas that ends paging.
            params.put("pageSize", "30");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GetHttpData(SystemConst.GetUserCapitalDetail, params, "capital");
    }

    @Override
    protected void initViews() {
        // setContentText sets the header title; it runs before the list is set up.
        setContentText("元宝查询");
        mPullListView = (PullToRefreshListView) findViewById(R.id.listView);
        mListView = mPullListView.getRefreshableView();
        mList = new ArrayList<>();
        userCapitalAdapter = new UserCapitalAdapter(mList,this);
        mListView.setAdapter(userCapitalAdapter);
        //设置模式
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
        tv_nodata = (TextView)findViewById(R.id.tv_nodata);
    }
    /**
     * Applied again after each setMode call in this class, always to the bottom loading layout.
     */
    private void setPullToRefreshLabel() {

        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }
    @Override
    protected void initDatas() {


    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingView.dismiss();
        if (response.optString("success").equals("true")) {
            Gson gson = new Gson();
            // The "list" array is serialized back to text so Gson can build a typed list of
            // UserCapitalBean.
            List<UserCapitalBean> beans = gson.fromJson(response.optJSONArray("list")
                            .toString(), new TypeToken<List<UserCapitalBean>>() {
                    }.getType());
            // Rows are appended only when the page is non-empty. The no-data text appears only
            // when nothing has been loaded on any page.
            if (beans.size() > 0 && beans != null) {
                tv_nodata.setVisibility(View.GONE);
                userCapitalAdapter.addListData(beans);
                userCapitalAdapter.notifyDataSetChanged();
            } else if (userCapitalAdapter.getListData().size() <= 0) {
                tv_nodata.setVisibility(View.VISIBLE);
            }
            else{tv_nodata.setVisibility(View.GONE);}

            mPullListView.onRefreshComplete();
            // Example: 30 rows keeps pull-up enabled for page pageNo+1; 7 rows means the last
            // page, so pull-up is disabled.
            if (beans.size() < 30) {
                mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                setPullToRefreshLabel();
            } else {
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                setPullToRefreshLabel();
            }
        } else {
            mPullListView.onRefreshComplete();
            // Rolls back the increment so the next pull-up retries this page.
            pageNo--;
            DialogUtils.showShortToast(this, "加载失败");
        }
    }

    @Override
    public void netWork(String type, String code) {
        // The base class handling runs first, then the paging rollback here.
        super.netWork(type, code);
        loadingView.dismiss();
        // The two branches exclude each other: a failed page 3 drops pageNo to 2 and keeps pull-up
        // enabled, while a failed page 1 disables pull-up.
        if(pageNo >1) {
            mPullListView.onRefreshComplete();
            pageNo--;
        } else if(pageNo ==1){
            mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(this,"服务器繁忙请稍后尝试");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            loadingView.dismiss();
        } catch (Exception e) {
            System.out.println("myDialog取消，失败！");
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Raised before the request; processingDatas or netWork lowers it again if the load fails.
        pageNo++;
        getData();
    }
}
