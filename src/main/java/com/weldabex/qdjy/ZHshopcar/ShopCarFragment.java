/*
 * Shows the signed-in user's shopping cart as a pull-to-refresh list of groups, each group row
 * holding a nested swipeable list of cart lines, and keeps check state, quantities and totals in
 * step with the server. Each change is sent to a cart endpoint whose success reply carries a
 * "price+coins" string that setPrice writes into the footer. setTotal recomputes local state from
 * the adapter's list: checked ids, item count, select-all box, off-shelf flag and bar visibility.
 * Loading starts in onResume, which triggers the refresh that calls getCartList; its reply
 * replaces the adapter data and runs setTotal and calcAmountFromService. Checkout reads the cartId
 * and isPullOff fields that setTotal left behind and, when allowed, builds a ready order and opens
 * the confirm screen.
 */
package com.weldabex.qdjy.ZHshopcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.MainActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHaddress.adapter.ViewHolderListAdapter;
import com.weldabex.qdjy.base.BaseFragment;
import com.weldabex.qdjy.ZHshopcar.bean.CartBean;
import com.weldabex.qdjy.ZHshopcar.bean.CartBean.ListInfoBean;
import com.weldabex.qdjy.ZHshopcar.bean.Confirm;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.controls.MyCustomTitleBar;
import com.weldabex.qdjy.controls.swipelistview.MySwipeMenuListView;
import com.weldabex.qdjy.controls.swipelistview.SwipeMenu;
import com.weldabex.qdjy.controls.swipelistview.SwipeMenuCreator;
import com.weldabex.qdjy.controls.swipelistview.SwipeMenuItem;
import com.weldabex.qdjy.controls.swipelistview.SwipeMenuListView;
import com.weldabex.qdjy.getui.util.DialogUtil;
import com.weldabex.qdjy.getui.util.UIUtil;
import com.weldabex.qdjy.taobao.imitatetaobaodetails.ProductDetailsActivity;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.HttpCode;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh listener and as the success and error handler for the cart-list request;
 * every other request in this class gets its own anonymous handlers.
 */
public class ShopCarFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, NetWorkError, NetworkSuccessCallBack {

    private Button btnCheckout;
    private CheckBox chk_SelectAll;
    /**
     * Group-row adapter whose list data is what setTotal and all the click handlers read and
     * change.
     */
    private GroupAdapter groupAdapter;
    private LinearLayout layout_bottom;
    private ListView listGroup;
    private LinearLayout ll_no_data;
    private LoadingDialog loadingDialog;
    /**
     * Parsed group list from the last successful "cartList" reply; calcAmountFromService walks it,
     * and it stays null until the first load succeeds.
     */
    private List<CartBean> mCartData;
    private PullToRefreshListView mPullListView;
    MyCustomTitleBar mTitleBar;
    private TextView txt_number_total;
    private TextView txt_price_integral;
    private TextView txt_price_total;

    private HashMap<String, String> mapGoodsChecked = new HashMap<String, String>();
    /**
     * Comma-joined ids of the checked lines, rebuilt by setTotal; an empty string means nothing is
     * checked and checkout is refused.
     */
    private String cartId = "";
    /**
     * Taken from the "isShowBack" argument and used only to decide whether the back button shows.
     */
    private boolean isShowBack = true;
    /**
     * Recomputed by setTotal over every line in the cart, checked or not; while true, checkout is
     * blocked.
     */
    private boolean isPullOff = false;   //购物车中是否有已下架商品


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title bar must be found before setIsShowLeftButton runs below, because that method
        // reads mTitleBar.
        View view = inflater.inflate(R.layout.fragment_shopcar, container, false);
        mTitleBar = (MyCustomTitleBar) view.findViewById(R.id.title_bar);
        mTitleBar.mGetBtnRight().setText("清空");
        Bundle arguments = getArguments();
        // When arguments exist but lack "isShowBack", getBoolean returns false and the back button
        // is hidden; only a null Bundle falls back to showing it.
        if (arguments != null) {
            isShowBack = arguments.getBoolean("isShowBack");
            if (isShowBack) {
                setIsShowLeftButton(View.VISIBLE);
            } else {
                setIsShowLeftButton(View.GONE);
            }
        } else {
            setIsShowLeftButton(View.VISIBLE);
        }

        // Shared dialog shown by goConfirm and dismissed on each of its reply paths.
        loadingDialog = new LoadingDialog(getActivity(), "正在提交...");

