/*
 * Shows a paged, pull-to-refresh list of pay records, fetching either paid or received records
 * depending on the "type" argument. onCreateView builds the list and starts the first request.
 * Pulling down reloads page 1 and pulling up fetches the next page, both through getData. The
 * replies land in processingDatas or netWork, which share the pageNo counter with the pull
 * handlers. They fill the adapter, toggle the empty-state text, roll pageNo back on failure and
 * switch the pull mode by whether a full page of 30 arrived.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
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

public class DayPayFragment extends BaseFragment implements NetWorkError,
		NetworkSuccessCallBack, OnRefreshListener2 {
	/**
	 * type picks the request in getData and is also handed to the adapter; uid is re-read from
	 * preferences before every request.
	 */
	private String type, uid;
	private LoadingDialog loadingDialog;
	private LinearLayout linearLayout;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private List<PayRecord> mList;
	private PayRecordAdapter payRecordAdapter;

	private TextView tv_nodata;
	/**
	 * 1-based page counter, raised before a pull-up request and lowered again when that request
	 * fails.
	 */
	private int pageNo = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		linearLayout = (LinearLayout) inflater.inflate(
				R.layout.fragment_day_pay, container, false);
		loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
		// The fragment must be created with an arguments bundle holding "type", or this call
		// fails.
		type = getArguments().getString("type");
		initView(linearLayout);
		// Shown before the first request; both callbacks dismiss it.
		loadingDialog.show();
		getData();

		return linearLayout;
	}

	private void initView(View view) {
		mPullListView = (PullToRefreshListView) view
				.findViewById(R.id.fragmen_day_pay_lv);
		mListView = mPullListView.getRefreshableView();
		mList = new ArrayList<PayRecord>();
		payRecordAdapter = new PayRecordAdapter(getActivity(), mList, type);
		mListView.setAdapter(payRecordAdapter);
		// Starts with both directions enabled; the callbacks narrow it once the first reply shows
		// whether more pages exist.
		mPullListView.setMode(Mode.BOTH);
		setPullToRefreshLabel();
		tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
		mPullListView.setOnRefreshListener(this);
	}

	private void setPullToRefreshLabel() {
		mPullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		mPullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在刷新");
		mPullListView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"释放刷新");// 下来刷新
		mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载");
		mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"释放加载");// 上来刷新
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 获取支付记录
	 */
	private void getData() {
		uid = SharedPreferencesUtils.getDatasFromSharedPreferences(
				getActivity(), "user_login_file", Context.MODE_PRIVATE,
				"current_user_id", "");
		String url = "";
		JSONObject jsonObject = new JSONObject();
		// "0" asks by payer id; any other value asks by the receiving id under the key "manId".
		// Both send the same paging fields.
		if (type.equals("0")) {// 支付
			url = "v1/MallPay/GetListByUid";
			try {
				jsonObject.put("uid", uid);
				jsonObject.put("type", "0");
				jsonObject.put("pageNo", "" + pageNo);
				jsonObject.put("pageSize", "30");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {// 收款
			url = "v1/MallPay/GetListByManId";
			try {
				jsonObject.put("manId", uid);
				jsonObject.put("type", "0");
				jsonObject.put("pageNo", "" + pageNo);
				jsonObject.put("pageSize", "30");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The "down" tag comes back as the type argument of netWork and processingDatas, which are
		// both implemented here.
		StringPostGetRequest
				.postRequest("get", url,
						"down", getActivity(),
						jsonObject, this, this);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Resetting to 1 makes processingDatas clear the adapter, so the refresh replaces the list
		// instead of appending.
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
		// Example: pageNo 3, pull-up makes it 4, the request fails, and this brings it back to 3
		// so the next pull-up retries page 4.
		if (type.equals("down")) {
			if (pageNo > 1) {
				mPullListView.onRefreshComplete();
				pageNo--;
			}
		}
		// When the first page fails, only pull-down stays available, since there is nothing to
		// page past.
		if (pageNo == 1) {
			mPullListView.onRefreshComplete();
			mPullListView.setMode(Mode.PULL_FROM_START);
			setPullToRefreshLabel();
		}
		DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");
	}

	@Override
	public void processingDatas(String type, JSONObject result)
			throws JSONException {
		loadingDialog.dismiss();
		Gson gson = null;
		// A reply counts as successful only when its "success" field reads as the string "true";
		// anything else goes to the failure branch.
		if (result.optString("success").equals("true")) {
			gson = new Gson();
			List<PayRecord> list = gson.fromJson(
					result.getJSONArray("data").toString(),
					new TypeToken<List<PayRecord>>() {
					}.getType());
			// Page 1 replaces the list; later pages append to it.
			if (pageNo == 1) {
				payRecordAdapter.clearListData();
			}
			if (list.size() > 0 && list != null) {
				tv_nodata.setVisibility(View.GONE);
				payRecordAdapter.addListData(list);
				payRecordAdapter.notifyDataSetChanged();
			} else {
				// An empty page shows the no-data text only when nothing is listed yet; an empty
				// later page keeps the rows already shown.
				if (payRecordAdapter.getListData().size() <= 0) {
					tv_nodata.setVisibility(View.VISIBLE);
				} else {
					tv_nodata.setVisibility(View.GONE);
				}
			}
			mPullListView.onRefreshComplete();
			// A short page ends paging. Example: 12 rows leave only pull-down; exactly 30 rows
			// keep pull-up on for page pageNo+1.
			if (list.size() < 30) {
				mPullListView.setMode(Mode.PULL_FROM_START);
				setPullToRefreshLabel();
			} else {
				mPullListView.setMode(Mode.BOTH);
				setPullToRefreshLabel();
			}
		} else {
			// Rolls the counter back so the failed page is requested again on the next pull.
			mPullListView.onRefreshComplete();
			pageNo--;
			DialogUtils.showShortToast(getActivity(), "加载失败");
		}
	}

}
