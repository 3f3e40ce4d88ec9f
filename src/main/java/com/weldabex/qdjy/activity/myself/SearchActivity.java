/*
 * Loads a paged list of shops that match the keyword in the launching intent, using the longitude
 * and latitude stored in the login preferences, and shows them in a list that can only be pulled
 * up for more. onCreate builds the list and adapter, shows the loading dialog and requests page 1.
 * Each pull-up raises pageNo and requests the next page. processingDatas appends the shops and
 * decides from the page size whether more pages may exist. netWork and the failure branch of
 * processingDatas lower pageNo again.
 */
package com.weldabex.qdjy.activity.myself;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.adapter.SearchShopAdapter;
import com.weldabex.qdjy.activity.myself.bean.SearchShopBean;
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

public class SearchActivity extends BaseActivity implements NetWorkError,NetworkSuccessCallBack, PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView mPullListView;
    private ListView mListView ;
    private LoadingDialog loadingView;
    /**
     * 1-based page number sent to the server. It is raised before each load-more request and
     * lowered again when that request fails, so the next pull asks for the same page.
     */
    private int pageNo = 1;
    private List<SearchShopBean> mList;
    private SearchShopAdapter searchShopAdapter;
    /**
     * Read once from the "type" intent extra and reused for every page request.
     */
    private String keyWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mPullListView= (PullToRefreshListView) findViewById(R.id.mListView);
        mListView = mPullListView.getRefreshableView();
        loadingView = new LoadingDialog(this, "正在查询...");
        keyWords = getIntent().getStringExtra("type");
        mList=new ArrayList<>();
        searchShopAdapter=new SearchShopAdapter(this,mList);
        mListView.setAdapter(searchShopAdapter);
        // Only pulling from the end is enabled, because onPullDownToRefresh does nothing here.
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
        loadingView.show();
        getData(keyWords);
    }
    /**
     * Labels are set only on the end (pull-up) loading layout, and each setMode call in this class
     * is followed by a call to this method.
     */
    private void setPullToRefreshLabel() {
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }
    /**
     * Longitude and latitude default to empty strings when they are missing from the preferences.
     * The pageSize of 30 is the same figure processingDatas uses to spot the last page.
     */
    private void getData(String keyWords){
        String  jingdu= SharedPreferencesUtils.getDatasFromSharedPreferences(this,"user_login_file",MODE_PRIVATE,"jingdu","");
        String  weidu= SharedPreferencesUtils.getDatasFromSharedPreferences(this,"user_login_file",MODE_PRIVATE,"weidu","");
        String url="ECShop/GetShops";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Longitude",jingdu);
            jsonObject.put("Latitude",weidu);
            jsonObject.put("pageNo",""+pageNo);
            jsonObject.put("pageSize","30");
            jsonObject.put("keyWords",keyWords);
            jsonObject.put("Radius","20000");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest stringPostRequest = new StringPostGetRequest();
        // This activity is passed as the context, the success callback and the error callback, and
        // "get_index" is the tag that netWork compares against.
        stringPostRequest.postRequest("get",url, "get_index", this,
                jsonObject, this,this);
    }
    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }


    @Override
    public void netWork(String type, String code) {
        loadingView.dismiss();
        // A failed load-more closes the refresh and rolls pageNo back. A failed first load instead
        // disables pulling altogether.
        if (type.equals("get_index") && pageNo > 1) {
            mPullListView.onRefreshComplete();
            pageNo--;
        }
        else if (pageNo == 1) {
            mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(this, "服务器繁忙请稍后尝试");
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingView.dismiss();
        if (response.optString("success").equals("true")) {
            Log.d("----------------",response.toString());
            // A missing or null "shop" key leaves the list and the pull mode unchanged, and is
            // undone like a failure.
            if(!response.isNull("shop")){
                Gson gson=new Gson();
                List<SearchShopBean> beans=gson.fromJson(response.getJSONArray("shop").toString(), new TypeToken<List<SearchShopBean>>(){}.getType());
                if(beans!=null&&beans.size()>0){
                    searchShopAdapter.addListData(beans);
                    searchShopAdapter.notifyDataSetChanged();
                }
                mPullListView.onRefreshComplete();
                // A page shorter than pageSize is treated as the last one. For example, 12 shops
                // disables pulling, while exactly 30 keeps pull-up on for page 2.
                if (beans.size()<30) {
                    mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    setPullToRefreshLabel();
                }else {
                    mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    setPullToRefreshLabel();
                }
            } else {
                mPullListView.onRefreshComplete();
                pageNo--;
            }
        } else {
            // 将刷新与加载更多控件复位
            mPullListView.onRefreshComplete();
            pageNo--;
            DialogUtils.showShortToast(this, "加载失败");
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised before the request, and the failure paths lower it again.
        pageNo++;
        getData(keyWords);
    }
}
