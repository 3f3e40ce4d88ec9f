/*
 * Builds the home tab: a banner carousel, four shortcut tiles and a paged grid of recommended
 * goods inside a scroll view that refreshes when pulled from the top and loads more when pulled
 * from the bottom. onCreateView sends three requests at once, each tagged "banner", "webUrl" or
 * "recommendList", and the shared callbacks processingDatas and netWork route every reply by that
 * tag. The page field is shared state: pull-up advances it before asking for the next page, and
 * the failure paths step it back. The loading dialog is shown by getBannerData and is closed only
 * by a recommendList reply or by a network error for any tag.
 */
package com.weldabex.qdjy.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.weldabex.qdjy.MainActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.MallPayActivity;
import com.weldabex.qdjy.base.BaseFragment;
import com.weldabex.qdjy.controls.BannerLayout;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.controls.MyGridView;
import com.weldabex.qdjy.getui.ActGameWeb;
import com.weldabex.qdjy.home.adapter.ZHMoreAdapter;
import com.weldabex.qdjy.home.bean.ZHHotBean;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//首页fragment
public class ZHFragmentHome extends BaseFragment implements NetWorkError, NetworkSuccessCallBack, PullToRefreshBase.OnRefreshListener2, View.OnClickListener {

    /**
     * Filled in the same loop and order as the banner images, so a carousel position indexes
     * straight into this list; it is cleared and rebuilt on every successful banner reply.
     */
    private List<String> webUrl = new ArrayList<String>();//banner图的跳转链接
    private PullToRefreshScrollView mScrollView;
    private BannerLayout banner;
    private LoadingDialog loadingDialog;
    /**
     * Page number starting at 1 and sent as pageNumber; pull-down resets it to 1 and pull-up
     * increments it.
     */
    private int page = 1;
    private ZHHotBean hotBean;
    private ZHMoreAdapter zhMoreAdapter;
    /**
     * Passed to ZHMoreAdapter; later changes to the grid go through clearListData and addListData
     * on the adapter.
     */
    private ArrayList<ZHHotBean.RowsBean> mList;
    private MyGridView mGridView;
    private TextView fragment_more;
    private LinearLayout ll_school,ll_face_pay,ll_center,ll_market;
    /**
     * Target links for the school and supermarket tiles; they stay null until a successful webUrl
     * reply, and onClick ignores taps on those tiles while they are null.
     */
    private String businessSchool,superMarket;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.zh_activity_fragment_home, null);
        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
        initView(linearLayout);
        // These calls only send requests; the view is returned before any reply, and the widgets
        // are filled later in processingDatas.
        getBannerData();
        getWebUrl();
        getRecommendList();
        return linearLayout;
    }

    private void getWebUrl() {
        //获取商学院、商超链接
        String url = "app/GetTopTwoUrl";
        new StringPostGetRequest();
        // No parameters are sent; the "webUrl" tag routes the reply to the branch that stores both
        // tile links.
        StringPostGetRequest.postRequest("get", url, "webUrl", getActivity(), null, this, this);
    }

    private void initView(View view) {
        banner = (BannerLayout) view.findViewById(R.id.m_bannerlayout);
        mScrollView = (PullToRefreshScrollView) view.findViewById(R.id.fragment_home_srcollview);
        // Starts as BOTH so pull-up can fetch the second page; processingDatas narrows the mode
        // once a short page arrives.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollView.setOnRefreshListener(this);
        setPullToRefreshLabel();
        fragment_more = (TextView) view.findViewById(R.id.fragment_more);
        fragment_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).goGoodsList();
            }
        });
        mGridView = (MyGridView) view.findViewById(R.id.fragment_gv);
        mList = new ArrayList<>();
        zhMoreAdapter = new ZHMoreAdapter(getActivity(), mList);
        mGridView.setAdapter(zhMoreAdapter);

        //轮播图跳转
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A position maps to the slide it came from because imageUrls and webUrl are
                // filled together in processingDatas.
                if (webUrl.get(position)!=null){
                    startActivity(new Intent(getActivity(), ActGameWeb.class)
                    .putExtra("url",webUrl.get(position)));
                }
            }
        });

        ll_school = (LinearLayout) view.findViewById(R.id.ll_school);
        ll_face_pay = (LinearLayout) view.findViewById(R.id.ll_face_pay);
        ll_center = (LinearLayout) view.findViewById(R.id.ll_center);
        ll_market = (LinearLayout) view.findViewById(R.id.ll_market);

        ll_school.setOnClickListener(this);
        ll_face_pay.setOnClickListener(this);
        ll_center.setOnClickListener(this);
        ll_market.setOnClickListener(this);
    }

    /**
     * The header (start) and footer (end) loading layouts get separate texts through their own
     * proxies; this runs again after each setMode call in processingDatas.
     */
    private void setPullToRefreshLabel() {
        mScrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mScrollView.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel("正在刷新");
        mScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");

        mScrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mScrollView.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel("正在加载");
        mScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");

    }

    private void getBannerData() {
        //加载轮播图数据
        loadingDialog.show();
        String url = "ECShop/GetSlides";
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends num as the string "10"; the number of banners shown comes from the length of
            // the slide array in the reply.
            jsonObject.put("num", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        StringPostGetRequest.postRequest("get", url, "banner", getActivity(), jsonObject, this, this);
    }

    private void getRecommendList() {
        String url = "v1/MallGoods/GetRecommendList";
        JSONObject jsonObject = new JSONObject();
        try {
            // The page size of 30 pairs with the 30 checked in processingDatas: a reply with fewer
            // rows is treated as the last page.
            jsonObject.put("pageSize", "30");
            jsonObject.put("pageNumber", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        StringPostGetRequest.postRequest("get", url, "recommendList", getActivity(), jsonObject, this, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to 1 makes the recommendList reply clear the grid before adding rows, so
        // pull-down replaces the list instead of appending to it.
        page = 1;
        getBannerData();
        getRecommendList();
        getWebUrl();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advanced before the request so it asks for the next page; for example, with page 2
        // shown, pull-up sends pageNumber 3.
        page++;
        getRecommendList();

    }

    @Override
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        // A failed recommendList beyond the first page stops the spinner and rolls page back so
        // the next pull-up asks for the same page again; for example, a failure on page 3 leaves
        // page at 2.
        if (type.equals("recommendList")) {
            if (page > 1) {
                mScrollView.onRefreshComplete();
                page--;
            }
        }
        // Checked after the rollback, so a failure on page 2 drops page to 1 and reaches this call
        // as well; at page 1, a failure for any tag stops the spinner.
        if (page == 1) {
            mScrollView.onRefreshComplete();
        }
        DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");

    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        if (type.equals("banner")) {
            // success is read as a string and compared with "true"; a missing key makes getString
            // throw JSONException out of this method.
            if ((response.getString("success")).equals("true")) {
                List<String> imageUrls = new ArrayList<String>();
                JSONArray slide = response.getJSONArray("slide");
                // Cleared only inside the success branch, so a failed reply keeps the previous
                // links paired with the previous images.
                webUrl.clear();
                for (int i = 0; i < slide.length(); i++) {
                    imageUrls.add(slide.getJSONObject(i).getString("imageurl"));
                    webUrl.add(slide.getJSONObject(i).getString("url"));
                }
                banner.setViewUrls(imageUrls);
            }
        } else if (type.equals("webUrl")){
            if ((response.getString("success")).equals("true")) {
                JSONObject data = response.getJSONObject("data");
                businessSchool = data.getString("BusinessSchool");
                superMarket = data.getString("SuperMarket");
            }else {
                DialogUtils.showShortToast(getActivity(), "加载失败");
            }

        }else if (type.equals("recommendList")) {
            loadingDialog.dismiss();
            if ((response.getString("success")).equals("true")) {
                Gson gson = new Gson();
                hotBean = gson.fromJson(response.getString("data"), ZHHotBean.class);
                // Only the first page clears the adapter; later pages are appended after the rows
                // already shown.
                if (page == 1) {
                    zhMoreAdapter.clearListData();
                }
                if (hotBean.getRows().size() > 0 && hotBean != null) {
                    zhMoreAdapter.addListData(hotBean.getRows());
                    zhMoreAdapter.notifyDataSetChanged();

                }
                // Reached for every successful recommendList reply, so whichever pull started the
                // load ends its spinner here.
                mScrollView.onRefreshComplete();
                // Fewer than 30 rows means no further page, so pull-up is switched off; exactly 30
                // rows keeps BOTH, so with 30 rows on page 2 a pull-up still asks for page 3.
                if (hotBean.getRows().size() < 30) {
                    mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    setPullToRefreshLabel();
                } else {
                    mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    setPullToRefreshLabel();

                }

            } else {
                mScrollView.onRefreshComplete();
                // Undoes the increment made by onPullUpToRefresh so the same page is requested
                // again.
                page--;
                DialogUtils.showShortToast(getActivity(), "加载失败");
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_school:
                // The tap does nothing until a webUrl reply has set the link.
                if (businessSchool != null){
                    Intent intent = new Intent(getActivity(),ActGameWeb.class);
                    intent.putExtra("url",businessSchool);
                    intent.putExtra("title","商学院");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.ll_face_pay:
                Intent payIntent = new Intent(getActivity(),MallPayActivity.class);
                getActivity().startActivity(payIntent);

                break;
            case R.id.ll_center:
                //通知中心
                Intent intent = new Intent(getActivity(),NotificationListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_market:
                //中厚家超
                if (superMarket != null){
                    Intent marketIntent = new Intent(getActivity(),ActGameWeb.class);
                    marketIntent.putExtra("url",superMarket);
                    marketIntent.putExtra("title","中厚家超");
                    getActivity().startActivity(marketIntent);
                }

                break;
        }
    }


}
