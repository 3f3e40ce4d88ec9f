/*
 * Only sets the activity_input_ide layout; its initViews and initDatas hooks are empty, so it
 * attaches no listeners and loads no data.
 */
package com.weldabex.qdjy;

import android.os.Bundle;

import com.weldabex.qdjy.base.BaseActivity;

public class InputIdeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_ide);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }
}
