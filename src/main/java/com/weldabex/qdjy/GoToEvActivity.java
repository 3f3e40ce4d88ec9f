/*
 * Posts a fixed comment to User/PostComments when the header's submit text is tapped, then toasts
 * the result. initViews makes the right header label visible and uses it as the trigger. onClick
 * calls DownJia, which builds the JSON body from literal values only and reads no on-screen input.
 * The request reports back through processingDatas, which toasts the whole raw response, or
 * through netWork, which toasts a generic failure. There is no loading dialog and no guard against
 * repeats, so each tap sends another identical request.
 */
package com.weldabex.qdjy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GoToEvActivity extends BaseActivity implements View.OnClickListener, NetWorkError, NetworkSuccessCallBack {
    private TextView mRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_to_ev);

        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mRight = (TextView) findViewById(R.id.head_tv_right);
        mRight.setVisibility(View.VISIBLE);
        mRight.setText("提交");
        mRight.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_tv_right:
                DownJia();
                break;
        }
    }

    private void DownJia() {
        String url = "User/PostComments";

        // Every field is a literal, so the body is the same on every submit.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Id", "1334");
            jsonObject.put("UserName", "10000000001");  //更改自己得电话
            jsonObject.put("ShopId", "259");
            jsonObject.put("ShopName", "10000000002");
            jsonObject.put("ProductId", "1334");
            jsonObject.put("OrderId", "2016121262709328");
            jsonObject.put("Content", "测试");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        stringPostGetRequest.postRequest("post", url, "down", GoToEvActivity.this,
                jsonObject, GoToEvActivity.this, GoToEvActivity.this);

        return;
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        // Shows the full response text whether or not the server reports success, and the activity
        // stays open.
        DialogUtils.showShortToast(GoToEvActivity.this, response.toString());
    }

    @Override
    public void netWork(String type, String code) {
        // Both the type and the code arguments are ignored.
        DialogUtils.showShortToast(GoToEvActivity.this, "失败");
    }
}
