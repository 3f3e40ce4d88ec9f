/*
 * Shows the user's rebate records: a total amount above a list. initDatas reads the stored user id
 * once and then sends two independent "get" requests with the same {"id": mId} body. One is tagged
 * "down" for the total and the other "get_list" for the records. processingDatas routes each reply
 * by its tag, putting the total into the money text and appending parsed records to the list the
 * adapter was built on. The replies may arrive in either order, because each one updates different
 * views.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.adapter.CashBackAmountAdapter;
import com.weldabex.qdjy.activity.myself.bean.CashBackBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.ParseUtils;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CashBackAmounActivity extends BaseActivity implements NetworkSuccessCallBack, NetWorkError{
    private ImageView mBack;
    private TextView mContent;
    private TextView mMoney;
    private ListView mListView;
    /**
     * Backing list shared with the adapter. It must be changed in place, not replaced, for
     * notifyDataSetChanged to show the new rows.
     */
    private List<CashBackBean> mCashBackBeanList;
    private CashBackAmountAdapter mCashBackAmountAdapter;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_back_amoun);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mBack = (ImageView) findViewById(R.id.back);
        mContent = (TextView) findViewById(R.id.content);
        mContent.setText("返利记录");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });
        mMoney = (TextView) findViewById(R.id.cash_back_tv_tot);
        mListView = (ListView) findViewById(R.id.cash_back_lv);
        mCashBackBeanList = new ArrayList<>();
        mCashBackAmountAdapter = new CashBackAmountAdapter(this, mCashBackBeanList);
        mListView.setAdapter(mCashBackAmountAdapter);
    }

    @Override
    protected void initDatas() {
        // Read before both requests because each puts mId into its body; empty when no user id is
        // stored.
        mId = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file",
                Context.MODE_PRIVATE, "current_user_id", "");
        DownJia();
        getList();
    }

    /**
     * 请求总金额接口
     */
    private void DownJia() {
        String url = "User/GetRebateTotalMoney";
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", mId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        // Tag "down" sends the reply to the total branch of processingDatas.
        StringPostGetRequest.postRequest("get", url
                , "down", this, jsonObject, this, this);
    }

    /**
     * 请求列表接口
     */

    private void getList() {
        String url = "User/GetRebate";
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", mId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        // Tag "get_list" sends the reply to the records branch of processingDatas.
        StringPostGetRequest.postRequest("get", url
                , "get_list", this, jsonObject, this, this);
    }

    /**
     * Failures from either request produce no toast, and the views keep their previous content.
     */
    @Override
    public void netWork(String type, String code) {
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        switch (type){
            case "down":
                mMoney.setText(response.getString("total").toString());
                break;
            case "get_list":
                // The "moneylist" value is read as a string and handed to
                // ParseUtils.parseJsonArray to build CashBackBean items.
                List<CashBackBean> beans = ParseUtils.parseJsonArray(response.getString("moneylist").toString(), CashBackBean.class);
                // addAll appends without clearing first. The list request is sent only once per
                // activity creation.
                mCashBackBeanList.addAll(beans);
                mCashBackAmountAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
