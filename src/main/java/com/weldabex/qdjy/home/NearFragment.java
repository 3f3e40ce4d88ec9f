/*
 * Shows a pull-to-refresh list of nearby shops, fetched page by page from Shop/GetNearShop using
 * the longitude and latitude stored in the login preferences file. onCreateView builds the list
 * and requests the first page. Pulling down, or receiving a FragmentHomeEvent, reloads page 1.
 * Pulling up requests the next page. Both request callbacks come back to this fragment:
 * processingDatas replaces or appends list items and decides whether pull-up stays enabled, while
 * netWork and the failure branch of processingDatas move pageNo back so that a failed page can be
 * asked for again.
 */
package com.weldabex.qdjy.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.bean.ShopDetBean;
import com.weldabex.qdjy.base.BaseFragment;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.home.adapter.FragmentGoodsShowAdapter;
import com.weldabex.qdjy.home.event.FragmentHomeEvent;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own error callback, success callback and refresh listener, so every request it sends
 * reports back to netWork or processingDatas below.
 */
public class NearFragment extends BaseFragment implements NetWorkError, NetworkSuccessCallBack,
        PullToRefreshBase.OnRefreshListener2 {
    private FragmentGoodsShowAdapter fragmentGoodsShowAdapter;
    private LinearLayout linearLayout;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private List<ShopDetBean> mList;
    private LoadingDialog loadingDialog;
    /**
     * Page number sent with the next request, starting at 1; the callbacks read it to tell a
     * refresh (1) from a load-more (greater than 1).
     */
    private int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_near, container, false);
        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
        initView(linearLayout);
        loadingDialog.show();
        // The dialog shown just above is dismissed at the start of both network callbacks.
        getData();
        return linearLayout;
    }

    private void initView(View view) {
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.fragmen_near_lv);
        mListView = mPullListView.getRefreshableView();
        mList = new ArrayList<>();
        // The adapter receives this list at construction; later changes go through the adapter's
        // clear and add methods, not through mList.
        fragmentGoodsShowAdapter = new FragmentGoodsShowAdapter(getActivity(), mList);
        mListView.setAdapter(fragmentGoodsShowAdapter);
        //设置可下拉可上拉
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
        //注册
        EventBus.getDefault().register(this);
    }

    //设置下拉刷新和上拉加载显示的内容
    private void setPullToRefreshLabel() {
        // Header (start) and footer (end) proxies carry separate labels, and every setMode call in
        // this class is followed by a call to this method.
        mPullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        mPullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");// 刷新时
        mPullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");// 下拉达到一定距离时，显示的提示

        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");// 刚上拉时，显示的提示
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");// 加载时
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");// 上拉达到一定距离时，显示的提示
    }

    @Override
    public void onDestroyView() {
        // The unregister that follows pairs with the register call in initView, so events are
        // received only while the view created in onCreateView exists.
        super.onDestroyView();
        //要取消注册
        EventBus.getDefault().unregister(this);
    }

    //接收事件并处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FragmentHomeEvent event) {
        // Resetting to page 1 means the adapter is cleared when the response arrives, dropping any
        // pages loaded so far.
        pageNo = 1;
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Both coordinates are read again on every request, so updated preferences take effect on
        // the next pull.
        String jingdu = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file", Context
                .MODE_PRIVATE, "jingdu", "");
        String weidu = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file", Context
                .MODE_PRIVATE, "weidu", "");
        String url = "Shop/GetNearShop";
        JSONObject jsonObject = new JSONObject();
        try {
            // pageSize 30 must match the threshold in processingDatas that decides whether a
            // further page may exist.
            jsonObject.put("pageNo", "" + pageNo);
            jsonObject.put("pageSize", "30");
            jsonObject.put("Longitude", jingdu);
            jsonObject.put("Latitude", weidu);
            jsonObject.put("type", "1");
            jsonObject.put("Radius", "20000");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        // The tag down comes back as the type argument of both callbacks; netWork checks it,
        // processingDatas does not.
        stringPostGetRequest.postRequest("get", url, "down", getActivity(), jsonObject, this, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageNo = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Incremented before the request is sent; both failure paths subtract 1 again.
        pageNo += 1;
        getData();
    }

    @Override
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        // A failed load-more moves the page back, e.g. a pull-up from 2 to 3 that fails leaves
        // pageNo at 2 with pull-up still enabled. Because this is else-if, a rollback from 2 to 1
        // does not also run the page-1 branch.
        if (type.equals("down") && pageNo > 1) {
            mPullListView.onRefreshComplete();
            pageNo -= 1;
        } else if (pageNo == 1) {
            // When page 1 itself fails, pull-up is turned off until a successful load restores
            // BOTH.
            mPullListView.onRefreshComplete();
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            setPullToRefreshLabel();
        }
        // Shown whichever branch ran, including when neither matched.
        DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingDialog.dismiss();
        // optString does not throw when success is absent, so a missing flag falls into the
        // failure branch.
        if (response.optString("success").equals("true")) {
            Gson gson = new Gson();
            // getJSONArray throws JSONException when shopinfo is missing, and that exception
            // leaves this callback before the list or refresh state is touched.
            List<ShopDetBean> shops = gson.fromJson(response.getJSONArray("shopinfo").toString(), new
                    TypeToken<List<ShopDetBean>>() {
                    }
                    .getType());
            // Page 1 replaces the whole list; later pages are appended.
            if (pageNo == 1) {
                fragmentGoodsShowAdapter.clearListData();
            }
            //添加加载更多的数据
            if (shops.size() > 0 && shops != null) {
                fragmentGoodsShowAdapter.addListData(shops);
                fragmentGoodsShowAdapter.notifyDataSetChanged();
            }
            mPullListView.onRefreshComplete();
            // Fewer than the 30 requested marks the last page, so pull-up is switched off; exactly
            // 30 keeps both directions even if the next page turns out empty.
            if (shops.size() < 30) {
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                setPullToRefreshLabel();
            } else {
                mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
                setPullToRefreshLabel();
            }
        } else {
            mPullListView.onRefreshComplete();
            // Any success value other than "true" undoes a pull-up's page advance.
            if (pageNo > 1) {
                pageNo -= 1;
            }
            DialogUtils.showShortToast(getActivity(), "加载失败");
        }
    }
}
