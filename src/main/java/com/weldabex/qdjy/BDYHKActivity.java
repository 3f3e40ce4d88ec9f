/*
 * Collects a bank account holder name, bank name and account number, and posts them with the saved
 * username as one JSON request. Clicking the button calls postBankInfo, and the request reports
 * back to this activity through processingDatas or netWork.
 */
package com.weldabex.qdjy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.utils.SPUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BDYHKActivity extends BaseActivity implements NetWorkError,
		NetworkSuccessCallBack,View.OnClickListener {

	private EditText mETNm;
	private EditText mETKHH;
	private EditText mETKHHKH;
	private Button mConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdyhk);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initDatas() {
		mETNm = (EditText) findViewById(R.id.kh_et_nm);
		mETKHH = (EditText) findViewById(R.id.kh_et_khh);
		mETKHHKH = (EditText) findViewById(R.id.kh_et_khkh);
		mConfirm = (Button) findViewById(R.id.kh_btn_tij);
		// Registers this activity as the listener, so onClick must match the button's id to act.
		mConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.kh_btn_tij:
				postBankInfo();
				break;
		}
	}

	/**
	 * If a put throws JSONException, it is printed and the request still goes out with only the
	 * fields added before the failure.
	 */
	private void postBankInfo() {
		String url = "Shop/PostUserInfo";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("username", SPUtils.get(getApplicationContext(), "login", "username", ""));
			jsonObject.put("bankaccountname", mETNm.getText().toString());
			jsonObject.put("bankname", mETKHH.getText().toString());
			jsonObject.put("bankaccountid", mETKHHKH.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringPostGetRequest request = new StringPostGetRequest();
		// This activity is passed as the context, the success callback and the error callback;
		// "up_imgs" is the tag for the request.
		request.postRequest("post", url, "up_imgs", this, jsonObject, this, this);
	}


	@Override
	public void processingDatas(String type, JSONObject response)
			throws JSONException {
		if(true){
			// Shows the raw response JSON whatever it contains.
			DialogUtils.showShortToast(this, response.toString());
		}
	}

	@Override
	public void netWork(String type, String code) {
		// Shows the same failure toast for every type and code.
		DialogUtils.showShortToast(this, "失败");
	}
}
