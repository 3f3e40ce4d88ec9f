/*
 * Shows the settings screen as a list of five fixed text entries through SettingAdapter. All setup
 * happens in initViews, and initDatas does nothing. No item click handling is set here.
 */
package com.weldabex.qdjy.activity.myself;

import android.os.Bundle;
import android.widget.ListView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.adapter.SettingAdapter;
import com.weldabex.qdjy.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description  我的-->  设置
 */
public class MySelfSettingActivity extends BaseActivity{
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_self_setting);

        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mListView = (ListView) findViewById(R.id.setting_lv_setting);

        // The order of the adds is the order shown. SettingAdapter receives only these strings and
        // the activity.
        List<String> list = new ArrayList<String>();
        list.add("意见与建议");
        list.add("联系客服");
        list.add("清除缓存");
        list.add("软件评分");
        list.add("关于蓝桥学堂");


        SettingAdapter mSettingAdapter = new SettingAdapter(this,list);
        mListView.setAdapter(mSettingAdapter);
    }

    @Override
    protected void initDatas() {

    }

}
