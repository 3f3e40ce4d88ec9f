/*
 * Shows the comments for the current user's shop in a ListView under the title set in initViews.
 * The shop id comes from the stored login preferences under "shop_id". DownJia requests page 1 of
 * Shop/GetComments with a very large page size, so the list is loaded in one request and never
 * paged. processingDatas shows the raw reply as a toast, parses its "comment" array into
 * EvaluateBean objects and appends them to the list the adapter shares. netWork only reports the
 * error code.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.adapter.EvaluateAdapter;
import com.weldabex.qdjy.activity.myself.bean.EvaluateBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.ParseUtils;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity implements NetWorkError,
		NetworkSuccessCallBack {
	private EvaluateAdapter mEvaluateAdapter;
	private List<EvaluateBean> mEvaluateBeanList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);

		initViews();
		initDatas();

	}

	@Override
	protected void initViews() {
		ListView mListView = (ListView) findViewById(R.id.evaluate_lv);
		// The adapter holds this same list, so processingDatas can add to it and then notify the
		// adapter.
		mEvaluateBeanList = new ArrayList<EvaluateBean>();
		ImageView back = (ImageView) findViewById(R.id.back);
		TextView content = (TextView) findViewById(R.id.content);
		content.setText("评论");
		mEvaluateAdapter = new EvaluateAdapter(this, mEvaluateBeanList);
		mListView.setAdapter(mEvaluateAdapter);
	}

	@Override
	protected void initDatas() {
		DownJia();
	}

	// 加载评论
	private void DownJia() {
		String url = "Shop/GetComments";
		JSONObject jsonObject = new JSONObject();
		try {
			// Read inside the try only because the JSON puts below can throw; the preference read
			// itself does not raise JSONException.
			String shopId = SharedPreferencesUtils
					.getDatasFromSharedPreferences(this,
							"user_login_file", Context.MODE_PRIVATE,
							"shop_id", "");
			jsonObject.put("id", shopId);
			jsonObject.put("pageNo", "1");
			// One page with a very large size, so all comments arrive in this single request and
			// no later page is asked for.
			jsonObject.put("pageSize", "400000");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		StringPostGetRequest
				.postRequest("get", url,
						"down", this, jsonObject, this,
						this);
	}

	@Override
	public void processingDatas(String type, JSONObject response)
			throws JSONException {
		DialogUtils.showShortToast(this, response.toString());
		List<EvaluateBean> beans = ParseUtils.parseJsonArray(
				response.getString("comment").toString(), EvaluateBean.class);
		// Appends rather than replaces, which is enough here because the request runs only once
		// per activity instance.
		mEvaluateBeanList.addAll(beans);
		mEvaluateAdapter.notifyDataSetChanged();
	}

	@Override
	public void netWork(String type, String code) {
		DialogUtils.showShortToast(this, code);
	}

}
