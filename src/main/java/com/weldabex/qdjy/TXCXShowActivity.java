/*
 * Shows a user's records fetched in a single request, picking the endpoint from the "mobile_value"
 * intent extra: 1 queries Shop/GetShopChargeRecord, any other value queries User/GetUserAtmRecord.
 * When the extra is 2 a two-tab bar is shown, and switching tabs restyles both tabs and reloads
 * with recordType "1" or "0". Every successful response replaces the list's adapter with a new
 * ReplaceAdapter whose mode string follows stu. The loading dialog is created in initViews, shown
 * by each getData call and dismissed by both callbacks and onDestroy.
 */
package com.weldabex.qdjy;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldabex.qdjy.activity.myself.adapter.ReplaceAdapter;
import com.weldabex.qdjy.activity.myself.adapter.TXCXShowDpt;
import com.weldabex.qdjy.activity.myself.bean.ReplacePaySearchBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现申请 充值 查询显示（2中用户）
 */

public class TXCXShowActivity extends BaseActivity implements View.OnClickListener,NetWorkError,
        NetworkSuccessCallBack {

    private ListView mListView;
    /**
     * Holds the two tabs; visible only when stu is 2.
     */
    private LinearLayout mLLShow;//显示 栏目 （一审 处理）

    private TextView mTvYiShen;
    private TextView mTvYiShenChoose;

    private TextView mChuLi;
    private TextView mChuLiChoose;


    private List<ReplacePaySearchBean> mList;
    LoadingDialog loadingView;


    /**
     * 2 means the first tab is selected and 1 the second; each tab handler acts only when the
     * other tab is current, so tapping the selected tab sends no request.
     */
    private int mChooseStu;
    /**
     * Value of the "mobile_value" extra; chooses the endpoint, the tab bar's visibility and the
     * adapter mode.
     */
    private int stu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txcxshow);
        initViews();
        initDatas();

        // The first request uses recordType "1", matching mChooseStu 2 set in initDatas; initDatas
        // must run first because getData reads stu.
        getData("1");
    }

    @Override
    protected void initViews() {
        mListView = (ListView) findViewById(R.id.show_lv);
        mLLShow = (LinearLayout) findViewById(R.id.show_ll_show);

        mTvYiShen = (TextView) findViewById(R.id.show_tv_yi_shen);
        mTvYiShenChoose = (TextView) findViewById(R.id.show_tv_yi_shen_choose);

        mChuLi = (TextView) findViewById(R.id.show_tv_chu_li);
        mChuLiChoose = (TextView) findViewById(R.id.show_tv_chu_li_choose);

        // Created here so it exists before getData shows it.
        loadingView = new LoadingDialog(this, "正在提交...");

        List<String> mString = new ArrayList<>();
        mString.add("1");
        mString.add("1");
        mString.add("1");
        new TXCXShowDpt(this,mString);

        mTvYiShen.setOnClickListener(this);
        mChuLi.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {
        mChooseStu = 2;
        // The launching intent must carry extras; if getExtras() returns null this line throws.
        stu = getIntent().getExtras().getInt("mobile_value");
        if (stu == 2) {
            mLLShow.setVisibility(View.VISIBLE);
        } else {
            mLLShow.setVisibility(View.GONE);
        }
    }

    private void getData(String code) {
        loadingView.show();
        String url = null;
        // stu 1 uses the shop charge endpoint; every other value uses the user endpoint.
        if (stu == 1) {
//            师机：Shop/GetShopChargeRecord
            url = "Shop/GetShopChargeRecord";
        } else {
//            用户 User/GetUserAtmRecord
            url = "User/GetUserAtmRecord";
        }

        JSONObject job = new JSONObject();
        try {
            job.put("id", getCurrentUserId());
            // Always page 1 with a very large page size, so the whole record set is expected in
            // one response and there is no paging here.
            job.put("pageNo", "1");
            job.put("pageSize", "400000");
            job.put("userType", getIsSeller());
            // code is the tab's record type, "1" for the first tab and "0" for the second.
            job.put("recordType", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest spgr = new StringPostGetRequest();
        spgr.postRequest("get", url, "down", TXCXShowActivity.this,
                job, this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_tv_yi_shen:
                // Switching to the first tab: highlight it, grey the second, mark it selected and
                // reload with "1".
                if (mChooseStu == 1) {
                    mTvYiShen.setTextColor(getResources().getColor(R.color.blue1));
                    mChuLi.setTextColor(getResources().getColor(R.color.black));

                    mTvYiShenChoose.setBackgroundResource(R.color.blue1);
                    mChuLiChoose.setBackgroundResource(R.color.gray_60);

                    mChooseStu = 2;
                    getData("1");
                }
                break;
            case R.id.show_tv_chu_li:
                // Switching to the second tab: highlight it, grey the first, mark it selected and
                // reload with "0".
                if (mChooseStu == 2) {
                    mChuLi.setTextColor(getResources().getColor(R.color.blue1));
                    mTvYiShen.setTextColor(getResources().getColor(R.color.black));

                    mChuLiChoose.setBackgroundResource(R.color.blue1);
                    mTvYiShenChoose.setBackgroundResource(R.color.gray_60);

                    mChooseStu = 1;
                    getData("0");
                }
                break;
        }
    }

    @Override
    public void netWork(String type, String code) {
        loadingView.dismiss();
        // The code string from the request layer is shown to the user as is.
        DialogUtils.showShortToast(TXCXShowActivity.this, code);
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingView.dismiss();
        if (response.optString("success").equals("true")) {
            Gson gson = new Gson();
            // Each response replaces mList entirely rather than appending.
            mList = gson.fromJson(response.optJSONArray("record").toString(),
                    new TypeToken<List<ReplacePaySearchBean>>() {
                    }.getType());
            // A new adapter is set each time, "xfb" mode for stu 1 and "tx" mode otherwise.
            if (stu == 1) {
                mListView.setAdapter(new ReplaceAdapter(TXCXShowActivity.this, mList, "xfb"));
            } else {
                mListView.setAdapter(new ReplaceAdapter(TXCXShowActivity.this, mList, "tx"));
            }
        } else {
            // On failure the list keeps its previous adapter and the server's desc text is shown.
            DialogUtils.showShortToast(TXCXShowActivity.this, response.getString("desc"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from dismissing the dialog while the activity is destroyed is caught and
        // only printed.
        try {
            loadingView.dismiss();
        } catch (Exception e) {
            System.out.println("myDialog取消，失败！");
        }
    }
}
