/*
 * Lets the user request a cash withdrawal. On creation it binds views, fetches the shop consumer
 * balance through getMoney, and separately fetches the withdrawable balance with a Volley GET that
 * fills both moneyTv and user_money_tv. Tapping tx_btn runs onClick, then the checks in initDatas,
 * then a confirmation dialog, then a POST to User/PostUserAtm. Both posted requests report back to
 * processingDatas, which branches on the tag, or to netWork on failure. txBtn stays disabled while
 * a submission is pending, and each stage of a withdrawal is logged through dbDao.insertData.
 */
package com.weldabex.qdjy;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.constans.BaseUrl;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.db.DbDao;
import com.weldabex.qdjy.utils.SPUtils;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener and as both callbacks handed to StringPostGetRequest, so the
 * replies to getMoney and to the withdrawal share processingDatas and netWork.
 */
public class TXSHOWActivity extends BaseActivity implements View.OnClickListener, NetWorkError, NetworkSuccessCallBack {


    /**
     * Holds the withdrawable balance; initDatas parses its text as the upper limit for the amount,
     * which is why every failure path below writes "0.0" rather than leaving it blank.
     */
    @Bind(R.id.money_tv)
    TextView moneyTv;
    private DbDao dbDao;
    private EditText amountEdt;
    private Button txBtn;
    /**
     * Created only when the user confirms a withdrawal, so it is null before that.
     */
    LoadingDialog loadingDialog;
    private TextView content;
    private LinearLayout user_group;
    private TextView user_money_tv;
    @Bind(R.id.xfb_group)
    LinearLayout xfbGroup;
    /**
     * Shows the shop consumer balance returned to the "money" branch of processingDatas.
     */
    @Bind(R.id.xfb_tv)
    TextView xfbTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txshow);
        dbDao = new DbDao(this);
        // Runs after setContentView so the annotated views exist, and before xfbGroup is used
        // below and before any response writes to moneyTv.
        ButterKnife.bind(this);
        initViews();
        getMoney();
        // A type extra of 1 shows user_group; any other value, including the default 9999 when the
        // extra is absent, shows xfbGroup instead.
        if (getIntent().getIntExtra("type", 9999) == 1) {
            String userMoney = (String) SPUtils.get(getApplicationContext(), "user_money", "yunjifen", "0");
            xfbGroup.setVisibility(View.GONE);
            user_group.setVisibility(View.VISIBLE);
        } else {
            String xfb = (String) SPUtils.get(getApplicationContext(), "shop_money", "xiaofeibi", "0");
            xfbGroup.setVisibility(View.VISIBLE);
            user_group.setVisibility(View.GONE);
            if (TextUtils.isEmpty(xfb)) {
            }
        }
        // Fetch the balance available for withdrawal
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        String userType = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file", Context.MODE_PRIVATE, "is_seller", "");
        // Volley delivers responses on the main thread, so the listeners below can set the
        // TextViews directly.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // With userId "42" and userType "1" the URL ends in GetAvailableAtmMoney?id=42&userType=1.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, BaseUrl.baseUrl + "/api/User/GetAvailableAtmMoney?id=" + userId + "&userType=" + userType,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // getString turns a JSON boolean true into "true", so a boolean or a
                            // string success field both pass this check.
                            if ("true".equals(object.getString("success"))) {
                                if (TextUtils.isEmpty(object.getString("money"))) {
                                    // An empty money field, success false, a missing key, a
                                    // JSONException or a network error all end with "0.0" in both
                                    // balance views.
                                    moneyTv.setText("0.0");
                                    user_money_tv.setText("0.0");
                                } else {
                                    moneyTv.setText(object.getString("money"));
                                    user_money_tv.setText(object.getString("money"));
                                }
                            } else {
                                moneyTv.setText("0.0");
                                user_money_tv.setText("0.0");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            moneyTv.setText("0.0");
                            user_money_tv.setText("0.0");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                moneyTv.setText("0.0");
                user_money_tv.setText("0.0");
            }
        }
        );
        requestQueue.add(stringRequest);
    }

    @Override
    protected void initViews() {
        content = (TextView) findViewById(R.id.content);
        content.setText("我要提现");
        user_group = (LinearLayout) findViewById(R.id.user_group);
        user_money_tv = (TextView) findViewById(R.id.user_money_tv);


        amountEdt = (EditText) findViewById(R.id.amount_edt);
        txBtn = (Button) findViewById(R.id.tx_btn);
        txBtn.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {
        // Reads the bound bank card number with default "0"; the withdrawal goes on only if it is
        // non-empty and not the literal text "null", otherwise the user is told to bind a card.
        String bankNo = (String) SPUtils.get(getApplicationContext(), "bank", "bank_no", "0");
        if (!TextUtils.isEmpty(bankNo) && !bankNo.equals("null")) {
            // Checks run in order: an amount below 100 is rejected first, then one above the
            // displayed balance. With moneyTv "120.5", an amount of 150 fails the second check,
            // while 100 passes and opens the dialog.
            if (Double.parseDouble(amountEdt.getText().toString()) < 100) {
                DialogUtils.showShortToast(this, "最少提现100元宝");
            } else if (Double.parseDouble(amountEdt.getText().toString()) > Double.parseDouble(moneyTv.getText().toString())) {
                DialogUtils.showShortToast(this, "元宝不足");
            } else {
                // Disabled while the dialog is open; Cancel re-enables it, and after confirming it
                // stays disabled until processingDatas or netWork re-enables it.
                txBtn.setEnabled(false);
                AlertDialog ad = new AlertDialog.Builder(TXSHOWActivity.this).setMessage("是否确定提现").setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadingDialog = new LoadingDialog(TXSHOWActivity.this, "正在提交...");
                        // A non-cancelable loading dialog keeps the user from acting until the
                        // server replies.
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                        txBtn.setEnabled(false);

                        String url = "User/PostUserAtm";
                        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(TXSHOWActivity.this, "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", userId);
                            // The "type" field carries the seller flag from
                            // BaseActivity.getIsSeller.
                            jsonObject.put("type", TXSHOWActivity.this.getIsSeller());
                            jsonObject.put("amount", amountEdt.getText().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Logs the attempt and its parameters before sending, so a local record
                        // exists even if no reply comes back.
                        dbDao.insertData("提现，开始执行User/PostUserAtm请求", "未开始提现", "提现开始请求 参数" + jsonObject.toString(), amountEdt.getText().toString());

                        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
                        // The "type" tag sends the reply to the withdrawal branch of
                        // processingDatas, and errors go to netWork.
                        StringPostGetRequest.postRequest("post", url, "type", TXSHOWActivity.this, jsonObject, TXSHOWActivity.this, TXSHOWActivity.this);
                    }
                }).setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        txBtn.setEnabled(true);
                    }
                }).create();
                ad.show();
            }
        } else {
            DialogUtils.showShortToast(this, "请到个人中心绑定银行卡");
        }

    }

    /**
     * Requests the current user's shop consumer balance under the "money" tag; processingDatas
     * writes the result into xfbTv.
     */
    private void getMoney() {
        String url = "Shop/GetShopConsumerMoney";
        JSONObject job = new JSONObject();
        try {
            job.put("id", getCurrentUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        StringPostGetRequest.postRequest("get", url, "money", this, job, this, this);
    }


    @Override
    public void netWork(String type, String code) {
        DialogUtils.showShortToast(this, code);
        dbDao.insertData("提现", "网络错误：" + code, "网络错误", amountEdt.getText().toString());
        txBtn.setEnabled(true);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        Log.d("=================", response.toString());
        // The "money" tag marks the getMoney reply; any other tag is treated as the withdrawal
        // result.
        if (type.equals("money")) {
            if (response.getString("success").equals("true")) {
                if (TextUtils.isEmpty(response.getString("money"))) {
                    xfbTv.setText("0.0");
                } else {
                    xfbTv.setText(response.getString("money"));
                }
            } else {
                xfbTv.setText("0.0");
            }
        } else {
            if (response.getString("success").equals("true")) {
                // On success the activity closes through finish; on failure it shows the server's
                // desc text and stays open with the button enabled for another try.
                DialogUtils.showShortToast(this, "提现成功");
                dbDao.insertData("提现，执行User/PostUserAtm请求", response.toString(), "提现成功", amountEdt.getText().toString());
                txBtn.setEnabled(true);
                loadingDialog.dismiss();
                finish();
            } else {
                DialogUtils.showShortToast(this, "提现失败," + response.getString("desc"));
                dbDao.insertData("提现，执行User/PostUserAtm请求", "提现失败", "提现失败", amountEdt.getText().toString());
                txBtn.setEnabled(true);
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only tx_btn is handled; an empty amount is stopped here because initDatas parses the
        // amount as a double.
        switch (v.getId()) {
            case R.id.tx_btn:
                if (TextUtils.isEmpty(amountEdt.getText().toString())) {
                    DialogUtils.showShortToast(this, "请输入提现金额");
                } else {
                    initDatas();
                }
                break;
        }
    }
}
