/*
 * Lists account records page by page, loading more only by pulling up at the end of the list.
 * onCreateView starts the first request, and onPullUpToRefresh raises pageNo and requests the next
 * page through getData. Every reply appends to the adapter, because nothing resets the page or
 * clears the list. After each success, processingDatas keeps pull-up on only when a full page of
 * 30 arrived. netWork and the failure branch lower pageNo so that a later pull asks for the same
 * page again.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.weldabex.qdjy.activity.myself.adapter.ReplaceAdapter;
import com.weldabex.qdjy.activity.myself.bean.ReplacePaySearchBean;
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

public class DelFragment extends Fragment implements NetWorkError,
		NetworkSuccessCallBack, OnRefreshListener2 {
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private List<ReplacePaySearchBean> mList;
	private ReplaceAdapter replaceAdapter;
	private LoadingDialog loadingDialog;
	private LinearLayout linearLayout;
	private TextView tv_nodata;
	/**
	 * 1-based page number sent with each request; it only grows through pull-ups and drops back
	 * when one fails.
	 */
	private int pageNo = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_del,
				container, false);
		// Shown before the first request and dismissed by either callback.
		loadingDialog = new LoadingDialog(getActivity(), "正在提交...");
		initView(linearLayout);
		loadingDialog.show();
		getData();
		return linearLayout;
	}

	@SuppressWarnings("unchecked")
	private void initView(View view) {
		mPullListView = (PullToRefreshListView) view.findViewById(R.id.del_lv);
		mListView = mPullListView.getRefreshableView();
		mList = new ArrayList<ReplacePaySearchBean>();
		replaceAdapter = new ReplaceAdapter(getActivity(), mList, "tx");
		mListView.setAdapter(replaceAdapter);
		// Pull-up only: pulling down does nothing, because onPullDownToRefresh is empty.
		mPullListView.setMode(Mode.PULL_FROM_END);
		setPullToRefreshLabel();
		tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);

		mPullListView.setOnRefreshListener(this);
	}

	/**
	 * Only the footer labels are set, as the header is never used in this fragment's modes.
	 */
	private void setPullToRefreshLabel() {
		mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载");
		mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"释放加载");// 上来刷新
	}

	private void getData() {
		String url = "User/GetUserAtmRecord";
		String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(
				getActivity(), "user_login_file", Context.MODE_PRIVATE,
				"current_user_id", "");
		String isSeller = SharedPreferencesUtils.getDatasFromSharedPreferences(
				getActivity(), "user_login_file", Context.MODE_PRIVATE,
				"is_seller", "");
		JSONObject job = new JSONObject();
		try {
			job.put("id", userId);
			job.put("pageNo", "" + pageNo);
			job.put("pageSize", "30");
			// userType and id both come from the stored login preferences, so the request depends
			// on an earlier login having saved them.
			job.put("userType", isSeller);
			job.put("recordType", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The "down" tag returns as the type argument of the callbacks below.
		StringPostGetRequest.postRequest("get", url,
				"down", getActivity(), job, this, this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		pageNo++;
		getData();
	}

	@Override
	public void netWork(String type, String code) {
		loadingDialog.dismiss();
		// Captured before the rollback below, so a failed pull-up from page 1 to 2 is not mistaken
		// for a failed first load.
		boolean firstPage = pageNo == 1;
		// This undoes the increment from a failed pull-up.
		if (type.equals("down")) {
			if (pageNo > 1) {
				mPullListView.onRefreshComplete();
				pageNo--;
			}
		}
		// A failed initial load turns pulling off completely, leaving the list static with the
		// toast shown.
		if (firstPage) {
			mPullListView.setMode(Mode.DISABLED);
			setPullToRefreshLabel();
		}
		DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");
	}

	@Override
	public void processingDatas(String type, JSONObject response)
			throws JSONException {
		loadingDialog.dismiss();
		Gson gson = null;
		if (response.optString("success").equals("true")) {
			gson = new Gson();

			// Rows are read from the "record" array, unlike the "data" array used by the
			// pay-record list.
			List<ReplacePaySearchBean> list = gson.fromJson(response
					.optJSONArray("record").toString(),
					new TypeToken<List<ReplacePaySearchBean>>() {
					}.getType());
			// Rows are always appended, since no page is ever reloaded here.
			if (list.size() > 0 && list != null) {
				tv_nodata.setVisibility(View.GONE);
				replaceAdapter.addListData(list);
				replaceAdapter.notifyDataSetChanged();
			} else {
				if (replaceAdapter.getListData().size() <= 0) {
					tv_nodata.setVisibility(View.VISIBLE);
				} else {
					tv_nodata.setVisibility(View.GONE);
				}
			}
			mPullListView.onRefreshComplete();
			// Example: 30 rows keep pull-up on for the next page; 29 or fewer mean the last page
			// was reached and all pulling is disabled.
			if (list.size() < 30) {
				mPullListView.setMode(Mode.DISABLED);
				setPullToRefreshLabel();
			} else {
				mPullListView.setMode(Mode.PULL_FROM_END);
				setPullToRefreshLabel();
			}
		} else {
			mPullListView.onRefreshComplete();
			// Lowers the counter so the next pull-up retries the page that failed.
			pageNo--;
			DialogUtils.showShortToast(getActivity(), "加载失败");
		}
	}

}
