/*
 * Lists nearby shops of one category page by page. The "type" extra picks the title and the
 * category sent to the server. getData requests page pageNo with 30 shops, and processingDatas
 * hands each page to the adapter and decides whether pull-up loading stays on. Pulling up at the
 * end increments pageNo and loads again; a failed response or network error rolls pageNo back, so
 * the next pull requests the same page.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.bean.ShopDetBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.home.adapter.FragmentGoodsShowAdapter;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListCommonActivity extends BaseActivity implements NetworkSuccessCallBack, NetWorkError, PullToRefreshBase.OnRefreshListener2 {

    private TextView content;
    /**
     * Category from the "type" extra; it is 9999 when the extra is missing, which leaves the title
     * unset and sends category "9999".
     */
    private int type;
    private List<ShopDetBean> mList;
    @Bind(R.id.mListView)
    PullToRefreshListView mPullListView;
    private ListView mListView;
    private FragmentGoodsShowAdapter fragmentGoodsShowAdapter;
    private LoadingDialog loadingView;
    /**
     * Page to request next; raised before each pull-up request and lowered again when that request
     * fails.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_common);
        // Binding must come before initViews, which reads mPullListView as set by
        // ListCommonActivity$$ViewBinder.
        ButterKnife.bind(this);
        content = (TextView) findViewById(R.id.content);
        loadingView = new LoadingDialog(ListCommonActivity.this, "正在加载...");
        type = getIntent().getIntExtra("type",9999);
        initViews();
        getContent(type);
        loadingView.show();
        getData();
    }

    /**
     * Values 1 to 16 each set their own title; any other value keeps the layout's default text.
     */
    private void getContent(int type) {

        switch (type){
            case 1:
                content.setText("餐饮");
                break;
            case 2:
                content.setText("宾馆酒店");
                break;
            case 3:
                content.setText("休闲娱乐");
                break;
            case 4:
                content.setText("健身美容");
                break;
            case 5:
                content.setText("服装鞋帽");
                break;
            case 6:
                content.setText("饰品百货");
                break;
            case 7:
                content.setText("建材家居");
                break;
            case 8:
                content.setText("汽车服务");
                break;
            case 9:
                content.setText("化妆洗涤");
                break;
            case 10:
                content.setText("医疗医药");
                break;
            case 11:
                content.setText("西点零食");
                break;
            case 12:
                content.setText("生活用品");
                break;
            case 13:
                content.setText("超市特产");
                break;
            case 14:
                content.setText("数码电器");
                break;
            case 15:
                content.setText("直营批发");
                break;
            case 16:
                content.setText("更多");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        mListView = mPullListView.getRefreshableView();
        mList = new ArrayList<>();
        fragmentGoodsShowAdapter = new FragmentGoodsShowAdapter(this, mList);
        mListView.setAdapter(fragmentGoodsShowAdapter);
        // Only pull-up at the end is enabled, so loading more goes through onPullUpToRefresh and
        // the empty onPullDownToRefresh is not reached from this list.
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
    }

    private void setPullToRefreshLabel() {
        // getLoadingLayoutProxy(false, true) addresses only the end loading layout, the one
        // PULL_FROM_END uses; this class sets the labels again after each mode change.
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }

    @Override
    protected void initDatas() {

    }

    private void getData() {

        String url = "Shop/GetNearShop";
        // jingdu is sent as Longitude and weidu as Latitude. Each is an empty string when
        // nothing is stored.
        String jingdu = SharedPreferencesUtils.getDatasFromSharedPreferences(ListCommonActivity.this, "user_login_file", Context.MODE_PRIVATE, "jingdu", "");
        String weidu = SharedPreferencesUtils.getDatasFromSharedPreferences(ListCommonActivity.this, "user_login_file", Context.MODE_PRIVATE, "weidu", "");

        JSONObject jsonObject = new JSONObject();

        try {
            // Parameters are sent as strings; pageSize "30" matches the size check in
            // processingDatas that decides whether more pages exist.
            jsonObject.put("pageNo", pageNo + "");
            jsonObject.put("pageSize", "30");
            jsonObject.put("Longitude", jingdu);
            jsonObject.put("Latitude", weidu);
            jsonObject.put("type","1");
            jsonObject.put("category",type + "");
            jsonObject.put("Radius","20000");//范围
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new StringPostGetRequest();
        // The tag "get_index" is what netWork checks before rolling pageNo back.
        StringPostGetRequest.postRequest("get", url, "get_index", ListCommonActivity.this,
                jsonObject, ListCommonActivity.this, ListCommonActivity.this);
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingView.dismiss();
        // optString gives an empty string when "success" is absent, so such a response takes the
        // failure branch.
        if (response.optString("success").equals("true")) {
            Gson gson = new Gson();
            // getJSONArray throws JSONException when "shopinfo" is missing, and the exception
            // leaves processingDatas.
            List<ShopDetBean> beans = gson.fromJson(response.getJSONArray("shopinfo").toString(), new TypeToken<List<ShopDetBean>>() {
            }.getType());

            if (beans.size() > 0 && beans != null) {
                fragmentGoodsShowAdapter.addListData(beans);
                fragmentGoodsShowAdapter.notifyDataSetChanged();
            }
            mPullListView.onRefreshComplete();
            // A short page means there is nothing more to load. With 12 shops pulling is disabled,
            // while exactly 30 keeps PULL_FROM_END so the next pull asks for pageNo + 1. An empty
            // page also disables pulling.
            if (beans.size() < 30) {
                mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                setPullToRefreshLabel();
            } else {
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                setPullToRefreshLabel();
            }
        } else {
            mPullListView.onRefreshComplete();
            // Rolling back makes the next pull request the same page again: a failed page 3 leaves
            // pageNo at 2, and the next pull sends 3.
            pageNo -= 1;
            DialogUtils.showShortToast(ListCommonActivity.this, "加载失败");
        }

    }

    @Override
    public void netWork(String type, String code) {
        loadingView.dismiss();
        // Captured before any rollback, so it tells whether the failed request was for the first
        // page.
        boolean firstPage = pageNo == 1;
        if (type.equals("get_index")) {
            // For later pages the pull spinner is closed and pageNo stepped back, so a new pull
            // retries the same page; the mode stays PULL_FROM_END.
            if (pageNo > 1) {
                mPullListView.onRefreshComplete();
                pageNo -= 1;
            }
        }
        // When the first page fails, pulling is disabled, so this screen offers no retry until it
        // is opened again.
        if (firstPage) {
            mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(ListCommonActivity.this, "服务器繁忙请稍后尝试");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Incremented before the request so getData sends the next page; both failure paths
        // decrement it again.
        pageNo++;
        getData();
    }
}
