/*
 * Shows a paged list of nearby shops of type 3 in a pull-to-refresh list, fetched from
 * Shop/GetNearShop 30 rows at a time. onCreateView builds the view, shows the loading dialog and
 * asks for page 1. A pull down, a pull up or a FragmentHomeEvent on the EventBus each set pageNo
 * and call getData. The request reports back through netWork on failure or through processingDatas
 * on a reply. Both of these close the dialog and end the refresh animation. pageNo is the shared
 * state: it is raised before a later page is requested and lowered again if that page fails, so it
 * tracks the last page loaded.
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

public class PeopleFragment extends BaseFragment implements
        NetWorkError, NetworkSuccessCallBack, PullToRefreshBase.OnRefreshListener2 {

    private LoadingDialog loadingDialog;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    /**
     * Backing list handed to the adapter; after setup, rows are changed only through the adapter's
     * clearListData and addListData.
     */
    private List<ShopDetBean> mList;
    private FragmentGoodsShowAdapter fragmentGoodsShowAdapter;
    private LinearLayout linearLayout;
    /**列表当前页*/
    private int pageNo=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_people, container,false);
        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
        // initView must run before getData so that mPullListView and the adapter exist when a
        // reply or failure callback touches them.
        initView(linearLayout);
        // Closed again by netWork or processingDatas, whichever answers the request.
        loadingDialog.show();
        getData();
        return linearLayout;
    }

    private void initView(View v) {
        mPullListView = (PullToRefreshListView) v.findViewById(R.id.fragmen_people_lv);
        mListView = mPullListView.getRefreshableView();

        mList = new ArrayList<>();
        fragmentGoodsShowAdapter = new FragmentGoodsShowAdapter(getActivity(), mList);
        mListView.setAdapter(fragmentGoodsShowAdapter);

        // Both pull directions start enabled; replies narrow this to pull-down only once a page
        // comes back with fewer than 30 rows.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        setPullToRefreshLabel();

        mPullListView.setOnRefreshListener(this);
        //注册EventBus
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroyView() {
        // Registration happens in initView on every onCreateView, so unregistering here keeps the
        // two balanced when the view is rebuilt.
        super.onDestroyView();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }
    //接收首页刷新事件，从第一页重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FragmentHomeEvent event) {
        // No loading dialog is shown for this reload, but because pageNo is 1 the reply replaces
        // the whole list.
        pageNo=1;
        getData();
    }
    private void setPullToRefreshLabel() {
        // (true, false) selects the header shown when pulling down from the start; (false, true)
        // below selects the footer for pulling up.
        mPullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }

    private void getData() {
        // Both coordinates come from the user_login_file preferences, default to an empty string
        // when not stored, and are sent as Longitude and Latitude unchanged.
        String jingdu= SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(),"user_login_file",Context.MODE_PRIVATE,"jingdu","");
        String weidu= SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(),"user_login_file",Context.MODE_PRIVATE,"weidu","");

        String url= "Shop/GetNearShop";
        JSONObject jsonObject=new JSONObject();
        try {
            // Every value is sent as a string. The page size of 30 must match the threshold in
            // processingDatas that decides whether pull-up stays enabled.
            jsonObject.put("pageNo",""+pageNo);
            jsonObject.put("pageSize",""+30);
            jsonObject.put("Longitude",jingdu);
            jsonObject.put("Latitude",weidu);
            // The type value is the only request field that differs from PublishFragment, which
            // sends 4.
            jsonObject.put("type",""+3);
            jsonObject.put("Radius",""+20000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        // The "down" tag returns as connectionType in netWork; this fragment serves as both the
        // failure and the success callback.
        stringPostGetRequest.postRequest("get", url, "down", getActivity(), jsonObject, this, this);
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageNo=1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Raised before the request and lowered on failure: with pages 1 and 2 loaded, a pull-up
        // asks for 3, a failure sets pageNo back to 2, and the next pull-up asks for 3 again.
        pageNo=pageNo+1;
        getData();
    }

    @Override
    public void netWork(String connectionType, String code) {
        loadingDialog.dismiss();
        // A failed later page undoes the pull-up's increment; a failed page 1 leaves only
        // pull-down so the user can retry from the top.
        if(connectionType.equals("down") && pageNo>1){
            mPullListView.onRefreshComplete();
            pageNo=pageNo-1;
        }else if(pageNo ==1){
            mPullListView.onRefreshComplete();
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");
    }

    @Override
    public void processingDatas(String connectionType, JSONObject response) throws JSONException {
        loadingDialog.dismiss();
        // optString gives an empty string when success is missing, so such a reply takes the
        // failure branch.
        if (response.optString("success").equals("true")) {
            Gson gson = new Gson();
            // getJSONArray throws JSONException when shopinfo is absent, and the method's throws
            // clause passes it to the caller.
            List<ShopDetBean> shops = gson.fromJson(response.getJSONArray("shopinfo").toString(), new TypeToken<List<ShopDetBean>>(){}.getType());
            if(pageNo==1){
                // Page 1 replaces the list while later pages append; clearing only after parsing
                // keeps the old rows on screen until the new page is in hand.
                fragmentGoodsShowAdapter.clearListData();
            }
            if (shops!=null&&shops.size() >0) {
                fragmentGoodsShowAdapter.addListData(shops);
                fragmentGoodsShowAdapter.notifyDataSetChanged();
            }

            mPullListView.onRefreshComplete();
            // A short page marks the end: 30 rows keeps pull-up on, 12 rows turns it off, and a
            // total that is an exact multiple of 30 needs one more, empty page before pull-up goes
            // away.
            if(shops.size()<30){
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                setPullToRefreshLabel();
            }else{
                mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
                setPullToRefreshLabel();
            }
        }else{
            // This undoes the increment a pull-up made before the request.
            mPullListView.onRefreshComplete();
            // Page 1 is left as is, so pageNo never drops below 1.
            if(pageNo>1){
                pageNo=pageNo-1;
            }
            DialogUtils.showShortToast(getActivity(), "加载失败");
        }
    }

}
