/*
 * Shows a payment result from three intent extras: the order code and the money and integral
 * amounts as strings. initViews parses the amounts to doubles and initDatas displays them, so it
 * must run second. A zero amount hides its line, and txt_add stays only when both are nonzero.
 */
package com.weldabex.qdjy.ZHshopcar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;

public class ZHPaySuccess extends BaseActivity {
	private Button btnComplete;
	private TextView txt_paySn, txt_freight, txt_payAmount, txt_add;
	private String orderCode;
	private double money, integral;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.content)).setText("订单支付成功");
		btnComplete = (Button) findViewById(R.id.btn_complate);
		btnComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		orderCode = getIntent().getStringExtra("orderCode");
		// Double.parseDouble throws when either extra is missing or not numeric.
		money = Double.parseDouble(getIntent().getStringExtra("money"));
		integral = Double.parseDouble(getIntent().getStringExtra("integral"));
		txt_paySn = (TextView) findViewById(R.id.txt_paySn);
		txt_add = (TextView) findViewById(R.id.txt_add);
		txt_freight = (TextView) findViewById(R.id.txt_freight);
		txt_payAmount = (TextView) findViewById(R.id.txt_payAmount);
	}

	@Override
	protected void initDatas() {
		txt_paySn.setText(orderCode);
		// With money 10 and integral 0, "¥10.00元" shows while the integral line and txt_add are
		// hidden.
		if (money == 0.0) {
			txt_payAmount.setVisibility(View.GONE);
			txt_add.setVisibility(View.GONE);
		} else {
			txt_payAmount.setText("¥" + String.format("%.2f", money)+ "元");
		}
		if (integral == 0.0) {
			txt_freight.setVisibility(View.GONE);
			txt_add.setVisibility(View.GONE);
		} else {
			// The integral goes into txt_freight, formatted to two decimals with the coin suffix.
			txt_freight.setText(String.format("%.2f", integral)+"金币");
		}
	}
}
