/*
 * Shows a paged list of payment records for the logged-in user, with pull-down to refresh and
 * pull-up to load more. The "type" argument picks the query: "0" asks by uid, any other value asks
 * by manId. Each pull changes pageNo and calls getData. The request library then calls back into
 * netWork on failure or processingDatas on a response. Both callbacks dismiss the loading dialog,
 * end the refresh animation and set which pull directions stay enabled. pageNo is the one piece of
 * state shared by the request and both callbacks, so every change to it must be undone on failure.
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

public class PayFragment extends BaseFragment implements NetWorkError,NetworkSuccessCallBack, PullToRefreshBase.OnRefreshListener2{
    private LinearLayout linearLayout;
    private ListView mListView;
    private String type,uid;
    private List<PayRecord> mList;
    private PayRecordAdapter payRecordAdapter;
    private LoadingDialog loadingDialog;
    /**
     * 1-based page index sent with each request. Pull-up raises it before the request is sent, and
     * the callbacks lower it again if that page fails, so the next pull-up retries the same page.
     */
    private int pageNo=1;
    private PullToRefreshListView mPullListView;
    private TextView tv_nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        linearLayout= (LinearLayout) inflater.inflate(R.layout.fragment_pay,container,false);
        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
        // type must be read before initView because the adapter is built with it. A missing "type"
        // argument would fail at type.equals in getData.
        type=getArguments().getString("type");
        initView(linearLayout);
        loadingDialog.show();
        getData();
        return linearLayout;
    }

    private void initView(View view) {
        mPullListView= (PullToRefreshListView) view.findViewById(R.id.fragmen_pay_lv);
        mListView=mPullListView.getRefreshableView();
        mList=new ArrayList<>();
        payRecordAdapter=new PayRecordAdapter(getActivity(),mList,type);
        mListView.setAdapter(payRecordAdapter);
        // Starts with both pull directions enabled; processingDatas later narrows this to
        // pull-down only once a short page shows there is nothing more to load.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        setPullToRefreshLabel();
        tv_nodata= (TextView) view.findViewById(R.id.tv_nodata);
        mPullListView.setOnRefreshListener(PayFragment.this);
    }
    private void setPullToRefreshLabel() {
        // Proxy (true, false) sets the header labels shown when pulling from the start; (false,
        // true) sets the footer labels shown when pulling from the end. Every setMode call in this
        // class is followed by a call to this method.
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
        // Falls back to an empty string when no user id has been stored.
        uid = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(),
                "user_login_file", Context.MODE_PRIVATE,
                "current_user_id", "");
        String url=null;
        JSONObject jsonObject=new JSONObject();
        // Both queries send type "-1" and a page size of 30. The 30 must match the short-page test
        // in processingDatas, or the end of the list is detected wrongly.
        if (type.equals("0")) {
            url="v1/MallPay/GetListByUid";
            try {
                jsonObject.put("uid",uid);
                jsonObject.put("type","-1");
                jsonObject.put("pageNo",""+pageNo);
                jsonObject.put("pageSize","30");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            url="v1/MallPay/GetListByManId";
            try {
                jsonObject.put("manId",uid);
                jsonObject.put("type","-1");
                jsonObject.put("pageNo",""+pageNo);
                jsonObject.put("pageSize","30");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        StringPostGetRequest stringPostGetRequest=new StringPostGetRequest();
        // "down" is the tag handed back as the type argument of both callbacks; this fragment is
        // passed as both the error and the success handler.
        stringPostGetRequest.postRequest("get",url,"down",getActivity(),jsonObject,this,this);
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
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        // Here type is the callback's tag, not the field. A failed later page rolls back the
        // increment: pulling up from page 2 asks for page 3, the failure sets pageNo back to 2,
        // and the next pull-up asks for page 3 again.
        if (type.equals("down") && pageNo > 1) {
            mPullListView.onRefreshComplete();
            pageNo--;
        } else if (pageNo == 1) {
            // If the first page failed, pull-up is turned off and the user can only pull down to
            // retry.
            mPullListView.onRefreshComplete();
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingDialog.dismiss();
        if (response.optString("success").equals("true")) {

            Gson gson=new Gson();
            List<PayRecord> beans=gson.fromJson(response.getJSONArray("data").toString(),new TypeToken<List<PayRecord>>(){}.getType());

            // Page 1 replaces the whole list, so a pull-down refresh clears the old rows before
            // the new ones are added.
            if (pageNo==1){
                payRecordAdapter.clearListData();
            }

            // A non-empty page is appended. An empty page shows the no-data text only when the
            // adapter holds no rows at all.
            if(beans.size()>0&&beans!=null) {
                tv_nodata.setVisibility(View.GONE);
                payRecordAdapter.addListData(beans);
                payRecordAdapter.notifyDataSetChanged();
            } else if (payRecordAdapter.getListData().size() <= 0) {
                tv_nodata.setVisibility(View.VISIBLE);
            } else {
                tv_nodata.setVisibility(View.GONE);
            }
            mPullListView.onRefreshComplete();
            // A page with fewer than 30 rows is treated as the last one. For example, 12 rows
            // leave only pull-down enabled, while exactly 30 rows keep pull-up enabled so the next
            // pull asks for pageNo + 1.
            if (beans.size() < 30) {
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                setPullToRefreshLabel();
            } else {
                mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
                setPullToRefreshLabel();
            }
        }else {
            mPullListView.onRefreshComplete();
            // A reply whose success is not "true" undoes the pull-up increment, but page 1 stays
            // at 1.
            if (pageNo > 1) pageNo--;
            DialogUtils.showShortToast(getActivity(), "加载失败");
        }
    }
}
