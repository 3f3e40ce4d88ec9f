package com.weldabex.qdjy.activity.myself;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.billing.Billing;
import com.weldabex.qdjy.utils.common.DialogUtils;

/**
 * 充值: the user types an amount and pays it through the billing service. The balance only changes
 * once a payment is made; the answer's message is shown either way.
 */
public class ZHRechargeActivity extends BaseActivity implements View.OnClickListener {
    private EditText mAmountEdt;
    private Button mRechargeBtn;
    private TextView mResultTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zh_recharge);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        setContentText("充值");
        mAmountEdt = (EditText) findViewById(R.id.recharge_amount_edt);
        mRechargeBtn = (Button) findViewById(R.id.recharge_btn);
        mResultTv = (TextView) findViewById(R.id.recharge_result_tv);
        mRechargeBtn.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_btn:
                String amount = mAmountEdt.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    DialogUtils.showShortToast(this, "请输入充值金额");
                    return;
                }
                // A top-up has no order on the server, so it is paid under a number of its own.
                String orderNo = "CZ" + getCurrentUserId() + "-" + System.currentTimeMillis();
                mRechargeBtn.setEnabled(false);
                Billing.pay(this, orderNo, amount, new Billing.Result() {
                    @Override
                    public void onResult(boolean paid, String message) {
                        mRechargeBtn.setEnabled(true);
                        mResultTv.setText(message);
                        DialogUtils.showShortToast(ZHRechargeActivity.this, message);
                        if (paid) {
                            finish();
                        }
                    }
                });
                break;
        }
    }
}
