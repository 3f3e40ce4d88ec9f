/*
 * The "my account" screen. On every resume it sends three requests keyed by the stored current
 * user id, and processingDatas tells the answers apart by their tag string: "type_one" fills the
 * user level and "money" fills the balance. The level string saved from that answer decides, in
 * onClick, which search screen each entry opens or which refusal toast it shows instead. Sign-out
 * tears down the application's activity list, clears the "login" preferences and opens the login
 * screen.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.baidu.map.LocationApplication;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.base.UIController;
import com.weldabex.qdjy.utils.SPUtils;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的界面
 */

public class UserInfoActivty extends BaseActivity implements View.OnClickListener, NetWorkError, NetworkSuccessCallBack {


    /**
     * These package-private fields are filled by ButterKnife.bind in onCreate, which lets the
     * binder assign them directly.
     */
    @Bind(R.id.layoutMonery)
    LinearLayout layoutMonery;
    @Bind(R.id.maket_name_tv)
    TextView maketNameTv;
    @Bind(R.id.work_no_tv)
    TextView workNoTv;
    @Bind(R.id.money_tv)
    TextView moneyTv;

    @Bind(R.id.signout_btn)
    Button signoutBtn;

    private TextView txTv;
    private LinearLayout regionSearchTv, dlSearchTv, shopSearchTv, txSearchTv;

    private ImageView header;

