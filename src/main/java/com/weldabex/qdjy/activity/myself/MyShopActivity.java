/*
 * On creation the screen sends the stored shop id as "shopid" in a "get" request to
 * Shop/GetApplyStatus. processingDatas turns the answer into one line of text in mStateTv, and
 * netWork writes a failure text there instead. Both callbacks write to mStateTv, so initViews has
 * to run before initDatas sends the request.
 */
package com.weldabex.qdjy.activity.myself;

import android.os.Bundle;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺认证: shows whether the shop stored as "shop_id" at login is certified, from the same
 * Shop/GetApplyStatus request the "me" tab reads ("success" true means certified).
 */
public class MyShopActivity extends BaseActivity implements NetWorkError, NetworkSuccessCallBack {
    private TextView mStateTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        setContentText("店铺认证");
        mStateTv = (TextView) findViewById(R.id.my_shop_state_tv);
    }

    @Override
    protected void initDatas() {
        JSONObject job = new JSONObject();
        try {
            // If put fails, the exception is only printed and the request still goes out without
            // "shopid".
            job.put("shopid", getShopId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This activity is passed as both the network-error callback and the success callback.
        StringPostGetRequest.postRequest("get", "Shop/GetApplyStatus", "getrz", this, job, this, this);
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        // optString turns a JSON boolean true into "true" and a missing key into "", so a missing
        // "success" reads as not certified.
        if (response.optString("success").equals("true")) {
            mStateTv.setText("店铺已认证");
        } else {
            // The server's reason, when it gives one, follows the state.
            String info = response.optString("exceptioninfo");
            // For example, exceptioninfo "资料审核中" shows "店铺未认证: 资料审核中", and a missing or empty one
            // shows just "店铺未认证".
            mStateTv.setText(info.equals("") ? "店铺未认证" : "店铺未认证: " + info);
        }
    }

    @Override
    public void netWork(String type, String code) {
        // Every failure code shows the same text; the code itself is not displayed.
        mStateTv.setText("认证状态获取失败");
    }
}
