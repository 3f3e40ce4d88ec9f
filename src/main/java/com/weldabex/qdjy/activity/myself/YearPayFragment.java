/*
 * Paged list of pay records fetched from the server, where pulling down reloads page one and
 * pulling up loads the next page. The "type" argument chooses the query: "0" calls GetListByUid
 * with the stored user id as uid, and anything else calls GetListByManId with it as manId. Replies
 * replace the list on page one and are appended otherwise, and a page shorter than 30 records
 * switches pull-up off. Both callbacks close the loading dialog and end the refresh, and failures
 * step pageNo back.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.adapter.PayRecordAdapter;
import com.weldabex.qdjy.activity.myself.bean.PayRecord;
import com.weldabex.qdjy.base.BaseFragment;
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

public class YearPayFragment extends BaseFragment implements NetWorkError,
        NetworkSuccessCallBack, PullToRefreshBase.OnRefreshListener2{

    private LinearLayout linearLayout;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private TextView tv_nodata;
    /**
     * The 1-based page last requested; it is raised before a pull-up request and lowered when that
     * request fails.
     */
    private int pageNo = 1;
    private String type;
    private List<PayRecord> mList;
    private PayRecordAdapter payRecordAdapter;
    private String uid;
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_year_pay, container, false);
        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
        // The arguments must carry "type", which is read here so initView can pass it to the
        // adapter.
        type=getArguments().getString("type");
        // initView must run before getData because both reply callbacks use the list view and the
        // adapter it creates.
        initView(linearLayout);
        loadingDialog.show();
        getData();
        return linearLayout;
    }

    private void initView(View view) {
        mPullListView= (PullToRefreshListView) view.findViewById(R.id.fragmen_year_pay_lv);
        mListView=mPullListView.getRefreshableView();
        mList=new ArrayList<>();
        payRecordAdapter=new PayRecordAdapter(getActivity(),mList,type);
        mListView.setAdapter(payRecordAdapter);

        // Starts with both directions allowed; processingDatas narrows this once a short page
        // shows there is nothing more.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        setPullToRefreshLabel();
        tv_nodata=(TextView) view.findViewById(R.id.tv_nodata);

        mPullListView.setOnRefreshListener(this);
    }

    /**
     * The true/false proxy holds the header labels for pulling down and the false/true proxy holds
     * the footer labels for pulling up; this class reapplies them after each setMode.
     */
    private void setPullToRefreshLabel() {
        mPullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getData(){
        uid = SharedPreferencesUtils.getDatasFromSharedPreferences(
                getActivity(), "user_login_file", Context.MODE_PRIVATE,
                "current_user_id", "");

        JSONObject jsonObject=new JSONObject();
        String url;
        if(type.equals("0")){
            url = "v1/MallPay/GetListByUid";
            try {
                jsonObject.put("uid",uid);
                jsonObject.put("type","2");
                jsonObject.put("pageNo",pageNo+"");
                // pageSize 30 matches the length processingDatas uses to decide whether more pages
                // exist.
                jsonObject.put("pageSize","30");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            url = "v1/MallPay/GetListByManId";
            try {
                jsonObject.put("manId",uid);
                jsonObject.put("type","2");
                jsonObject.put("pageNo",pageNo+"");
                jsonObject.put("pageSize","30");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        StringPostGetRequest request = new StringPostGetRequest();
        // Every request uses the tag "down", whichever direction started it.
        StringPostGetRequest.postRequest("get", url,
                "down", getActivity(), jsonObject,
                this, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to 1 makes processingDatas clear the adapter before adding the reply.
        pageNo = 1;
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
        // The type parameter shadows the field and holds the request tag, which is always "down",
        // so this branch always runs.
        if (type.equals("down")) {
            // Undoes a pull-up: a failed page 3 request brings pageNo back to 2.
            if (pageNo > 1) {
                mPullListView.onRefreshComplete();
                pageNo--;
            }
        }
        // Reached when page one failed or when a page 2 failure fell back to 1; pull-up then stays
        // off until a later reply of 30 records sets BOTH again.
        if (pageNo == 1) {
            mPullListView.onRefreshComplete();
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingDialog.dismiss();
        if(response.optString("success").equals("true")){
            Gson gson=new Gson();
            // The "data" array is parsed with Gson into PayRecord objects; getJSONArray throws
            // JSONException if it is missing.
            List<PayRecord> beans=gson.fromJson(response.getJSONArray("data").toString(), new
                    TypeToken<List<PayRecord>>() {}.getType());
            if (pageNo == 1) {
                payRecordAdapter.clearListData();
            }
            if (beans.size() > 0 && beans != null) {
                tv_nodata.setVisibility(View.GONE);
                payRecordAdapter.addListData(beans);
                payRecordAdapter.notifyDataSetChanged();
            } else {
                // An empty page shows the no-data text only when nothing is listed yet, so an
                // empty later page keeps earlier records visible.
                if (payRecordAdapter.getListData().size() <= 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                }else{
                    tv_nodata.setVisibility(View.GONE);
                }
            }
            mPullListView.onRefreshComplete();
            // With 30 records more pages may exist, so both directions stay on; with 12, pull-up
            // is turned off.
            if (beans.size() < 30) {
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                setPullToRefreshLabel();
            }else{
                mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
                setPullToRefreshLabel();
            }
        }else{
            mPullListView.onRefreshComplete();
            // Undoes the page step taken for this request, so the next pull-up asks for the same
            // page again.
            pageNo--;
            DialogUtils.showShortToast(getActivity(), "加载失败");
        }
    }
}
