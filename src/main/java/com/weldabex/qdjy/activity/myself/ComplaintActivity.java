/*
 * Shows the account's exchange records with header totals and a coin balance. The list loads in
 * onResume, not initDatas. onResume clears the adapter, resets pageNo to 1 and sends two requests:
 * "down" for a page of records and "point" for the coin amount. Records come from a user or shop
 * endpoint chosen by the stored is_seller flag. Later pages load only by pulling up at the list
 * end. processingDatas routes each reply by its tag. netWork steps pageNo back and turns paging
 * off when page 1 is current.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.adapter.ComplaintAdater;
import com.weldabex.qdjy.activity.myself.bean.CollectionBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintActivity extends BaseActivity implements NetWorkError, NetworkSuccessCallBack, PullToRefreshBase.OnRefreshListener2 {
    private TextView content;
    private TextView head_tv_right;
    private ImageView back;
    private View headerView;
    private TextView point_tv;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private List<CollectionBean> mCollectionBeanList;
    private ComplaintAdater mComplaintAdater;
    /**
     * isSeller is read once in initViews and also handed to the adapter; mId is read again in each
     * DownJia.
     */
    private String isSeller, mId;
    /**
     * 1-based page index. onResume resets it, pull-up increments it, and the failure paths
     * decrement it.
     */
    private int pageNo = 1;
    LoadingDialog loadingView;
    TextView moneyTv;
    TextView totalcntTv;
    private String uid;
    private TextView txt_Right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        loadingView = new LoadingDialog(this, "正在加载...");
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        isSeller = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file",
                Context.MODE_PRIVATE, "is_seller", "");   //0:用户   1:商家
        back = (ImageView) findViewById(R.id.back);
        content = (TextView) findViewById(R.id.content);
        head_tv_right = (TextView) findViewById(R.id.head_tv_right);
        content.setText("我要兑换");
        headerView = LayoutInflater.from(this).inflate(R.layout.complaint_header, null);
        moneyTv = (TextView) headerView.findViewById(R.id.money_tv);
        totalcntTv = (TextView) headerView.findViewById(R.id.totalcnt_tv);
        point_tv = (TextView) headerView.findViewById(R.id.point_tv);
        mPullListView = (PullToRefreshListView) findViewById(R.id.complaint_lv);
        mListView = mPullListView.getRefreshableView();
        // Only the pull-up footer is offered, because onPullDownToRefresh does nothing here.
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
        // Added before setAdapter, as ListView requires on older versions.
        mListView.addHeaderView(headerView);
        mCollectionBeanList = new ArrayList<>();
        mComplaintAdater = new ComplaintAdater(this, mCollectionBeanList, isSeller);
        mListView.setAdapter(mComplaintAdater);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplaintActivity.this.finish();
            }
        });

        head_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays on the back stack, so returning from recharge runs onResume
                // and reloads everything.
                Intent intent = new Intent(ComplaintActivity.this, ZHRechargeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initDatas() {
        // Only shows the dialog. The requests go out from onResume, which follows onCreate, so the
        // dialog is already up for the first load.
        loadingView.show();
    }

    /**
     * Calls the same coin endpoint as the coin record screen, asking for page 1 of 30. Only
     * data.amount is used from the reply.
     */
    private void getPoint() {
        String url = "V1/ExchangeCoin/GetCoinInfoByUid";
        uid = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file",
                Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uid", uid);
            jsonObject.put("pageNo", "1");
            jsonObject.put("pageSize", "30");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        StringPostGetRequest.postRequest("get", url
                , "point", this, jsonObject, this, this);
    }

    private void DownJia() {
        mId = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file",
                Context.MODE_PRIVATE, "current_user_id", "");
        String url;
        // Only "0" selects the user endpoint; any other value, including the empty default,
        // selects the shop endpoint.
        if (isSeller.equals("0")) {
            url = "User/GetUserBonusRightRecord";
        } else {
            url = "Shop/GetShopBonusRightRecord";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", mId);
            jsonObject.put("pageNo", pageNo + "");
            jsonObject.put("pageSize", "30");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        StringPostGetRequest.postRequest("get", url
                , "down", this, jsonObject, this, this);
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingView.dismiss();
        if (type.equals("down")) {
            if (response.optString("success").equals("true")) {
                // getString throws when "totalcnt" is missing. An empty value is shown as "0".
                if (TextUtils.isEmpty(response.getString("totalcnt"))) {
                    totalcntTv.setText("0");
                } else {
                    totalcntTv.setText(response.getString("totalcnt"));
                }
                if (TextUtils.isEmpty(response.getString("money"))) {
                    moneyTv.setText("0");
                } else {
                    moneyTv.setText(response.getString("money"));
                }

                Gson gson = new Gson();
                List<CollectionBean> beans = gson.fromJson(response.getJSONArray("info").toString(), new TypeToken<List<CollectionBean>>() {
                }.getType());

                // Rows are only appended here. The clearing happens in onResume before page 1 is
                // requested.
                if (beans.size() > 0 && beans != null) {
                    mComplaintAdater.addListData(beans);
                    mComplaintAdater.notifyDataSetChanged();
                }
                mPullListView.onRefreshComplete();
                // Pull-down is never used here, so a short page (fewer than the 30 requested)
                // turns pulling off entirely. A full page keeps pull-up on for the next page.
                if (beans.size() < 30) {
                    mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    setPullToRefreshLabel();

                } else {
                    mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    setPullToRefreshLabel();
                }
            } else {
                mPullListView.onRefreshComplete();
                // Undoes the pull-up increment so the same page is requested next time.
                pageNo--;
                DialogUtils.showShortToast(this, "加载失败");
            }
        } else if (type.equals("point")) {
            // Unlike the "down" branch, getString here throws JSONException when "success" is
            // absent rather than treating it as a failure.
            if (response.getString("success").equals("true")) {
                String amount = response.getJSONObject("data").getString("amount");

                if (TextUtils.isEmpty(amount)) {
                    point_tv.setText("0.0");
                } else {
                    point_tv.setText(amount);
                }
            } else {
                // A reply without success shows the same "0.0" as an empty amount.
                point_tv.setText("0.0");
            }
        }
    }

    private void setPullToRefreshLabel() {
        // Only footer labels are set, because the pull-down header is never enabled.
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }

    @Override
    public void netWork(String type, String code) {
        loadingView.dismiss();

        if (type.equals("down")) {
            // Later pages are completed and stepped back. A failed page 1 keeps pageNo at 1.
            if (pageNo > 1) {
                mPullListView.onRefreshComplete();
                pageNo--;
            }
        }

        // When page 1 is current, paging is switched off and stays off until onResume loads page 1
        // again and succeeds.
        if (pageNo == 1) {
            mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(this, "服务器繁忙请稍后尝试");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Increments before the request; both failure paths decrement to undo it.
        pageNo++;
        DownJia();
    }

    @Override
    protected void onResume() {
        // Runs on first display and on every return to this screen, rebuilding the header and list
        // each time. Clearing first keeps page 1 from being added twice.
        super.onResume();
        mComplaintAdater.clearListData();
        pageNo = 1;
        DownJia();
        getPoint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dismiss is wrapped so that an exception from it only prints a message and does not
        // escape onDestroy.
        try {
            loadingView.dismiss();

        } catch (Exception e) {
            System.out.println("myDialog取消，失败！");
        }
    }
}
