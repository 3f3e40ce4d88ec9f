package com.weldabex.qdjy.ZHshopcar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.billing.Billing;
import com.weldabex.qdjy.utils.common.DialogUtils;

/**
 * 订单支付：shows the order number, the amount and the coins of an order that still has to be
 * paid, and sends the payment to the billing service. Started by ZHConfirmOrder and by
 * ZHOrderDetail, both with "orderCode", "money" and "integral". The order's state
 * is the server's; this screen only shows the billing service's answer.
 */
public class ZHPayType extends BaseActivity {
	private TextView txtOrderNo, txtMoney, txtIntegral;
	private Button btnPay;
	private String orderCode, money, integral;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_type);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.content)).setText("订单支付");
		((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		orderCode = getIntent().getStringExtra("orderCode");
		money = getIntent().getStringExtra("money");
		integral = getIntent().getStringExtra("integral");
		txtOrderNo = (TextView) findViewById(R.id.txt_pay_order_no);
		txtMoney = (TextView) findViewById(R.id.txt_pay_money);
		txtIntegral = (TextView) findViewById(R.id.txt_pay_integral);
		btnPay = (Button) findViewById(R.id.btn_pay);
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
	}

	@Override
	protected void initDatas() {
		txtOrderNo.setText("订单编号：" + (orderCode == null ? "" : orderCode));
		txtMoney.setText("支付金额：¥" + (money == null ? "" : money));
		// Without coins the line is left out.
		if (integral == null) {
			txtIntegral.setVisibility(View.GONE);
		} else {
			txtIntegral.setText("金币：" + integral);
		}
	}

	private void pay() {
		btnPay.setEnabled(false);
		Billing.pay(this, orderCode, money, new Billing.Result() {
			@Override
			public void onResult(boolean paid, String message) {
				btnPay.setEnabled(true);
				DialogUtils.showShortToast(ZHPayType.this, message);
			}
		});
	}
}
