/*
 * Screen that submits a ReplacePay request for an entered amount on behalf of the member named in
 * usernameEdt, guarded by the account's pay password. On creation it fetches the user record
 * (tagged code_one) to learn the pay password, and separately requests a ticket from GetTicket,
 * closing the screen if that fails. The pay button checks the password and amount and asks for
 * confirmation, then httpDeal(1) posts the ticket, member name, user id and amount (tagged
 * code_two). Every exit through finish asks the server to delete the ticket, and each step is
 * recorded through dbDao.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.db.DbDao;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both callbacks for the two httpDeal requests, whose replies come back tagged code_one
 * and code_two.
 */
public class XiaoFeiDFActivity extends BaseActivity implements View.OnClickListener,
		NetWorkError, NetworkSuccessCallBack {
	private TextView content;
	private EditText choiceTypeEdt;
	private EditText inputMoneyEdt;
	private TextView showMoneyTv;
	private Button payBtn;
	/**
	 * Stays null until the code_one reply succeeds, so until then no typed password can match it.
	 */
	private String payPassword;// 支付密码
	LoadingDialog loading;
	@Bind(R.id.username_tv)
	EditText usernameEdt;
	private EditText passwordEdt;
	private DbDao dbDao;
	/**
	 * Empty until GetTicket succeeds; it is sent with the pay request, and an empty value tells
	 * deleteTicket there is nothing to delete.
	 */
	private String ticket = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaofei_df);
		// Non-cancelable and only hidden by the GetTicket success callback; onDestroy dismisses
		// it.
		loadingDialog = new LoadingDialog(this, "正在提交...");
		loadingDialog.setCancelable(false);
		loadingDialog.show();

		dbDao = new DbDao(this);
		// Binding must come before httpDeal, which reads usernameEdt, and dbDao must already exist
		// because httpDeal records through it.
		ButterKnife.bind(this);
		initViews();
		// Position 0 always sends its request, since the empty-username check applies only to
		// position 1.
		httpDeal(0);
		//调用获取授权令牌
		dbDao.insertData("", "/v1/app/GetTicket","获取代付ticket", "", "");
		// This request carries its own anonymous callbacks, so its reply never reaches the
		// activity's processingDatas or netWork.
		GetHttpData("v1/app/GetTicket", new JSONObject(),new NetworkSuccessCallBack() {
			
			@Override
			public void processingDatas(String type, JSONObject response)
					throws JSONException {
				loadingDialog.hide();
				if (response.getString("success").equals("true")) {
					ticket = response.getString("data");
					dbDao.insertData("", "/v1/app/GetTicket", response.toString(), "获取代付ticket成功Success=true", "");
				}else{
					DialogUtils.showShortToast(XiaoFeiDFActivity.this,response.getString("exceptioninfo"));
					dbDao.insertData("", "/v1/app/GetTicket", response.toString(), "获取代付ticket失败success=false  执行关闭页面", "");
					// ticket is still empty here, so the finish override skips the delete call.
					finish();
				}

			}
		}, 
		new NetWorkError() {
			@Override
			public void netWork(String type, String code) {
				dbDao.insertData("", "/v1/app/GetTicket","获取代付ticket网络失败",
						"执行关闭页面", "");
				DialogUtils.showShortToast(XiaoFeiDFActivity.this, "获取Ticket失败");
				finish();

			}
		});

		// Mirrors the typed amount into showMoneyTv, and httpDeal(1) sends the amount from
		// showMoneyTv rather than from inputMoneyEdt.
		inputMoneyEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				showMoneyTv.setText(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	@Override
	public void finish() {
		// Runs before super.finish so every close, including the failure paths and a successful
		// payment, issues the delete; its reply is only recorded, not awaited.
		deleteTicket();
		super.finish();
	}

	void deleteTicket(){
		// A null or empty ticket means GetTicket never succeeded.
		if (this.ticket == null || this.ticket.equals(""))
			return;

		//调用接口，删除Ticket
		JSONObject jsonObject = new JSONObject();
		try {
			// The key "id" carries the ticket.
			jsonObject.put("id", ticket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dbDao.insertData("", "v1/app/DeleteTicket","参数"+jsonObject.toString(), "准备执行删除ticket"+ticket, "");

		GetHttpData("v1/app/DeleteTicket",
				jsonObject,
				new NetworkSuccessCallBack() {
					@Override
					public void processingDatas(String type, JSONObject response)
							throws JSONException {
						dbDao.insertData("", "v1/app/DeleteTicket",response.toString(), "执行删除ticket"+ticket+"成功", "");

						if (response.getString("success") == "true") {

						}
					}
				}, new NetWorkError() {
					@Override
					public void netWork(String type, String code) {
						dbDao.insertData("", "v1/app/DeleteTicket","执行删除ticket"+ticket+"发生网络错误", "", "");
					}
				});
	}

	@Override
	protected void initViews() {
		inputMoneyEdt = (EditText) findViewById(R.id.input_money_edt);
		showMoneyTv = (TextView) findViewById(R.id.show_money_tv);
		payBtn = (Button) findViewById(R.id.pay_btn);
		choiceTypeEdt = (EditText) findViewById(R.id.choice_type_edt);
		passwordEdt = (EditText) findViewById(R.id.password_edt);
		content= (TextView) this.findViewById(R.id.content);
		content.setText("消费代付");
		payBtn.setOnClickListener(this);
		choiceTypeEdt.setOnClickListener(this);
	}

	/**
	 * @param position
	 *            0-->代付信息 1-->走代付流程
	 */
	private void httpDeal(int position) {
		String username=usernameEdt.getText().toString();
		String url = null;
		if (position == 0) {
			url = "Shop/GetUser";
		} else {
			url = "v1/Merchant/ReplacePay ";
			// Position 1 stops here with a toast when no member name is entered, before anything
			// is recorded or sent.
			if(TextUtils.isEmpty(username)){
				DialogUtils.showShortToast(this, "请输入会员名");
				return;
			}
		}
		// Both values come from the user_login_file preferences and fall back to an empty string
		// when not stored.
		String userId = SharedPreferencesUtils
				.getDatasFromSharedPreferences(this, "user_login_file",
						Context.MODE_PRIVATE, "current_user_id", "");
		String shopId = SharedPreferencesUtils
				.getDatasFromSharedPreferences(this, "user_login_file",
						Context.MODE_PRIVATE, "shop_id", "");
		JSONObject jsonObject = new JSONObject();
		try {
			if (position == 0) {
				jsonObject.put("id", userId);
			} else {
				jsonObject.put("ticket", ticket);
				jsonObject.put("uname", username);
				jsonObject.put("uid", userId);
				jsonObject.put("money", showMoneyTv.getText().toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringPostGetRequest request = new StringPostGetRequest();
		// Position 0 goes as a "get" tagged code_one and position 1 as a "post" tagged code_two;
		// both report to this activity's processingDatas and netWork.
		if (position == 0) {
			dbDao.insertData(username, url, jsonObject.toString(), "代付页面开始获取用户信息", "0");
			StringPostGetRequest.postRequest("get", url, "code_one",
					XiaoFeiDFActivity.this, jsonObject, this, this);
		} else {
			dbDao.insertData(username, url, jsonObject.toString(), "将要开始代付请求", showMoneyTv.getText().toString());
			StringPostGetRequest.postRequest("post", url, "code_two",
					XiaoFeiDFActivity.this, jsonObject, this, this);
		}
	}

	@Override
	protected void initDatas() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Clicks on the type field are received but do nothing.
		case R.id.choice_type_edt:
			break;
		case R.id.pay_btn:
			// 验证支付密码
			String password = passwordEdt.getText().toString();
			if (password == null)
				password = "";
			if (TextUtils.isEmpty(password)) {
				DialogUtils.showShortToast(XiaoFeiDFActivity.this, "支付密码不能为空");
			} else {
				// Fails while payPassword is still null, which gives the same toast as a wrong
				// password.
				if (password.equals(payPassword)) {
					String moneystr = inputMoneyEdt.getText().toString();
					// The whole string must be digits with an optional point and fraction, or a
					// point followed by digits: "12", "12.", "12.5" and ".5" pass, while "", "-1"
					// and "1e3" fail.
					if (!moneystr.matches("\\d+\\.?\\d*|\\.\\d+")) {
						DialogUtils.showShortToast(XiaoFeiDFActivity.this, "请输入代付消费币金额");
					} else if (Double.parseDouble(moneystr) >= 100000) {
						DialogUtils.showShortToast(XiaoFeiDFActivity.this,
								"单次消费币不能大于100000");
					} else {
						// Disabled before the dialog shows; the cancel button, netWork and the
						// code_two reply are what enable it again.
						payBtn.setEnabled(false);
						new AlertDialog.Builder(this)
								.setMessage("请再次确认赠送消费币数量").setTitle("提示")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// loading is only created here, so it stays null if
												// no pay request was ever confirmed.
												loading = new LoadingDialog(
														XiaoFeiDFActivity.this,
														"正在提交");
												loading.setCancelable(false);
												loading.show();
												payBtn.setEnabled(false);
												//执行代付请求
												httpDeal(1);
											}
										})
								.setCancelable(false)
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												payBtn.setEnabled(true);
											}
										}).create().show();
					}
				} else {
					DialogUtils.showShortToast(XiaoFeiDFActivity.this, "密码不正确或未编辑支付密码");
				}
			}
			break;
		}
	}

	/**
	 * Handles failures of both httpDeal requests alike, since the tag is not checked.
	 */
	@Override
	public void netWork(String type, String code) {
		dbDao.insertData(usernameEdt.getText().toString(),"代付","网络异常"+code, "代付失败：网络异常", showMoneyTv.getText()
				.toString());
			DialogUtils.showShortToast(this,"网络异常");
		payBtn.setEnabled(true);
		// 获取用户信息的请求失败时提交对话框尚未创建
		if (loading != null) {
			loading.dismiss();
		}
	}

	@Override
	public void processingDatas(String type, JSONObject response)
			throws JSONException {
		if (type.equals("code_one")) {
			// optString returns an empty string for a missing key, so a reply without success
			// leaves payPassword null.
			if (response.optString("success").equals("true")) {
				payPassword = response.optString("paypwd");
			}
		} else if (type.equals("code_two")) {
			// On failure the button is enabled again and the ticket is kept, so another attempt
			// can be made.
			if (!response.optString("success").equals("true")) {
				dbDao.insertData(usernameEdt.getText().toString(),"代付，执行/v1/Merchant/ReplacePay请求", response.toString(), "代付失败", showMoneyTv.getText().toString());
				Toast.makeText(this,
						"代付失败:" + response.optString("exceptioninfo"),
						Toast.LENGTH_SHORT).show();
				payBtn.setEnabled(true);
				loading.dismiss();
			} else {
				dbDao.insertData(usernameEdt.getText().toString(),"代付，执行/v1/Merchant/ReplacePay请求", response.toString(), "代付成功", showMoneyTv.getText().toString());
				Toast.makeText(this,"已代付", Toast.LENGTH_SHORT).show();
				payBtn.setEnabled(true);
				loading.dismiss();
                // finish also triggers deleteTicket for the ticket just used.
                finish();
			}
		}

	}

	/**
	 * Assigned in onCreate and shared with the GetTicket callback and onDestroy.
	 */
	LoadingDialog loadingDialog;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissal is wrapped so that any exception thrown here is only printed.
		try {
			loadingDialog.dismiss();
		} catch (Exception e) {
			System.out.println("myDialog取消，失败！");
		}
	}
}
