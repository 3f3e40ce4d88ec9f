/*
 * Shows the shop's goods in a two-column staggered grid, with pull-to-refresh, load-more paging, a
 * right-hand drawer listing categories, and keyword searches that arrive from SearchActivity over
 * EventBus. Every trigger (refresh, load more, a search event, a category pick or the "all" row)
 * sets the shared pageNo, keyword and categoryId fields and then calls getData. getData builds a
 * GET URL from those fields under the tag "down", and getClassify loads the categories under the
 * tag "classify". processingDatas uses the tag to decide whether a reply fills the goods adapter
 * or the category adapter, while netWork handles transport errors for both. The fragment registers
 * with EventBus in onCreateView and unregisters in onDestroyView.
 */
package com.weldabex.qdjy.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseFragment;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.shop.adapter.MallClassifyAdapter;
import com.weldabex.qdjy.shop.adapter.RecyShopAdapter;
import com.weldabex.qdjy.shop.bean.MallGoodsClassifyBean;
import com.weldabex.qdjy.shop.bean.MallGoodsListBean;
import com.weldabex.qdjy.shop.event.ShopFragmentEvent;
import com.weldabex.qdjy.shop.util.SpaceItemDecoration;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopFragment extends BaseFragment implements NetWorkError, NetworkSuccessCallBack {
    private List<MallGoodsListBean> mList;
    private DrawerLayout drawerLayout;
    private int columnWidth;
    private LinearLayout ll_total;
    private ListView lv_classify;
    private List<MallGoodsClassifyBean> classifyList;
    private TextView tv_nodata;
    private MallClassifyAdapter mallClassifyAdapter;
    private LoadingDialog loadingDialog;
    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView shop_recy;
    private RecyShopAdapter recyShopAdapter;
    /**
     * One-based page number. Refresh and filter changes reset it to 1, load-more increments it,
     * and the failure paths decrement it.
     */
    private int pageNo = 1;
    /**
     * Raw search text. An empty string means no keyword filter, and search and category filters
     * clear each other.
     */
    private String keyword = "";
    private TextView tv_classify;// 分类按钮
    private RelativeLayout tv_search;// 搜索按钮
    /**
     * URL-encoded copy of keyword, rebuilt at the start of every getData call.
     */
    private String encodedKeyword;
    /**
     * A value of -1 means no category filter. It is sent unchanged as categoryId in the request
     * URL.
     */
    private int categoryId = -1;

    private int wh;

    private ImageView back;
    private View header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is a DrawerLayout, and it is kept in the field that the tv_classify,
        // lv_classify and ll_total listeners use to open and close the right drawer.
        drawerLayout = (DrawerLayout) inflater.inflate(R.layout.activity_shop, null);
        // The caller must supply arguments holding an int under "w". A missing key gives 0, and
        // the value is passed to RecyShopAdapter as the column width.
        columnWidth = this.getArguments().getInt("w");
        // Registration lets onMessageEvent receive the ShopFragmentEvent that SearchActivity posts
        // before it finishes.
        EventBus.getDefault().register(this);
        initViews(drawerLayout);
        initDatas();
        return drawerLayout;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the registration made in onCreateView, so a view made again can register anew.
        EventBus.getDefault().unregister(this);
    }

    private void initViews(DrawerLayout view) {
        tv_search = (RelativeLayout) view.findViewById(R.id.shop_tv_search);
        tv_classify = (TextView) view.findViewById(R.id.shop_tv_classify);

        DrawerLayout drawerLayout = (DrawerLayout) view.findViewById(R.id.drawerlayout);
        ll_total = (LinearLayout) drawerLayout.findViewById(R.id.ll_total);
        lv_classify = (ListView) drawerLayout.findViewById(R.id.lv_classify);
        tv_nodata = (TextView) drawerLayout.findViewById(R.id.tv_nodata);
        mList = new ArrayList<>();
        classifyList = new ArrayList<>();
        mallClassifyAdapter = new MallClassifyAdapter(getActivity(), classifyList);
        lv_classify.setAdapter(mallClassifyAdapter);
        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");

        mRefreshLayout = (TwinklingRefreshLayout) drawerLayout.findViewById(R.id.refreshLayout);

        shop_recy = (RecyclerView) drawerLayout.findViewById(R.id.shop_recy);

        /**
         * 流式布局
         *
         */
        final StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns to close
        // gaps in the staggered layout.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        shop_recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) shop_recy.getLayoutManager();
                int[] firstVisibleItem = null;
                // Passing null lets the manager allocate an array sized to the span count of 2.
                // Index 0 holds the first visible position in the first column.
                firstVisibleItem = layoutManager.findFirstVisibleItemPositions(firstVisibleItem);
                if (firstVisibleItem != null) {
                    // When the first column shows position 0 (the grid is at its top), every bound
                    // item is rebound.
                    if (firstVisibleItem[0] == 0) {//如果是显示第0个item的时候
                        if (recyShopAdapter != null) {
                            recyShopAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        shop_recy.setLayoutManager(staggeredGridLayoutManager);

        shop_recy.addItemDecoration(new SpaceItemDecoration(5));

        recyShopAdapter = new RecyShopAdapter(getActivity(), mList, columnWidth);

        shop_recy.setAdapter(recyShopAdapter);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

                // Load more asks for the next page; netWork or a failed reply steps pageNo back
                // again.
                pageNo++;
                getData();
            }
        });

    }

    /**
     * Delivered on the main thread because getData shows a dialog. A new search drops any category
     * filter and restarts at page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShopFragmentEvent event) {
        pageNo = 1;
        keyword = event.getKeyword();
        categoryId=-1;
        getData();

    }

    private void initDatas() {
        // The goods and category requests are sent together; their "down" and "classify" tags keep
        // the two replies apart in processingDatas.
        getData();
        getClassify();
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // SearchActivity returns its keyword through EventBus rather than an activity
                // result, so this request code is not read anywhere in this fragment.
                getActivity().startActivityForResult(intent, 1);
            }
        });
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.RIGHT, true);
            }
        });
        lv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                keyword = "";
                // Picking a category clears the keyword, so the grid is filtered by category
                // alone.
                categoryId = mallClassifyAdapter.getItem(position).getId();
                drawerLayout.closeDrawer(Gravity.RIGHT, true);
                pageNo = 1;
                getData();
            }
        });
        ll_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ll_total row clears both filters and reloads all goods from page 1.
                keyword = "";
                categoryId = -1;
                pageNo = 1;
                drawerLayout.closeDrawer(Gravity.RIGHT, true);
                getData();
            }
        });

    }

    private void getClassify() {
        String url = "v1/mallgoods/MallGoodsCategoryList";
        // Sends the request with no body, and its reply is routed by the "classify" tag.
        StringPostGetRequest.postRequest("post", url, "classify", getActivity(), null, this, this);
    }

    private void getData() {
        loadingDialog.show();
        try {
            // UTF-8 is always available, so the catch is not reached. For example, "a b" becomes
            // "a+b", and an empty keyword stays empty.
            encodedKeyword = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For example, page 2 with no keyword and no category gives
        // v1/mallgoods/GetMallGoodsList?pageNo=2&pageSize=30&keyword=&categoryId=-1.
        String url = "v1/mallgoods/GetMallGoodsList?pageNo=" + pageNo + "&pageSize=30&keyword=" + encodedKeyword + "&categoryId=" + categoryId;
        StringPostGetRequest.postRequest("get", url, "down", getActivity(), null, this, this);
    }

    @Override
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        // A failed load-more stops both refresh indicators and steps pageNo back to the page
        // already shown.
        if (type.equals("down")) {
            if (pageNo > 1) {
                mRefreshLayout.finishLoadmore();
                mRefreshLayout.finishRefreshing();
                pageNo--;
            }
        }
        // Also runs after a step back from 2 to 1, and for "classify" failures while on page 1.
        // Stopping indicators that are not running is repeated work, but it is harmless.
        if (pageNo == 1) {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefreshing();

        }
        DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        // Only "down" dismisses the dialog, because getClassify never shows it.
        if (type.equals("down")) {
            loadingDialog.dismiss();
            if (response.optString("success").equals("true")) {
                Gson gson = new Gson();
                List<MallGoodsListBean> bean = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<MallGoodsListBean>>() {
                }.getType());
                // Page 1 replaces the grid contents, and later pages append to them.
                if (pageNo == 1) {
                    recyShopAdapter.clearListData();
                }
                if (bean.size() > 0 && bean != null) {
                    tv_nodata.setVisibility(View.GONE);
                    recyShopAdapter.addListData(bean);
                    recyShopAdapter.notifyDataSetChanged();
                } else {
                    // An empty reply shows the no-data text only if the adapter now holds nothing.
                    // For example, a search with no matches on page 1 shows it, while an empty
                    // page 3 after 60 items does not.
                    if (recyShopAdapter.getListData().size() <= 0) {
                        tv_nodata.setVisibility(View.VISIBLE);
                    } else {
                        tv_nodata.setVisibility(View.GONE);
                    }
                }
                // Redraws the grid when page 1 cleared the adapter and the reply was empty, since
                // the branch above does not notify in that case.
                if (bean.size() == 0) {
                    recyShopAdapter.notifyDataSetChanged();
                }
                mRefreshLayout.finishRefreshing();
                mRefreshLayout.finishLoadmore();
            } else {
                mRefreshLayout.finishRefreshing();
                mRefreshLayout.finishLoadmore();
                // A server-reported failure steps the page back and shows the server's
                // exceptioninfo text. getString throws a JSONException out of this method if that
                // field is missing.
                pageNo--;
                DialogUtils.showShortToast(getActivity(), response.getString("exceptioninfo"));
            }
        } else if (type.equals("classify")) {
            if (response.optString("success").equals("true")) {
                Gson gson = new Gson();
                List<MallGoodsClassifyBean> bean = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<MallGoodsClassifyBean>>() {
                }.getType());
                // The category list is replaced as a whole each time it loads, never appended to.
                mallClassifyAdapter.clearListData();
                mallClassifyAdapter.addListData(bean);
                mallClassifyAdapter.notifyDataSetChanged();
            } else {
                DialogUtils.showShortToast(getActivity(), response.getString("exceptioninfo"));
            }
        }
    }

}
