/*
 * Paged list of nearby shops fetched from Shop/GetNearShop. onCreateView shows a loading dialog
 * and requests page 1; pull down resets pageNo to 1, pull up increments it, and a
 * FragmentHomeEvent also reloads page 1, all through getData. The reply arrives in processingDatas
 * or, on a network error, in netWork; both dismiss the dialog, end the refresh animation and
 * decide whether pulling up stays enabled. pageNo is the shared state: it moves forward before a
 * pull-up request and back when that request fails.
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

public class CommentFragment extends BaseFragment implements NetWorkError,
        NetworkSuccessCallBack, PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView mPullListView;
    private LinearLayout linearLayout;
    private LoadingDialog loadingDialog;
    private ListView mListView;
    private List<ShopDetBean> mList;
    private FragmentGoodsShowAdapter fragmentGoodsShowAdapter;
    private int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_comment, container, false);
        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
        initView(linearLayout);
        loadingDialog.show();
        getData();
        return linearLayout;

    }

    private void initView(View view) {
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.fragmen_comment_lv);
        mListView = mPullListView.getRefreshableView();
        mList = new ArrayList<>();
        fragmentGoodsShowAdapter = new FragmentGoodsShowAdapter(getActivity(), mList);
        mListView.setAdapter(fragmentGoodsShowAdapter);
        // BOTH allows pull down to refresh and pull up for the next page; the mode is narrowed
        // later once a short page shows there is no more.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
        // Registered here and unregistered in onDestroyView, so each created view registers once;
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FragmentHomeEvent event) {
        pageNo = 1;
        getData();

    }

    /**
     * 设置下拉刷新、上拉加载的提示文字
     */
    private void setPullToRefreshLabel() {
        // The (true, false) proxy covers the top loading layout and (false, true) the bottom one.
        mPullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");

    }

    private void getData() {
        String jingdu = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file",
                Context.MODE_PRIVATE, "jingdu", "");
        String weidu = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file",
                Context.MODE_PRIVATE, "weidu", "");
        String url = "Shop/GetNearShop";
        JSONObject jsonObject = new JSONObject();
        try {

            // pageSize 30 must match the threshold in processingDatas, which treats fewer than 30
            // shops as the last page. All values are sent as strings.
            jsonObject.put("pageNo", pageNo + "");
            jsonObject.put("pageSize", "30");
            jsonObject.put("Longitude", jingdu);
            jsonObject.put("Latitude", weidu);
            jsonObject.put("type", "2");
            jsonObject.put("Radius", "20000");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        // The "down" tag comes back as the type argument of both callbacks; this fragment passes
        // itself as both the error and the success handler.
        StringPostGetRequest.postRequest("get", url, "down", getActivity(), jsonObject, this, this);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageNo = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageNo++;
        getData();
    }

    @Override
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        // Example: after a pull-up to page 3 fails, pageNo returns to 2 so the next pull-up asks
        // for page 3 again. A failed first page instead turns off pulling up.
        if (type.equals("down") && pageNo > 1) {
            mPullListView.onRefreshComplete();
            pageNo--;
        } else if (pageNo == 1) {
            mPullListView.onRefreshComplete();
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingDialog.dismiss();
        if (response.optString("success").equals("true")) {
            Gson gson = new Gson();
            List<ShopDetBean> shops = gson.fromJson(response.getJSONArray("shopinfo").toString(), new TypeToken<List<ShopDetBean>>() {
            }.getType());
            // A first page replaces the list, so a pull-down or event refresh does not append
            // duplicates; later pages append.
            if (pageNo == 1) {
                fragmentGoodsShowAdapter.clearListData();
            }
            if (shops.size() > 0 && shops != null) {
                fragmentGoodsShowAdapter.addListData(shops);
                fragmentGoodsShowAdapter.notifyDataSetChanged();
            }
            mPullListView.onRefreshComplete();
            // Example: page 1 returns 30 shops, so BOTH stays and a pull-up asks for page 2; page
            // 2 returns 12, so only pull-down is left. When the total is an exact multiple of 30,
            // one more request is still allowed.
            if (shops.size()<30){
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                setPullToRefreshLabel();
            }else {
                mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
                setPullToRefreshLabel();
            }

        } else {
            mPullListView.onRefreshComplete();
            // A response without success "true" also rolls a pull-up's page back, as in netWork.
            if (pageNo > 1) {
                pageNo--;
            }
            DialogUtils.showShortToast(getActivity(), "加载失败");
        }
    }
}