        layout_bottom = (LinearLayout) view.findViewById(R.id.layout_bottom);
        // Hidden until setTotal finds at least one group, so an empty or not-yet-loaded cart shows
        // no checkout bar.
        layout_bottom.setVisibility(View.GONE);
        txt_price_integral = (TextView) view.findViewById(R.id.txt_price_integral);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);

        mTitleBar.mGetBtnRight().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Clearing needs confirmation; only the "yes" path sends the request.
                DialogUtil.alertIosDialog(getActivity(), "系统提示", "确定要清空购物车吗？", new DialogUtil.DialogAlertListener() {
                    public void yes() {
                        // A missing stored id yields "" and is still sent in the query string of a
                        // POST with no body.
                        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
                        String url = "v1/ShopCart/DelAllCartInfo?userid=" + userId;
                        new StringPostGetRequest().postRequest("post", url, "delAllCartInfo", getActivity(), null, new NetworkSuccessCallBack() {
                            public void processingDatas(String type, JSONObject response) throws JSONException {
                                if (type.equals("delAllCartInfo")) {
                                    if (response.optString("success").equals("true")) {
                                        // The local list is emptied before setTotal, so setTotal
                                        // hides the bottom bar and clear button and shows the
                                        // empty-cart view; the reply string then resets the footer
                                        // totals.
                                        ShopCarFragment.this.groupAdapter.clearListData();
                                        ShopCarFragment.this.groupAdapter.notifyDataSetChanged();
                                        ShopCarFragment.this.setTotal();
                                        ShopCarFragment.this.setPrice(response.getString("data"));
                                        return;
                                    }
                                    DialogUtils.showShortToast(ShopCarFragment.this.getActivity(), response.getString("exceptioninfo"));
                                }
                            }
                        }, new NetWorkError() {
                            public void netWork(String type, String code) {
                                DialogUtils.showShortToast(ShopCarFragment.this.getActivity(), "服务器繁忙请稍后尝试");
                            }
                        });
                    }
                });
            }
        });
        this.btnCheckout = (Button) view.findViewById(R.id.btn);
        this.btnCheckout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Checks run in order: nothing checked, then any off-shelf line, and only then the
                // order request; cartId and isPullOff are as setTotal last left them.
                if (!TextUtils.isEmpty(ShopCarFragment.this.cartId)) {
                    if(isPullOff){
                        //有失效商品
                        UIUtil.doToast("您勾选的商品中存在已下架的商品");
                    }else {
                        ShopCarFragment.this.goConfirm();
                    }
                }else {
                    UIUtil.doToast("请先选择要购买的商品");
                }
            }
        });
        this.chk_SelectAll = (CheckBox) view.findViewById(R.id.chk_selectAll);
        this.chk_SelectAll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The box has already toggled when the click arrives, so its isChecked is the new
                // state applied to every row.
                CheckBox chk = (CheckBox) v;
                if (ShopCarFragment.this.groupAdapter != null) {
                    List<CartBean> items = ShopCarFragment.this.groupAdapter.getListData();
                    int totalNum = 0;
                    String cartIds = "";
                    // Every group and every line is set, and every line's id and quantity is
                    // collected whether or not it was checked before, so the request covers the
                    // whole cart.
                    for (CartBean item : items) {
                        item.setChecked(chk.isChecked());
                        for (CartBean.ListInfoBean goods : item.getListInfo()) {
                            totalNum += goods.getCarts().getGoodsNum();
                            cartIds = cartIds + "," + goods.getCarts().getId();
                            goods.getCarts().setIsChecked(chk.isChecked());
                        }
                    }
                    // Each id was added with a leading comma; dropping the first character turns
                    // ",3,5" into "3,5". An empty cart leaves "" and skips this.
                    if (cartIds.length() > 1) {
                        cartIds = cartIds.substring(1);
                    }
                    // setTotal, run next, rewrites this count from the checked lines only; after
                    // unchecking all it shows "共0件".
                    ShopCarFragment.this.txt_number_total.setText("共" + totalNum + "件");
                    ShopCarFragment.this.setTotal();
                    // The request runs asynchronously; the footer prices change only when its
                    // success reply reaches setPrice.
                    String url = "v1/ShopCart/DoCheckCartInfo?cartIds=" + cartIds + ("&isCheck=" + chk.isChecked());
                    new StringPostGetRequest().postRequest("post", url, "doCheckCartInfo", ShopCarFragment.this.getActivity(), null, new NetworkSuccessCallBack() {
                        public void processingDatas(String type, JSONObject response) throws JSONException {
                            if (type.equals("doCheckCartInfo")) {
                                if (response.optString("success").equals("true")) {
                                    ShopCarFragment.this.setPrice(response.getString("data"));
                                    return;
                                }
                                DialogUtils.showShortToast(ShopCarFragment.this.getActivity(), response.getString("exceptioninfo"));
                            }
                        }
                    }, new NetWorkError() {
                        public void netWork(String type, String code) {
                            DialogUtils.showShortToast(ShopCarFragment.this.getActivity(), "服务器繁忙请稍后尝试");
                        }
                    });
                    // The redraw runs right after sending, without waiting for the reply, so the
                    // boxes show the local change even if the server later refuses it.
                    ShopCarFragment.this.groupAdapter.notifyDataSetChanged();
                }
            }
        });
        this.txt_price_total = (TextView) view.findViewById(R.id.txt_price_total);
        this.txt_number_total = (TextView) view.findViewById(R.id.txt_number_total);
        this.mPullListView = (PullToRefreshListView) view.findViewById(R.id.pullrefresh_lv);
        // Only pulling from the top refreshes, so onPullUpToRefresh is never reached.
        this.mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        setPullToRefreshLabel();
        this.mPullListView.setOnRefreshListener(this);
        // Group rows live in the list inside the pull-to-refresh wrapper, and the adapter is
        // attached to that inner list.
        this.listGroup = this.mPullListView.getRefreshableView();
        this.groupAdapter = new GroupAdapter(getActivity());
        this.listGroup.setAdapter(this.groupAdapter);
        return view;
    }

    /**
     * Asks the server to build an order from the user's cart, sending only the user id, and opens
     * the confirm screen with the result. The loading dialog is shown first and dismissed on
     * success, on a refused reply and on a network error alike.
     */
    private void goConfirm() {
        loadingDialog.show();
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        String url = "v1/MallGoods/GetMallGoodsBuildReadyOrder";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest().postRequest("get", url, "goConfirm", getActivity(), jsonObject,
                new NetworkSuccessCallBack() {
                    //订单信息
                    private Confirm confirm;

                    @Override
                    public void processingDatas(String type, JSONObject response) throws JSONException {
                        if (type.equals("goConfirm")) {
                            if (response.optString("success").equals("true")) {
                                loadingDialog.dismiss();
                                Gson gson = new Gson();
                                confirm = gson.fromJson(response.getString("data"), Confirm.class);
                                // The parsed Confirm travels as an extra together with type 1,
                                // which requires Confirm to be Serializable or Parcelable.
                                Intent intent = new Intent(getActivity(), ZHConfirmOrder.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("confirm", confirm);
                                getActivity().startActivity(intent);
                            } else {
                                loadingDialog.dismiss();
                                DialogUtils.showShortToast(getActivity(), response.getString("exceptioninfo"));
                            }
                        }
                    }
                }, new NetWorkError() {
            @Override
            public void netWork(String type, String code) {
                loadingDialog.dismiss();
                DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");
            }
        });
    }

    /**
     * Only the header labels are set, matching the PULL_FROM_START mode.
     */
    private void setPullToRefreshLabel() {
        this.mPullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        this.mPullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        this.mPullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");
    }

    /**
     * Sets the back button's visibility and, when it ends up visible, makes a tap finish the host
     * activity; a hidden button gets no listener. Call it only after mTitleBar is assigned.
     */
    public void setIsShowLeftButton(int visible) {
        if (this.mTitleBar != null) {
            this.mTitleBar.mGetBtnLeft().setVisibility(visible);
        }
        if (this.mTitleBar.mGetBtnLeft().getVisibility() == View.VISIBLE) {
            this.mTitleBar.mGetBtnLeft().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ShopCarFragment.this.getActivity().finish();
                }
            });
        }
    }

    /**
     * Reloads the cart on every resume so changes made on other screens appear. The call is
     * delayed 500 ms through a Handler on the main thread; setRefreshing shows the header and, in
     * this library, leads to onPullDownToRefresh and so to getCartList.
     */
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ShopCarFragment.this.mPullListView.setRefreshing();
            }
        }, 500);
    }

    /**
     * Sets the footer totals after a reload. It scans mCartData for checked lines; when none are
     * checked it writes zero price and zero coins without contacting the server, otherwise it asks
     * GetTotalMoney for the user's total and passes the reply to setPrice.
     */
    private void calcAmountFromService() {
        String cartids = "";
        for (int i = 0; i < this.mCartData.size(); i++) {
            for (int k = 0; k < this.mCartData.get(i).getListInfo().size(); k++) {
                if (this.mCartData.get(i).getListInfo().get(k).getCarts().isIsChecked()) {
                    cartids = cartids + "," + this.mCartData.get(i).getListInfo().get(k).getCarts().getId();
                }
            }
        }
        // Example: no checked lines leaves cartids as "", so the footer reads "￥0.00" and
        // "0.00金币".
        if (cartids.length() < 1) {
            this.txt_price_total.setText("￥0.00");
            this.txt_price_integral.setText("0.00金币");
            return;
        }
        cartids.substring(1, cartids.length());
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        String url = "v1/ShopCart/GetTotalMoney";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest().postRequest("get", url, "getTotalMoney", getActivity(), jsonObject, new NetworkSuccessCallBack() {
            public void processingDatas(String type, JSONObject response) throws JSONException {
                if (type.equals("getTotalMoney")) {
                    if (response.optString("success").equals("true")) {
                        ShopCarFragment.this.setPrice(response.getString("data"));
                        return;
                    }
                    DialogUtils.showShortToast(ShopCarFragment.this.getActivity(), response.getString("exceptioninfo"));
                }
            }
        }, new NetWorkError() {
            public void netWork(String type, String code) {
                DialogUtils.showShortToast(ShopCarFragment.this.getActivity(), "服务器繁忙请稍后尝试");
            }
        });
    }

    /**
     * Rebuilds local state from the adapter's list: the checked-line count, the comma-joined
     * cartId, isPullOff, the select-all box and the visibility of the bottom bar, clear button and
     * empty view. It runs after each change to the list or its check flags and makes no request.
     */
    private void setTotal() {
        boolean isAll = true;
        // The main activity is asked to update its cart count only when its static INSTANCE is
        // set.
        if (MainActivity.INSTANCE != null) {
            MainActivity.INSTANCE.setShopCarNum();
        }
        List<CartBean> scShops = this.groupAdapter.getListData();
        int totalNum = 0;
        // Both are reset first, so a line unchecked or removed since the last run no longer
        // counts.
        this.cartId = "";
        this.isPullOff = false;
        // An empty list hides the bottom bar and the clear button; the count then stays 0 and
        // cartId stays "".
        if (scShops == null || scShops.size() <= 0) {
            this.mTitleBar.mGetBtnRight().setVisibility(View.GONE);
            this.layout_bottom.setVisibility(View.GONE);
        } else {
            this.layout_bottom.setVisibility(View.VISIBLE);
            this.mTitleBar.mGetBtnRight().setVisibility(View.VISIBLE);
            for (CartBean sc_shop : scShops) {
                List<ListInfoBean> scGoodses = sc_shop.getListInfo();
                if (scGoodses != null && scGoodses.size() > 0) {
                    for (ListInfoBean sc_goods : scGoodses) {
                        if (sc_goods.getCarts().isIsChecked()) {
                            totalNum += sc_goods.getCarts().getGoodsNum();
                            // Example: checked lines with ids 7 and 9 and quantities 2 and 1 give
                            // cartId "7,9" and "共3件".
                            if (TextUtils.isEmpty(this.cartId)) {
                                this.cartId = sc_goods.getCarts().getId();
                            } else {
                                this.cartId += "," + sc_goods.getCarts().getId();
                            }
                        }
                        // The flag is set for any line, checked or not, when its goods is not up,
                        // its sku is deleted, or its sku is not up; the child row shows its
                        // off-shelf label on the same rule.
                        if(sc_goods.getGoods().isIsUp()){
                            if(sc_goods.getSku().isIsDel()){
                                //商品对应规格货号不存在
                                isPullOff = true;
                            }else if(!sc_goods.getSku().isIsUp()){
                                //商品规格已下架
                                isPullOff = true;
                            }
                        }else {
                            //商品已下架
                            isPullOff = true;
                        }


                    }
                }
            }
        }
        this.txt_number_total.setText("共" + totalNum + "件");
        List<CartBean> items = this.groupAdapter.getListData();
        // The break leaves only the inner loop; once isAll is false it stays false. An empty cart
        // keeps isAll true, so the select-all box shows checked.
        for (CartBean item : items) {
            for (ListInfoBean goods : item.getListInfo()) {
                if (!goods.getCarts().isIsChecked()) {
                    isAll = false;
                    break;
                }
            }
        }
        // The empty view shows only when there are no groups at all.
        ll_no_data.setVisibility(View.GONE);
        if (items.size() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
        }
        this.chk_SelectAll.setChecked(isAll);
    }

    /**
     * Reached from the pull gesture and from setRefreshing in onResume.
     */
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getCartList();
    }

    /**
     * Requests the user's cart with a GET; the "cartList" tag routes the reply to this fragment's
     * processingDatas, and failures go to its netWork.
     */
    private void getCartList() {
        String url = "v1/ShopCart/GetCartList";
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest().postRequest("get", url, "cartList", getActivity(), jsonObject, this, this);
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    /**
     * Error handler for the cart-list request; it stops the refresh header so the list does not
     * stay in the refreshing state.
     */
    public void netWork(String type, String code) {
        this.mPullListView.onRefreshComplete();
        DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");
    }

    /**
     * Handles only the "cartList" reply. It replaces the adapter contents and recomputes local
     * state, then fetches server totals. The refresh header is completed on success and on
     * failure.
     */
    public void processingDatas(String type, JSONObject response) throws JSONException {
        if (type.equals("cartList")) {
            if (response.optString("success").equals("true")) {
                Gson gson = new Gson();
                // The "data" array is parsed into the group list; mCartData keeps it for
                // calcAmountFromService.
                this.mCartData = gson.fromJson(response.optJSONArray("data").toString(), new TypeToken<List<CartBean>>() {}.getType());
                this.groupAdapter.clearListData();
                this.groupAdapter.addListData(this.mCartData);
                this.groupAdapter.notifyDataSetChanged();
                // setTotal must run after the adapter holds the new data, because it reads the
                // adapter's list rather than mCartData.
                setTotal();
                calcAmountFromService();
                this.mPullListView.onRefreshComplete();
                return;
            }
            this.mPullListView.onRefreshComplete();
            DialogUtils.showShortToast(getActivity(), response.getString("exceptioninfo"));
        }
    }

    /**
     * Sets a line's quantity on the server. Values below 1 are ignored, so the minus button cannot
     * take a line below one. The local quantity changes only after the server confirms, then rows
     * and totals are redrawn; a refused reply or a network error changes nothing locally.
     */
    private void updateCarNumber(final ListInfoBean item, final int goodsNum) {
        if (goodsNum >= 1) {
            String url = "v1/ShopCart/DoCartBuyNum?cartId=" + item.getCarts().getId() + "&num=" + goodsNum;
            new StringPostGetRequest().postRequest("post", url, "updateCarNumber", getActivity(), null, new NetworkSuccessCallBack() {
                public void processingDatas(String type, JSONObject response) throws JSONException {
                    if (type.equals("updateCarNumber")) {
                        if (response.optString("success").equals("true")) {
                            ShopCarFragment.this.setPrice(response.getString("data"));
                            item.getCarts().setGoodsNum(goodsNum);
                            // Redrawing the groups rebuilds each nested list from the group
                            // models, so the new count appears in the line row.
                            ShopCarFragment.this.groupAdapter.notifyDataSetChanged();
                            ShopCarFragment.this.setTotal();
                            return;
                        }
                        DialogUtils.showShortToast(ShopCarFragment.this.getActivity(), response.getString("exceptioninfo"));
                    }
                }
            }, new NetWorkError() {
                public void netWork(String type, String code) {
                    DialogUtils.showShortToast(ShopCarFragment.this.getActivity(), "服务器繁忙请稍后尝试");
                }
            });
        }
    }

    //data格式为 价格+金币
    public void setPrice(String data) {
        // The reply joins price and coins with a literal "+", escaped for the regex; for
        // "12.5+300" the footer shows "￥12.50" and "300.00金币". Both parts must be present and
        // parse as numbers.
        String[] split = data.split("\\+");
        double price = Double.parseDouble(split[0]);
        double integral = Double.parseDouble(split[1]);
        this.txt_price_total.setVisibility(View.VISIBLE);
        this.txt_price_integral.setVisibility(View.VISIBLE);
        this.txt_price_total.setText("￥" + String.format("%.2f", price));
        this.txt_price_integral.setText(String.format("%.2f", integral) + "金币");
    }

    /**
     * Views of one cart-line row, filled by ChildAdapter.findView.
     */
    class ChildViewHolder {
        public CheckBox cb_child;
        public ImageView img;
        public ImageView img_add;
        public ImageView img_exclusive;
        public ImageView img_sub;
        public LinearLayout layoutPromotion;
        public TextView txtPromotion;
        public TextView txtPromotionType;
        public TextView txtSpec;
        public TextView txt_add;
        public TextView txt_name;
        public TextView txt_number;
        public TextView txt_orig;
        public TextView txt_price;
        public TextView txt_pull_off;    //商品下架显示

        public View viewLine;
    }

    /**
     * Views of one group row, including the nested swipe list for its lines.
     */
    class GroupViewHolder {
        public CheckBox cb_group;
        public MySwipeMenuListView list_initem;
        public TextView txt_shop_name;
        public TextView txt_shop_num_top;
        public TextView txt_shop_price;
    }

    /**
     * Adapter for group rows. Each refreshView builds a fresh ChildAdapter over the group's lines,
     * wires the group checkbox and the swipe-to-delete menu, and computes the group's count and
     * subtotal from its checked lines.
     */
    class GroupAdapter extends ViewHolderListAdapter<CartBean, GroupViewHolder> {
        public GroupAdapter(Context context) {
            super(context);
        }

        protected void findView(View convertView, GroupViewHolder holder, CartBean item) {
            holder.cb_group = (CheckBox) convertView.findViewById(R.id.cb_group);
            holder.list_initem = (MySwipeMenuListView) convertView.findViewById(R.id.list_initem);
            holder.txt_shop_name = (TextView) convertView.findViewById(R.id.txt_shop_name);
            holder.txt_shop_num_top = (TextView) convertView.findViewById(R.id.txt_shop_num_top);
            holder.txt_shop_price = (TextView) convertView.findViewById(R.id.txt_shop_price);
        }

        protected View getConvertView(CartBean item, LayoutInflater mInflater, int position) {
            // Inflated with a null root, so the layout's own root layout_ attributes are not
            // applied.
            return mInflater.inflate(R.layout.fragment_shopcar_listitem, null);
        }

        protected GroupViewHolder getHolder() {
            return new GroupViewHolder();
        }

        protected void refreshView(int position, final CartBean item, View convertView, GroupViewHolder holder) {
            // The group box is checked only when the group has at least one line and every line is
            // checked; a null or empty list leaves it unchecked.
            boolean isGroupCheck = false;
            List<ListInfoBean> goodsList = item.getListInfo();
            if (goodsList != null && goodsList.size() > 0) {
                isGroupCheck = true;
                for (ListInfoBean goods : goodsList) {
                    if (!goods.getCarts().isIsChecked()) {
                        isGroupCheck = false;
                        break;
                    }
                }
            }
            holder.cb_group.setChecked(isGroupCheck);
            // A new listener is set on each bind, so a recycled row always acts on the group it
            // currently shows.
            holder.cb_group.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String cartIds = "";
                    // Takes the state the box shows after the tap and copies it to every line. Ids
                    // are joined without a leading comma. The request is sent even when the group has no lines.
                    item.setChecked(((CheckBox) v).isChecked());
                    List<ListInfoBean> goodsList = item.getListInfo();
                    if (goodsList != null && goodsList.size() > 0) {
                        int i = 0;
                        while (i < goodsList.size()) {
                            goodsList.get(i).getCarts().setIsChecked(item.isChecked());
                            if (TextUtils.isEmpty(cartIds)) {
                                cartIds = goodsList.get(i).getCarts().getId();
                            } else {
                                cartIds = cartIds + "," + goodsList.get(i).getCarts().getId();
                            }
                            i = i + 1;
                        }
                        item.setListInfo(goodsList);
                        ShopCarFragment.this.groupAdapter.notifyDataSetChanged();
                        ShopCarFragment.this.setTotal();
                    }
                    String url = "v1/ShopCart/DoCheckCartInfo?cartIds=" + cartIds + "&isCheck=" + item.isChecked();
                    // The boxes and local totals are already updated above; only the footer price
                    // waits on this reply.
                    new StringPostGetRequest().postRequest("post", url, "doCheckCartInfo", ShopCarFragment.this.getActivity(), null, new NetworkSuccessCallBack() {
                        public void processingDatas(String type, JSONObject response) throws JSONException {
                            if (type.equals("doCheckCartInfo")) {
                                if (response.optString("success").equals("true")) {
                                    ShopCarFragment.this.setPrice(response.getString("data"));
                                    return;
                                }
                                DialogUtils.showShortToast(ShopCarFragment.this.getActivity(), response.getString("exceptioninfo"));
                            }
                        }
                    }, new NetWorkError() {
                        @Override
                        public void netWork(String type, String code) {
                            DialogUtils.showShortToast(ShopCarFragment.this.getActivity(), "服务器繁忙请稍后尝试");
                        }
                    });
                }
            });



            // A new nested adapter is built on every bind, so after
            // groupAdapter.notifyDataSetChanged each nested list shows its group's current lines.
            final ChildAdapter adapter = new ChildAdapter(ShopCarFragment.this.getActivity());
            adapter.addListData(item.getListInfo());



            // One red "删除" item of width 150 is the only menu entry, which is why index 0 is the
            // only case handled.
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(ShopCarFragment.this.getContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(255, 0, 0)));
                    deleteItem.setWidth(150);
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(14);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            };
            holder.list_initem.setMenuCreator(creator);


            holder.list_initem.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                // position is the line's index within this group's lines, captured for the reply;
                // the line, and the whole group when it was the last, are removed only after the
                // server confirms.
                public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    switch (index) {
                        case 0:
                            String url = "v1/ShopCart/DelCartInfo?cartId=" + item.getListInfo().get(position).getCarts().getId();
                            new StringPostGetRequest().postRequest("post", url, "delCartInfo", ShopCarFragment.this.getActivity(), null, new NetworkSuccessCallBack() {
                                public void processingDatas(String type, JSONObject response) throws JSONException {
                                    if (type.equals("delCartInfo")) {
                                        if (response.optString("success").equals("true")) {
                                            item.getListInfo().remove(position);
                                            // Dropping the emptied group keeps setTotal from
                                            // counting a group with no lines and lets the empty
                                            // view appear when the final line goes.
                                            if (item.getListInfo() == null || item.getListInfo().size() == 0) {
                                                ShopCarFragment.this.groupAdapter.getListData().remove(item);
                                            }
                                            ShopCarFragment.this.groupAdapter.notifyDataSetChanged();
                                            ShopCarFragment.this.setTotal();
                                            ShopCarFragment.this.setPrice(response.getString("data"));
                                            return;
                                        }
                                        DialogUtils.showShortToast(ShopCarFragment.this.getActivity(), response.getString("exceptioninfo"));
                                    }
                                }
                            }, new NetWorkError() {
                                public void netWork(String type, String code) {
                                    DialogUtils.showShortToast(ShopCarFragment.this.getActivity(), "服务器繁忙请稍后尝试");
                                }
                            });
                            break;
                    }
                    return false;
                }
            });
            holder.list_initem.setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);
            holder.list_initem.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
            holder.list_initem.setAdapter(adapter);



            holder.txt_shop_name.setText(getUnNullString(item.getGroupName(), ""));
            holder.txt_shop_name.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });
            // The subtotal counts the checked lines, summing count times sku
            // price. For 2 at 9.9 plus 1 at 5 it shows "小计：24.80".
            int number = 0;
            double price = 0.0;
            if (item.getListInfo() != null && item.getListInfo().size() > 0) {
                for (ListInfoBean sc_goods : item.getListInfo()) {
                    if (sc_goods.getCarts().isIsChecked()) {
                        number += sc_goods.getCarts().getGoodsNum();
                        price += sc_goods.getCarts().getGoodsNum() * sc_goods.getSku().getPrice();
                    }
                }
            }
            // For the example below the header count reads "3".
            holder.txt_shop_num_top.setText(number + "");
            holder.txt_shop_price.setText("小计：" + String.format("%.2f", price));
        }
    }

    /**
     * Adapter for the lines of one group. Each bind sets the check box, image, name, price and
     * coin texts, spec text, quantity buttons, the row tap that opens product details, and the
     * off-shelf label.
     */
    class ChildAdapter extends ViewHolderListAdapter<ListInfoBean, ChildViewHolder> {
        public ChildAdapter(Context context) {
            super(context);
        }

        protected void findView(View convertView, ChildViewHolder holder, ListInfoBean item) {
            holder.cb_child = (CheckBox) convertView.findViewById(R.id.cb_child);
            holder.img_sub = (ImageView) convertView.findViewById(R.id.img_sub);
            holder.img_add = (ImageView) convertView.findViewById(R.id.img_add);
            holder.txt_number = (TextView) convertView.findViewById(R.id.txt_number);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txtSpec = (TextView) convertView.findViewById(R.id.txt_sku);
            holder.txtPromotion = (TextView) convertView.findViewById(R.id.txt_promotion);
            holder.txtPromotionType = (TextView) convertView.findViewById(R.id.txt_promotiontype);
            holder.layoutPromotion = (LinearLayout) convertView.findViewById(R.id.layout_promotion);
            holder.img_exclusive = (ImageView) convertView.findViewById(R.id.img_exclusive);
            holder.txt_orig = (TextView) convertView.findViewById(R.id.txt_orig);


            holder.viewLine = convertView.findViewById(R.id.view_line);
            holder.txt_add = (TextView) convertView.findViewById(R.id.txt_add);


            holder.txt_pull_off = (TextView) convertView.findViewById(R.id.txt_pull_off);
        }

        protected View getConvertView(ListInfoBean item, LayoutInflater mInflater, int position) {
            return mInflater.inflate(R.layout.fragment_shopcar_listitem_item, null);
        }

        protected ChildViewHolder getHolder() {
            return new ChildViewHolder();
        }

        protected void refreshView(int position, final ListInfoBean item, View convertView, ChildViewHolder holder) {
            // Clearing all paint flags drops any flag a recycled view still carries;
            // anti-aliasing, cleared with them, is set back on the next line.
            holder.txtPromotion.setPaintFlags(0);
            holder.txtPromotion.getPaint().setAntiAlias(true);
            holder.cb_child.setChecked(item.getCarts().isIsChecked());


            // The model flag is flipped rather than read from the box. The groups are then redrawn
            // so the group box and subtotal follow, and setTotal updates the footer count and
            // checkout state before the server is told.
            holder.cb_child.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    item.getCarts().setIsChecked(!item.getCarts().isIsChecked());
                    ShopCarFragment.this.groupAdapter.notifyDataSetChanged();
                    ShopCarFragment.this.setTotal();
                    // This single-line request sends the cartId parameter, while the group and
                    // select-all paths send cartIds.
                    String url = "v1/ShopCart/DoCheckCartInfo?cartId=" + item.getCarts().getId() + "&isCheck=" + item.getCarts().isIsChecked();
                    new StringPostGetRequest().postRequest("post", url, "doCheckCartInfo", ShopCarFragment.this.getActivity(), null, new NetworkSuccessCallBack() {
                        public void processingDatas(String type, JSONObject response) throws JSONException {
                            if (type.equals("doCheckCartInfo")) {
                                if (response.optString("success").equals("true")) {
                                    ShopCarFragment.this.setPrice(response.getString("data"));
                                    return;
                                }
                                DialogUtils.showShortToast(ShopCarFragment.this.getActivity(), response.getString("exceptioninfo"));
                            }
                        }
                    }, new NetWorkError() {
                        public void netWork(String type, String code) {
                            DialogUtils.showShortToast(ShopCarFragment.this.getActivity(), "服务器繁忙请稍后尝试");
                        }
                    });
                }
            });



            // The image path is appended to HttpCode.IMAGE_URL; the default drawable shows while
            // loading and on error, and dontAnimate turns off Glide's transition.
            Glide.with(ShopCarFragment.this.getActivity()).load(HttpCode.IMAGE_URL + item.getGoods().getLogoPic()).centerCrop()
                    .placeholder(R.drawable.notify_default).error(R.drawable.notify_default).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.img);




            holder.txt_name.setText(getUnNullString(item.getGoods().getName(), ""));
            // All three are shown first so a recycled row does not keep a hidden state from
            // another item; the checks below hide what does not apply.
            holder.txt_orig.setVisibility(View.VISIBLE);
            holder.txt_price.setVisibility(View.VISIBLE);
            holder.txt_add.setVisibility(View.VISIBLE);

            // txt_add ends visible only when both price and coins are non-zero. Example: price 9.9
            // with 0 coins shows "￥9.90" alone; price 0 with 50 coins shows "50.00金币" alone.
            if (item.getSku().getPrice().doubleValue() == 0.0d) {
                holder.txt_price.setVisibility(View.GONE);
                holder.txt_add.setVisibility(View.GONE);
            } else {
                holder.txt_price.setText("￥" + String.format("%.2f", item.getSku().getPrice()));
            }
            if (item.getSku().getIntegral().doubleValue() == 0.0d) {
                holder.txt_add.setVisibility(View.GONE);
                holder.txt_orig.setVisibility(View.GONE);
            } else {
                holder.txt_orig.setText(String.format("%.2f", item.getSku().getIntegral()) + "金币");
            }

            // A tap on the row opens ProductDetailsActivity with the sku's item id, its key1 and
            // its spec path as extras.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(ShopCarFragment.this.getActivity(), ProductDetailsActivity.class);
                    intent.putExtra("goodsId", item.getSku().getItemId());
                    intent.putExtra("key2", item.getSku().getAttrSpecPath());
                    intent.putExtra("key1", item.getSku().getKey1());
                    ShopCarFragment.this.getActivity().startActivity(intent);
                }
            });
            holder.img_exclusive.setVisibility(View.GONE);
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.GONE);
            holder.layoutPromotion.setVisibility(View.GONE);
            holder.txt_number.setText(item.getCarts().getGoodsNum() + "");
            // key1 holds the spec text with "&nbsp;" entities; they are shown as plain spaces.
            holder.txtSpec.setText(item.getSku().getKey1().replace("&nbsp;"," "));
            // Plus and minus both go through updateCarNumber, which changes the count only after
            // the server accepts it; minus at quantity 1 asks for 0 and is ignored.
            holder.img_add.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ShopCarFragment.this.updateCarNumber(item, item.getCarts().getGoodsNum() + 1);
                }
            });
            holder.img_sub.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ShopCarFragment.this.updateCarNumber(item, item.getCarts().getGoodsNum() - 1);
                }
            });


            // Hidden first for recycled rows, then shown on the same off-shelf rule setTotal uses
            // for isPullOff.
            holder.txt_pull_off.setVisibility(View.GONE);
            if(item.getGoods().isIsUp()){
                if(item.getSku().isIsDel()){
                    //商品对应规格货号不存在
                    holder.txt_pull_off.setVisibility(View.VISIBLE);
                }else if(!item.getSku().isIsUp()){
                    //商品规格已下架
                    holder.txt_pull_off.setVisibility(View.VISIBLE);
                }
            }else {
                //商品已下架
                holder.txt_pull_off.setVisibility(View.VISIBLE);
            }


        }
    }
}
