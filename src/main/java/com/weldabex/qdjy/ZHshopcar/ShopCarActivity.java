/*
 * Screen that only sets the activity_shop_car layout; its initViews and initDatas overrides are
 * empty.
 */
package com.weldabex.qdjy.ZHshopcar;

import android.os.Bundle;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;

import org.json.JSONException;

public class ShopCarActivity extends BaseActivity {

	@Override
	protected void initViews() {

	}

	@Override
	protected void initDatas() throws JSONException {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_car);

	}

}
