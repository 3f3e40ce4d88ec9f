/*
 * Shows a withdrawal form with recharge amount, withdrawal amount, phone and code fields, a
 * confirm button, a get-code button and two icons. Clicks only validate: confirm runs isNull,
 * which toasts the first invalid field, and get-code checks only that a phone number is present.
 * onCreate sets the layout before initViews so that findViewById can find the form's views.
 */
package com.weldabex.qdjy.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.common.ValidationUtils;

public class UserWithdrawalsActivity extends BaseActivity implements View.OnClickListener {


    private Button mConfirmButton, mGetCode;
    private ImageView mWeiXin, mZhiFuBao;
    private EditText mRecharge, mGetMoney, mPhoneNumber, mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_withdrawals);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mCode = (EditText) findViewById(R.id.user_with_drawals_et_code);
        mGetMoney = (EditText) findViewById(R.id.user_with_drawals_et_get_money);
        mPhoneNumber = (EditText) findViewById(R.id.user_with_drawals_et_phone_number);
        mRecharge = (EditText) findViewById(R.id.user_with_drawals_et_recharge);

        mConfirmButton = (Button) findViewById(R.id.user_with_drawals_btn_confirm);
        mGetCode = (Button) findViewById(R.id.user_with_drawals_btn_get_code);
        mWeiXin = (ImageView) findViewById(R.id.user_with_drawals_iv_weixin);
        mZhiFuBao = (ImageView) findViewById(R.id.user_with_drawals_iv_zhifubao);

        mConfirmButton.setOnClickListener(this);
        mGetCode.setOnClickListener(this);
        mWeiXin.setOnClickListener(this);
        mZhiFuBao.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_with_drawals_btn_confirm:
                // isNull shows its own toast for the first failing field.
                if (!isNull()) {

                }
                break;
            case R.id.user_with_drawals_btn_get_code:
                // Only checks that the phone field is non-empty; the format check with isMobile
                // happens only in isNull.
                if (ValidationUtils.isEmpty(mPhoneNumber.getText().toString())){
                    DialogUtils.showShortToast(this,"请输入电话号码");
                }
                break;
        }
    }

    /**
     * Returns true at the first failing check, in this order: recharge amount, withdrawal amount,
     * phone present, phone format by ValidationUtils.isMobile, then code. For example, with every
     * field filled but a phone that fails isMobile, it shows that toast and returns true without
     * checking the code.
     */
    private boolean isNull() {
        if (ValidationUtils.isEmpty(mRecharge.getText().toString())) {
            DialogUtils.showShortToast(this, "请输入充值金额");
            return true;
        } else if (ValidationUtils.isEmpty(mGetMoney.getText().toString())) {
            DialogUtils.showShortToast(this, "请输入提现金额");
            return true;
        } else if (ValidationUtils.isEmpty(mPhoneNumber.getText().toString())) {
            DialogUtils.showShortToast(this, "请输入电话号码");
            return true;
        } else if (!ValidationUtils.isMobile(mPhoneNumber.getText().toString())) {
            DialogUtils.showShortToast(this, "请输入正确电话号码");
            return true;
        } else if (ValidationUtils.isEmpty(mCode.getText().toString())) {
            DialogUtils.showShortToast(this, "请输入验证码");
            return true;
        } else {
            return false;
        }
    }
}
