/*
 * Shows the logged-in account's wallet balance and links to recharge and cash-out screens.
 * onCreate inflates the layout and wires the views in initViews. initDatas then sends one "get"
 * request, whose endpoint depends on the stored is_seller flag. The reply arrives in
 * processingDatas, which writes its "balance" field into the money text view. A network failure
 * arrives in netWork and only shows a toast.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.TXSHOWActivity;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.base.UIController;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceActivity extends BaseActivity implements View.OnClickListener, NetWorkError, NetworkSuccessCallBack {
    private ImageView mBack;
    private TextView mContent;
    private LinearLayout mLLBalance;
    private LinearLayout mLLGetMoney;
    private TextView mMoney;
    /**
     * Endpoint path chosen in DownJia by the seller check and read by the request call right
     * after.
     */
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mBack = (ImageView) findViewById(R.id.back);
        mContent = (TextView) findViewById(R.id.content);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });
        mContent.setText("我的钱包");
        mLLBalance = (LinearLayout) findViewById(R.id.blance_ll_balance);
        mLLGetMoney = (LinearLayout) findViewById(R.id.blance_ll_get_money);
        mMoney = (TextView) findViewById(R.id.blance_tv_money);
        // Both rows share this activity's onClick, which dispatches on the clicked view's id.
        mLLBalance.setOnClickListener(this);
        mLLGetMoney.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        DownJia();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.blance_ll_balance:
                // The wallet screen is finished after launching the recharge screen, so Back from
                // there does not return here. A later visit fetches the balance again, since the
                // request runs only from onCreate.
                UIController.toOtherActivity(this,ZHRechargeActivity.class);
                finish();
                break;
            case R.id.blance_ll_get_money:
                // Unlike the recharge row, this one keeps the wallet screen on the back stack. The
                // "type" extra of 0 is read by TXSHOWActivity.
                Intent intent = new Intent(this, TXSHOWActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 请求接口
     */
    private void DownJia() {


        String isSeller = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file",
                Context.MODE_PRIVATE, "is_seller", "");

        // is_seller "0" is a user (as everywhere else in the app) and picks the User
        // endpoint; any other value, including the empty default, picks the Shop endpoint.
        if (!isSeller.equals("0")) {
            url = "Shop/GetBalance";
        } else {
            url = "User/GetBalance";
        }

        JSONObject jsonObject = new JSONObject();
        // Read from the same preferences file as is_seller; an empty string is sent when no id is
        // stored.
        String userId= SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file",
                    Context.MODE_PRIVATE, "current_user_id", "");
        try {

            jsonObject.put("id", userId);

        } catch (JSONException e1) {
            // With a literal key and a string value put does not throw, so this catch only
            // satisfies the checked exception.
            e1.printStackTrace();
        }

        new StringPostGetRequest();
        // "down" is the tag handed back as the type argument to processingDatas and netWork. The
        // activity itself goes in as the context and, through its two interfaces, as the success
        // and failure callbacks.
        StringPostGetRequest.postRequest("get", url, "down",
                this, jsonObject, this, this);
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {

        // getString throws JSONException when "balance" is absent, and the exception leaves
        // processingDatas because the method declares it. The value is shown as received, with no
        // formatting.
        mMoney.setText(response.getString("balance").toString());

    }

    @Override
    public void netWork(String type, String code) {
        // The same toast is shown for any tag or code, and the money view keeps whatever text the
        // layout gave it.
        DialogUtils.showShortToast(this,"网络连接失败");
    }


}
