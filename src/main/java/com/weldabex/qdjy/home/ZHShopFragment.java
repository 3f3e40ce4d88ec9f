/*
 * Shows the current user's account figures (balance, coin amount, two bonus figures and the
 * previous day's count and amount) and opens the recharge, withdraw, face-to-face pay and
 * card-info screens. Data loads only through pull-down refresh: onResume and onHiddenChanged call
 * refresh, which after 500 ms puts the scroll view into its refreshing state, and the
 * pull-to-refresh library then calls onPullDownToRefresh. That sends four requests tagged "point",
 * "getdata", "gift" and "lastDayInfo". processingDatas routes each reply by tag to its own text
 * views, and each of its branches ends the spinner, so the first reply to arrive stops it. Each
 * request reads the user id from shared preferences.
 */
package com.weldabex.qdjy.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.weldabex.qdjy.FixMyselfDataActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.TXSHOWActivity;
import com.weldabex.qdjy.activity.myself.MallPayActivity;
import com.weldabex.qdjy.activity.myself.ZHRechargeActivity;
import com.weldabex.qdjy.base.BaseFragment;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ZHShopFragment extends BaseFragment implements View.OnClickListener, NetWorkError, NetworkSuccessCallBack, PullToRefreshBase.OnRefreshListener2 {
    private TextView mTxtXiaofei;
    private TextView mTxtCoin;
    private TextView mTxtYuan;
    private TextView mTxtMoney;
    private TextView txt_qiandai, txt_jinbao;
    private TextView txt_pay, txt_tixian;
    private LinearLayout linearLayout;
    private PullToRefreshScrollView mScrollView;
    private LinearLayout ll_face_pay,ll_blank_cart;
    /**
     * Both hold the current_user_id read from the user_login_file preferences, or "" when none is
     * stored.
     */
    private String mId,uid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        linearLayout = (LinearLayout) inflater.inflate(R.layout.zh_fragmnet_shop, null);
        getArguments();
        initViews(linearLayout);
        initDatas();
        return linearLayout;
    }

    /**
     * Runs when the fragment is shown again after being hidden, so the figures reload each time
     * the screen becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs when the fragment is first shown, so the first load starts here and not in
        // onCreateView.
        refresh();
    }

    public void refresh() {//改变数据的具体方法
        // The Handler is bound to the calling thread, which for these lifecycle callbacks is the
        // main thread, so run executes there.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //刷新数据操作
                //需要一定的延时处理
                mScrollView.setRefreshing();
            }
        }, 500);
    }


    private void initViews(View view) {
        mScrollView = (PullToRefreshScrollView) view.findViewById(R.id.fragment_shop_srcollview);
        // Only pull-down is enabled, so pull-up never triggers onPullUpToRefresh.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(this);
        setPullToRefreshLabel();
        //面对面支付跳转
        ll_face_pay = (LinearLayout) view.findViewById(R.id.ll_face_pay);
        ll_blank_cart = (LinearLayout) view.findViewById(R.id.ll_blank_cart);
        ll_blank_cart.setOnClickListener(this);
        ll_face_pay.setOnClickListener(this);

        mTxtXiaofei = (TextView) view.findViewById(R.id.txt_shop_xiaofei);
        mTxtCoin = (TextView) view.findViewById(R.id.txt_shop_coin);
        mTxtYuan = (TextView) view.findViewById(R.id.txt_shop_yuan);
        mTxtMoney = (TextView) view.findViewById(R.id.txt_shop_money);
        txt_qiandai = (TextView) view.findViewById(R.id.txt_qiandai);
        txt_jinbao = (TextView) view.findViewById(R.id.txt_jinbao);
        txt_pay = (TextView) view.findViewById(R.id.txt_pay);
        txt_tixian = (TextView) view.findViewById(R.id.txt_tixian);
        txt_pay.setOnClickListener(this);
        txt_tixian.setOnClickListener(this);
    }

    private void initDatas() {

    }

    private void getPoint(){
        String url = "V1/ExchangeCoin/GetCoinInfoByUid";
        // Read anew on every request, so a change of user is picked up on the next refresh.
        uid = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            // Asks for the first page of 30 records; only data.amount from the reply is used.
            jsonObject.put("pageNo", "1");
            jsonObject.put("pageSize", "30");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        StringPostGetRequest.postRequest("get", url, "point", getActivity(), jsonObject, this, this);
    }

    //获取数据
    private void getData() {
        String url = "User/GetBalance";
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject job = new JSONObject();
        try {
            // The balance request sends the user id under "id", while getPoint sends the same id
            // under "uid".
            job.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        StringPostGetRequest.postRequest("get", url, "getdata", getActivity(), job, this, this);
    }

    //卡币、消费券
    private void getGift() {
        String url = "User/GetUserBonusRightRecord";
        mId = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the top-level totalcnt and money fields of the reply are read, not the
            // individual records.
            jsonObject.put("id", mId);
            jsonObject.put("pageNo", "1");
            jsonObject.put("pageSize", "30");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        StringPostGetRequest.postRequest("get", url, "gift", getActivity(), jsonObject, this, this);
    }

    //获取前日数据
    private void getLastDayInfo() {
        String url = "User/GetLastDayInfo";
        new StringPostGetRequest();
        // Sends no user id or other parameters.
        StringPostGetRequest.postRequest("get", url, "lastDayInfo", getActivity(), null, this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_pay:
                Intent rechargeIntent = new Intent(getActivity(), ZHRechargeActivity.class);
                startActivity(rechargeIntent);
                break;
            case R.id.ll_face_pay:
                Intent payIntent = new Intent(getActivity(),MallPayActivity.class);
                getActivity().startActivity(payIntent);

                break;

            case R.id.txt_tixian:
                Intent withdrawIntent = new Intent(getActivity(), TXSHOWActivity.class);
                withdrawIntent.putExtra("type", 1);
                getActivity().startActivity(withdrawIntent);
                break;
            case R.id.ll_blank_cart:
                Intent intent = new Intent(getActivity(), FixMyselfDataActivity.class);
                intent.putExtra("code",1);
                startActivity(intent);

                break;
        }

    }

    @Override
    public void netWork(String type, String code) {
        // Any of the four requests failing stops the spinner and shows the same toast with no tag
        // check; views from other requests keep their current text.
        mScrollView.onRefreshComplete();
        DialogUtils.showShortToast(getActivity(), "网络异常请检查网络");
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        if (type.equals("gift")) {
            mScrollView.onRefreshComplete();
            if ((response.getString("success")).equals("true")) {
                // optString returns "" for a missing key, so an absent totalcnt shows "0" instead
                // of throwing as getString would.
                if (TextUtils.isEmpty(response.optString("totalcnt"))) {

                    mTxtMoney.setText("0");
                } else {
                    mTxtMoney.setText(response.getString("totalcnt"));
                }

                if (TextUtils.isEmpty(response.optString("money"))) {

                    mTxtXiaofei.setText("0");
                } else {
                    mTxtXiaofei.setText(response.getString("money"));
                }

            } else {
                // A non-success reply sets both gift figures to "0".
                mTxtMoney.setText("0");
                mTxtXiaofei.setText("0");
            }
        } else if (type.equals("getdata")) {
            mScrollView.onRefreshComplete();
            // This branch does not check success; it only tests whether balance is present.
            if (TextUtils.isEmpty(response.optString("balance"))) {

                mTxtYuan.setText("0.00");
            } else {
                double balance = Double.parseDouble(response.optString("balance"));
                // The pattern "#0.00#" keeps at least one integer digit and two or three decimals
                // with half-even rounding, so 5 shows "5.00" and 12.3456 shows "12.346".
                DecimalFormat decimalFormat = new DecimalFormat("#0.00#");
                mTxtYuan.setText(decimalFormat.format(balance));
            }

        } else if (type.equals("point")) {
            mScrollView.onRefreshComplete();
            if ((response.getString("success")).equals("true")) {
                JSONObject data = response.getJSONObject("data");
                // getString throws JSONException when amount is missing, so the isEmpty test below
                // only catches an empty string.
                String amount = data.getString("amount");

                if (TextUtils.isEmpty(amount)) {

                    mTxtCoin.setText("0.00");
                } else {
                    double balance = Double.parseDouble(data.getString("amount"));
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00#");
                    mTxtCoin.setText(decimalFormat.format(balance));
                }

            }else {
                mTxtCoin.setText("0.00");
            }

        } else if (type.equals("lastDayInfo")) {
            mScrollView.onRefreshComplete();
            if ((response.getString("success")).equals("true")) {
                // LastCnt is shown as returned, while LastMoney is parsed and formatted with the
                // same pattern as the balance.
                txt_qiandai.setText(response.getJSONObject("data").getString("LastCnt"));
                double balance = Double.parseDouble(response.getJSONObject("data").getString("LastMoney"));
                DecimalFormat decimalFormat = new DecimalFormat("#0.00#");
                txt_jinbao.setText(decimalFormat.format(balance));
            } else {
                // On failure both views show "0", not the "0.00" used for money elsewhere in this
                // fragment.
                txt_qiandai.setText("0");
                txt_jinbao.setText("0");
            }

        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The four replies can arrive in any order; each one updates only its own views.
        getPoint();
        getData();
        getGift();
        getLastDayInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }


    /**
     * Only the header labels are set because the mode allows pulling from the start only.
     */
    private void setPullToRefreshLabel() {
        mScrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mScrollView.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel("正在刷新");
        mScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");

    }
}
