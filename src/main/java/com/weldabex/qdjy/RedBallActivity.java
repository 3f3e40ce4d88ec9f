/*
 * Lets the user claim one randomly sized red packet: a tap on the image draws an amount, posts it
 * for the current user, and on success shows a dialog whose close button ends the activity. The
 * image stays disabled while the request is pending and is enabled again on a server or network
 * failure, so a new tap draws a new amount. Back key presses are not passed to the default
 * handling, so the screen is left through the dialog. initDatas also stores "firstlogin" as
 * "false" under "login".
 */
package com.weldabex.qdjy;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.CustomRedPackageDialog;
import com.weldabex.qdjy.utils.SPUtils;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RedBallActivity extends BaseActivity implements View.OnClickListener,NetWorkError,
        NetworkSuccessCallBack {

    private ImageView img_get_red;
    private CustomRedPackageDialog customRedPackageDialog;
    private int redNum;
    private float red;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_ball);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        img_get_red= (ImageView) findViewById(R.id.image_get_red);

    }

    @Override
    protected void initDatas() {
        SPUtils.put(getApplicationContext(), "login", "firstlogin", "false");
        img_get_red.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_get_red:
                // Disabled first so a second tap cannot post another packet while this request is
                // pending.
                img_get_red.setEnabled(false);
                // nextInt(101) yields 0 to 100, so redNum lies between 88 and 188.
                redNum=new Random().nextInt(101)+88;
                // Integer division gives the whole part and the remainder the tenths: redNum 123
                // gives 12 + 3 * 0.1 = 12.3, so amounts range from 8.8 to 18.8.
                red=redNum/10 + (redNum%10)*(float)0.1;

                // The user id is read straight from the "user_login_file" preferences under
                // "current_user_id".
                String userId=SharedPreferencesUtils.getDatasFromSharedPreferences(this,
                        "user_login_file", Context.MODE_PRIVATE,// 读取偏好设置
                        "current_user_id");
                postRedPacket(userId,""+red);
                break;
        }

    }
    public void postRedPacket(String userId,String amount) {
        String url = "User/PostUserRedPacket";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
            jsonObject.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest spgr = new StringPostGetRequest();
        // The "post" method and the "down" tag are passed to StringPostGetRequest, which reports
        // back through processingDatas or netWork.
        spgr.postRequest("post", url, "down", RedBallActivity.this,
                jsonObject, this, this);
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        if (response.getString("success").toString().equals("true")) {
            customRedPackageDialog = new CustomRedPackageDialog(this);
            // The dialog shows the same red value that was posted as the amount.
            customRedPackageDialog.setRedNum(""+red)
                    .setOnClickCloseListener(new CustomRedPackageDialog.OnClickCloseListener() {
                        @Override
                        public void onCloseClick() {
                            customRedPackageDialog.dismiss();

                            finish();
                        }
                    })
                    .show();
        } else {
            // Re-enabled so the user can try again; the next tap draws a fresh amount.
            img_get_red.setEnabled(true);
            DialogUtils.showShortToast(RedBallActivity.this, response.getString("desc"));
        }
    }

    @Override
    public void netWork(String type, String code) {
        img_get_red.setEnabled(true);
            DialogUtils.showShortToast(RedBallActivity.this, "网络连接错误,请稍后尝试!");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps the back key from reaching the default
            // activity handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
