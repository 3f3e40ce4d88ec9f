/*
 * Entry screen for paying by scan. Both pay views check the camera permission: when it is granted
 * they open CaptureActivity for a result, and otherwise they request the permission. The details
 * view opens MallPayDetailActivity with type "0".
 */
package com.weldabex.qdjy.activity.myself;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.zxing.activity.CaptureActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;

public class MallPayActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout pay;
    private RelativeLayout pay_1;
    private ImageView back;
    private LinearLayout pay_detail;
    /**
     * Request code for the scanner activity. It shares the value 1 with RESULT_CODE_STARTCAMERA
     * without conflict, since activity results and permission results arrive through separate
     * callbacks.
     */
    private int REQUEST_CODE = 1; //请求码
    /**
     * The scanner's result code.
     */
    private int SCAN_RESULT_CODE = 161;  //扫码返回码
    /**
     * Request code for the camera permission prompt; the user's answer comes back to
     * onRequestPermissionsResult with this code.
     */
    private static final int RESULT_CODE_STARTCAMERA = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_pay);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        back = (ImageView) findViewById(R.id.back);
        pay = (LinearLayout) findViewById(R.id.pay);
        pay_1 = (RelativeLayout) findViewById(R.id.pay_1);
        pay_detail = (LinearLayout) findViewById(R.id.pay_detail);
    }

    @Override
    protected void initDatas() {
        back.setOnClickListener(this);
        pay.setOnClickListener(this);
        pay_1.setOnClickListener(this);
        pay_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pay_1:
                postPermission();
                break;
            // Both pay views follow the same permission-then-scan path.
            case R.id.pay:
                postPermission();
                break;
            case R.id.pay_detail:
                Intent intent = new Intent(MallPayActivity.this, MallPayDetailActivity.class);
                // type is passed as the string "0", so the receiving screen has to read it with
                // getStringExtra.
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
        }
    }

    /**
     * 权限处理
     */
    private void postPermission() {
        // When the permission is missing, only the request is made; the scanner is not opened in
        // this call.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            //权限已申请
            goCapture();
        } else {
            //未申请权限，先申请权限
            String[] perms = {Manifest.permission.CAMERA
            };
            ActivityCompat.requestPermissions(this, perms, RESULT_CODE_STARTCAMERA);
        }

    }


    private void goCapture() {
        Intent intent = new Intent(MallPayActivity.this, CaptureActivity.class);
        // Started for a result with REQUEST_CODE, so the scan outcome comes back to this
        // activity's onActivityResult.
        startActivityForResult(intent, REQUEST_CODE);
    }
}
