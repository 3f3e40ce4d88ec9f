/*
 * Loads the comment list for one fixed id as soon as the screen opens and shows it in a plain
 * ListView. onCreate lays out the list, then DownJia sends a single request for page 1 with a very
 * large page size, so no further pages are ever fetched. processingDatas shows the raw reply as a
 * toast, parses its "comment" array into CommentsBean objects and appends them to the adapter's
 * list. netWork shows the error code as a toast.
 */
package com.weldabex.qdjy.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.adapter.DisscussAdapter;
import com.weldabex.qdjy.activity.myself.bean.CommentsBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.ParseUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DisscussShowActivity extends BaseActivity implements View.OnClickListener, NetWorkError, NetworkSuccessCallBack {
	private ListView mListView;
	private List<CommentsBean> mCommentsBeanList;
	/**
	 * Shares mCommentsBeanList with this activity, so adding to that list followed by
	 * notifyDataSetChanged refreshes the rows.
	 */
	private DisscussAdapter mDisscussAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disscuss_show);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mListView = (ListView) findViewById(R.id.disscuss_lv);
		mCommentsBeanList = new ArrayList<CommentsBean>();
		mDisscussAdapter = new DisscussAdapter(DisscussShowActivity.this, mCommentsBeanList);
		mListView.setAdapter(mDisscussAdapter);
	}

	@Override
	protected void initDatas() {
		DownJia();
	}

	@Override
	public void onClick(View arg0) {

	}

	// 加载评论
	private void DownJia() {
		String url = "Shop/GetComments";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", "481");
			jsonObject.put("pageNo", "1");
			jsonObject.put("pageSize", "400000");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringPostGetRequest.postRequest("get", url, "down", this, jsonObject, this, this);
	}

	@Override
	public void processingDatas(String type, JSONObject response) throws JSONException {
		DialogUtils.showShortToast(this, response.toString());
		// getString throws JSONException when "comment" is absent; processingDatas passes it on to
		// its caller.
		List<CommentsBean> beans = ParseUtils.parseJsonArray(response.getString("comment").toString(), CommentsBean.class);
		mCommentsBeanList.addAll(beans);
		mDisscussAdapter.notifyDataSetChanged();

	}

	@Override
	public void netWork(String type, String code) {
		DialogUtils.showShortToast(this, code);
	}
}