    /**
     * These codes are passed by intent() as the "status" extra to SearchResultActivity to pick
     * what it searches.
     */
    private static final int REGION_CODE = 0;//区域
    private static final int DL_CODE = 1; //代理（合作商）
    private static final int SHOP_CODE = 2; //商铺（商家）
    private TextView regionNumTv, dlNumTv, shopNumTv,userDataTv;
    /**
     * level starts empty, so until GetUserLevel answers, the region, agent and shop entries all
     * show their refusal toasts.
     */
    private String level = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Binding has to happen before initViews, because initViews writes to workNoTv straight
        // away.
        ButterKnife.bind(this);
        LocationApplication.getInstance().addActivity(this);
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three requests are re-sent on each resume, so coming back from another screen
        // refreshes the level and balance; answers arrive through processingDatas under the tags
        // "type", "type_one" and "money".
        initDatas();
        getData();
        getMoney();
    }

    @Override
    protected void initViews() {
        workNoTv.setText("工作号 ： " + getCurrentUserId());
        regionSearchTv = (LinearLayout) findViewById(R.id.region_search_tv);
        dlSearchTv = (LinearLayout) findViewById(R.id.dl_search_tv);
        shopSearchTv = (LinearLayout) findViewById(R.id.shop_search_tv);
        txSearchTv = (LinearLayout) findViewById(R.id.tx_search_tv);
        header = (ImageView) findViewById(R.id.header);

        // These four rows are wired to onClick by hand, while tx_tv and signout_btn reach the same
        // method through @OnClick.
        regionSearchTv.setOnClickListener(this);
        dlSearchTv.setOnClickListener(this);
        shopSearchTv.setOnClickListener(this);
        txSearchTv.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {
        String url = "Market/GetAreaInfo";
        // The id is read from the "user_login_file" preferences with "" as the default, so with no
        // stored id the request is still sent with an empty id.
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(
                this, "user_login_file", Context.MODE_PRIVATE,
                "current_user_id", "");
        StringPostGetRequest request = new StringPostGetRequest();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This activity is passed as the context and as both the error and success callback; the
        // "type" tag matches neither named branch in processingDatas.
        request.postRequest("get", url, "type", this, jsonObject, this, this);
    }

    /**
     * 根据用户id，获取用户等级
     */
    private void getData() {
        String url = "User/GetUserLevel";
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(
                this, "user_login_file", Context.MODE_PRIVATE,
                "current_user_id", "");
        StringPostGetRequest request = new StringPostGetRequest();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The "type_one" tag is what processingDatas checks before it reads the level.
        request.postRequest("get", url, "type_one", this, jsonObject, this, this);
    }

    private void getMoney() {
        String url = "Market/GetMarketBalance";
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(
                this, "user_login_file", Context.MODE_PRIVATE,
                "current_user_id", "");
        StringPostGetRequest request = new StringPostGetRequest();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The "money" tag routes the answer to the balance branch of processingDatas.
        request.postRequest("get", url, "money", this, jsonObject, this, this);
    }


    @OnClick({R.id.tx_tv, R.id.signout_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_tv:
                Intent capitalIntent = new Intent(UserInfoActivty.this, UserCapitalDetail.class);
                startActivity(capitalIntent);
                break;
            // The region list opens only when level is exactly "市场专员"; an empty or any other
            // level, for example "渠道", shows the toast.
            case R.id.region_search_tv://查看区域信息
                if (TextUtils.isEmpty(level)) {
                    Toast.makeText(UserInfoActivty.this, "您不是市场专员身份，不能查看区域信息", Toast.LENGTH_SHORT).show();
                } else if ("市场专员".equals(level)) {
                    intent(REGION_CODE);
                } else {
                    Toast.makeText(UserInfoActivty.this, "您不是市场专员身份，不能查看区域信息", Toast.LENGTH_SHORT).show();
                }

                break;
            // Here the rule is the inverse: any non-empty level except "渠道" opens the agent list,
            // so "市场专员" gets through.
            case R.id.dl_search_tv://查看代理
                if (TextUtils.isEmpty(level)) {
                    Toast.makeText(UserInfoActivty.this, "您不是市场专员或代理身份，不能查看代理信息", Toast.LENGTH_SHORT).show();
                } else if ("渠道".equals(level)) {
                    Toast.makeText(UserInfoActivty.this, "您不是市场专员或代理身份，不能查看代理信息", Toast.LENGTH_SHORT).show();
                } else {
                    intent(DL_CODE);
                }

                break;
            // The shop list opens only for level "渠道".
            case R.id.shop_search_tv://查看商铺
                if (TextUtils.isEmpty(level)) {
                    Toast.makeText(UserInfoActivty.this, "您不是渠道身份，不能查看渠道信息", Toast.LENGTH_SHORT).show();
                } else if ("渠道".equals(level)) {
                    intent(SHOP_CODE);
                } else {
                    Toast.makeText(UserInfoActivty.this, "您不是渠道身份，不能查看渠道信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tx_search_tv://提现记录
                UIController.toOtherActivity(UserInfoActivty.this, TXRecordActivity.class);
                break;
            case R.id.signout_btn://退出登录
                // The application's activity list is cleared first, then the saved auto-login
                // account, and only then does the login screen open before this activity finishes.
                LocationApplication.getInstance().exit();
                LocationApplication.getInstance().clearActivity();
                //退出登录时，清除自动登录账户
                SPUtils.clear(getApplicationContext(), "login");
                UIController.toLoginActivity(UserInfoActivty.this, UserLoginActivity.class);
                finish();
                break;
        }
    }

    /**
     * status is REGION_CODE, DL_CODE or SHOP_CODE (0, 1 or 2), sent as the "status" extra.
     */
    private void intent(int status) {
        startActivity(new Intent(this, SearchResultActivity.class).putExtra("status", status));
    }

    @Override
    public void netWork(String typeCode, String errorCode) {
        // The error text is shown as it is and typeCode is ignored, so a failure of any of the
        // three requests looks the same.
        DialogUtils.showShortToast(UserInfoActivty.this, errorCode);
    }

    @Override
    public void processingDatas(String typeCode, JSONObject response) throws JSONException {
        Log.d("-----------", response.toString());
        if (typeCode.equals("type_one")) {
            // getString throws JSONException when the key is missing, and the method's throws
            // clause lets that escape; level is kept for the checks in onClick.
            level = response.getString("level");
            maketNameTv.setText(response.getString("level"));
        } else if (typeCode.equals("money")) {
            //保存金额到文件
            SPUtils.put(getApplicationContext(), "user_money", "yunjifen", response.getString("money"));
            moneyTv.setText(response.getString("money") + "元");
        }else {
            if (!response.isNull("success") && !response.optString("success").equals("true")){
            }
        }
    }
}
