/*
 * Shows text saved from a push in an alert when the screen is created, then wipes that store. The
 * title and content come from the "push" preferences group, falling back to "0" and "1" when
 * absent. The alert reports its item callback to this activity. That callback clears the whole
 * group and finishes the screen, and destruction clears it again.
 */
package com.weldabex.qdjy.getui;

import android.os.Bundle;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.utils.SPUtils;

import org.json.JSONException;

public class RecommendActivity extends BaseActivity implements OnItemClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);

          String title = (String) SPUtils.get(RecommendActivity.this, "push", "title", "0");
          String content  = (String) SPUtils.get(RecommendActivity.this, "push", "content", "1");
          new AlertView(title, content, "取消", new String[]{"确定"}, null,
                     RecommendActivity.this, AlertView.Style.Alert, RecommendActivity.this).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() throws JSONException {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Clearing before finishing means a later launch shows the fallback text unless new push
        // data has been saved in between.
        SPUtils.clear(RecommendActivity.this, "push");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUtils.clear(RecommendActivity.this, "push");
    }
}
