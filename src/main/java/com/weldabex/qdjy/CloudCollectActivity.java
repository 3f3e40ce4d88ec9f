/*
 * Shows a coin-exchange screen for an item whose id and balance arrive as Intent extras, and posts
 * the exchange request after the user confirms. onCreate builds the loading dialog, then initViews
 * reads the extras that initDatas needs, so this order must be kept. The button works only when an
 * id is present. Confirming shows a loading dialog that cannot be cancelled, then DownJia sends
 * the request. Both the success and the error callback dismiss that dialog.
 */
package com.weldabex.qdjy;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudCollectActivity extends BaseActivity  implements NetWorkError,
NetworkSuccessCallBack {

	private TextView content,txt_cloud,cloud1;
	private Button btn_ExchangeCoin;
	LoadingDialog loadingView;
	/**
	 * Exchange target id from the "id" extra; null or empty leaves the exchange button without a
	 * listener.
	 */
	private String id;
	private String leftmoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_collect);
		// Created before initDatas so the confirmation handler can show it later.
		loadingView = new LoadingDialog(this,"正在加载...");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		content = (TextView) findViewById(R.id.content);
		txt_cloud = (TextView) findViewById(R.id.txt_cloud);
		btn_ExchangeCoin = (Button) findViewById(R.id.btn_ExchangeCoin);
		cloud1 = (TextView) findViewById(R.id.cloud1);
		cloud1.setVisibility(View.GONE);
		id = getIntent().getStringExtra("id");
		leftmoney = getIntent().getStringExtra("leftmoney");
	}

	@Override
	protected void initDatas() {
		content.setText("金币兑换");
		// A missing or empty balance shows "0.0" rather than a blank field.
		if(leftmoney!=null && !leftmoney.equals("") ){
			txt_cloud.setText(leftmoney);
		} else{
			txt_cloud.setText("0.0");
		}
		if(id!=null && !id.equals("") ){
			btn_ExchangeCoin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AlertDialog.Builder builder = new AlertDialog.Builder(CloudCollectActivity.this);
					builder.setTitle("提示");
					builder.setMessage("确定要兑换金币?\n一旦兑换不可退回!");
					builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Not cancellable, so it stays up until processingDatas or netWork
							// dismisses it.
							loadingView.setCancelable(false);
							loadingView.show();
							 DownJia();
						}
					});
					builder.setNegativeButton("否", null);
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			});
		}
	}

	private void DownJia() {
		// Sends the stored user id (empty string if none is saved), the item id and a fixed type
		// "0", with the tag "down".
		String url = "V1/ExchangeCoin/PostExchange";
		String uid = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file",
				Context.MODE_PRIVATE, "current_user_id", "");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
			jsonObject.put("uid", uid);
			jsonObject.put("type", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringPostGetRequest request = new StringPostGetRequest();
		request.postRequest("post", url, "down", this, jsonObject, this, this);
	}

	@Override
	public void processingDatas(String type, JSONObject response)
			throws JSONException {
		loadingView.dismiss();
		// Success is read as the string "true", so a boolean true in the JSON also matches through
		// optString; a missing field gives an empty string and takes the failure branch.
		if(response.optString("success").equals("true")){
			// getString throws JSONException if "exceptioninfo" is absent, so no toast appears and
			// finish is skipped; the loading dialog is already dismissed.
			DialogUtils.showShortToast(this, response.getString("exceptioninfo"));
			finish();
		}else{
			DialogUtils.showShortToast(this,"兑换失败" + response.getString("exceptioninfo"));
		}
	}

	@Override
	public void netWork(String type, String code) {
		// The type and code are ignored: every failure gets the same toast, and the screen stays
		// open so the user can retry.
		loadingView.dismiss();
		DialogUtils.showShortToast(this, "服务器繁忙请稍后尝试");
	}
}
