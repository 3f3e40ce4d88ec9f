/*
 * Loads a paged list of mall pay records, 30 per page, with pull-down refresh and pull-up
 * load-more. If the "type" argument is "0", the fragment posts to GetListByUid with "uid";
 * otherwise it posts to GetListByManId with "manId". Both requests send "type" "1", pageNo and
 * pageSize. Replies go to processingDatas and errors go to netWork. These share pageNo with the
 * refresh listeners: pull-down resets it to 1, pull-up raises it before the request, and failures
 * step it back. A page shorter than 30 rows turns pull-up off.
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

public class MonthPayFragment extends BaseFragment implements NetWorkError, NetworkSuccessCallBack, PullToRefreshBase.OnRefreshListener2 {
    private List<PayRecord> mList;
    private LinearLayout linearLayout;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private TextView tv_nodata;
    private String uid;
    private PayRecordAdapter payRecordAdapter;
    /**
     * The page to request. A value of 1 makes processingDatas clear the adapter before adding
     * rows.
     */
    private int pageNo=1;
    private String type;
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        linearLayout=(LinearLayout)inflater.inflate(R.layout.fragment_month_pay, container, false);
        // Shown before the first request and dismissed by whichever callback answers it.
        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");

        Bundle bundle = getArguments();
        // The argument supplied by the hosting activity. getData uses it to pick the endpoint, and
        // the adapter receives it too.
        type=bundle.getString("type");
        initView(linearLayout);
        loadingDialog.show();
        getData();

        return linearLayout;
    }
    private void initView(View view) {
        mPullListView = (PullToRefreshListView) view
                .findViewById(R.id.fragmen_month_pay_lv);
        mListView = mPullListView.getRefreshableView();

        mList= new ArrayList<>();
        payRecordAdapter =new PayRecordAdapter(getActivity(),mList,type);
        mListView.setAdapter(payRecordAdapter);
        // BOTH allows pull-down refresh and pull-up load-more. processingDatas narrows it to
        // start-only when a page comes back short.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        setPullToRefreshLabel();
        tv_nodata= (TextView) view.findViewById(R.id.tv_nodata);

        //上下拉刷新监听
        mPullListView.setOnRefreshListener(this);
    }
    /**
     * The labels are set again after each setMode call in this class.
     */
    private void setPullToRefreshLabel()
    {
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
    private void getData() {
        // The id is reread from shared preferences on every request, with "" passed as the
        // default.
        uid= SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(),"user_login_file",
                Context.MODE_PRIVATE,"current_user_id","");
        String url;
        JSONObject jsonObject = new JSONObject();
        if(type.equals("0")){
            url="v1/MallPay/GetListByUid";
            try {
                jsonObject.put("uid",uid);
                jsonObject.put("type","1");
                // Paging values are sent as strings. The pageSize of 30 matches the 30 that
                // processingDatas checks to decide whether more pages exist.
                jsonObject.put("pageNo",pageNo+"");
                jsonObject.put("pageSize","30");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            url="v1/MallPay/GetListByManId";
            try {
                jsonObject.put("manId",uid);
                jsonObject.put("type","1");
                jsonObject.put("pageNo",pageNo+"");
                jsonObject.put("pageSize","30");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        StringPostGetRequest stringPostGetRequest=new StringPostGetRequest();
        // The "down" tag comes back as the type argument of netWork and processingDatas. This
        // fragment receives both the error and the success callbacks.
        stringPostGetRequest.postRequest("get",url,"down",getActivity(),jsonObject,this,this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageNo = 1;
        getData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Raised before the request. netWork or an unsuccessful reply steps it back, so the next
        // pull-up asks for the same page again.
        pageNo++;
        getData();
    }

    @Override
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        // Here type is the request tag, not the field, and every request is tagged "down".
        // Example: a pull-up from page 2 sets pageNo to 3; on error it returns to 2.
        if (type.equals("down")&&pageNo>1)
        {
            mPullListView.onRefreshComplete();
            pageNo--;

        }
        // Also reached after a rollback from 2 to 1. Pull-up is turned off, so only pull-down can
        // retry.
        if (pageNo == 1)
        {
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
            // A first-page reply replaces the list, and later pages append to it.
            if (pageNo == 1)
                payRecordAdapter.clearListData();
            if (beans.size() > 0 && beans != null)
            {
                tv_nodata.setVisibility(View.GONE);
                payRecordAdapter.addListData(beans);
                payRecordAdapter.notifyDataSetChanged();
            }
            else
            {
                // An empty page shows the no-data text only when the adapter holds nothing. For
                // example, an empty page 3 after 60 rows keeps the list visible.
                if (payRecordAdapter.getListData().size() <= 0)
                {
                    tv_nodata.setVisibility(View.VISIBLE);
                }
                else
                {
                    tv_nodata.setVisibility(View.GONE);

                }
            }
            mPullListView.onRefreshComplete();
            // Fewer than 30 rows is taken as the last page, and pull-up is turned off. Exactly 30
            // rows keeps both directions, so the next page may come back empty.
            if (beans.size() < 30)
            {
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                setPullToRefreshLabel();
            } else
            {
                mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
                setPullToRefreshLabel();
            }
        }else {
            mPullListView.onRefreshComplete();
            // A reply whose "success" is not "true" undoes the page step, like a network error
            // does.
            pageNo--;
            DialogUtils.showShortToast(getActivity(),"加载失败");
        }


    }
}
