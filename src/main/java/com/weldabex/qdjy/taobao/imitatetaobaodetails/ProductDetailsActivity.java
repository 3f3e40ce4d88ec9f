/*
 * Shows a product's details and lets the user pick a spec, add it to the cart or buy it now. Each
 * resume fetches the goods record; its reply builds the two detail fragments once, then asks for
 * the SKU of the current spec path and for the cart count. Every reply except buy-now's comes back
 * through processingDatas, which branches on the tag given to StringPostGetRequest. The "down" and
 * "default" replies fill the shared state that the spec popup needs before it can open: model,
 * price, stock, integral and flagSingle. The SKU chosen there is what add-to-cart and buy-now
 * send.
 */
package com.weldabex.qdjy.taobao.imitatetaobaodetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHshopcar.ShopCarActivity;
import com.weldabex.qdjy.ZHshopcar.ZHConfirmOrder;
import com.weldabex.qdjy.ZHshopcar.bean.Confirm;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.taobao.model.HotProductModel;
import com.weldabex.qdjy.taobao.view.DragLayout;
import com.weldabex.qdjy.taobao.view.PopupwindowShopCardAdd;
import com.weldabex.qdjy.taobao.view.ToastUtil;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 仿淘宝商品详情界面
 */
public class ProductDetailsActivity extends FragmentActivity implements NetWorkError, NetworkSuccessCallBack {


    private DragLayout draglayout;
    public HotProductModel model;
    private View shopcar;
    DetailsTopInfosFragment mFragmentTop;
    DetailsBottomInfosFragment mFragmentBottom;

    private Badge badge;
    LinearLayout mTxtShopcar_Btn;
    private LinearLayout mTxtBtnfollow;
    private ImageView mImgFollow;
    private boolean focustag;
    public  LinearLayout mLayoutVisibleBackground;
    PopupwindowShopCardAdd popWindow;
    private ImageView back;

    private LinearLayout ll_pay;
    private LinearLayout ll_unpay;

    private int goodsId;

    /**
     * Spec path sent to the SKU query and to the popup: first the "key2" intent extra, then the
     * chosen spec key, then the AttrSpecPath returned by the "default" reply.
     */
    public String key2;
    /**
     * Chosen spec value passed to the top fragment's setSpec after each "default" reply; it starts
     * as the "key1" intent extra.
     */
    private String key1;
    public String mGoodsCommonid;
    private Confirm confirm;
    private String price;
    private String integral;
    /**
     * isDel and isUp describe the current SKU from the "default" reply; mainIsUp comes from the
     * goods record and picks which bottom bar is shown.
     */
    private boolean isDel;
    private boolean isUp;
    private boolean mainIsUp;
    private String stock;
    /**
     * Id of the SKU from the latest "default" reply; it stays 0 until one arrives and is what
     * add-to-cart and buy-now send.
     */
    private int skuId;
    private LoadingDialog loadingDialog;
    String goodsSpecValue;
    private String TAG_FLAG = "GO_TO_SHOPCAR";
    public HotProductModel mSingleModel = new HotProductModel();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Saved fragments are not restored (e.g. after the phone is turned): they need model, which
        // is not saved, and onResume loads the goods again and initView adds the fragments anew.
        super.onCreate(null);
        setContentView(R.layout.activity_product_details);
        // Falls back to 0 when the extra is absent, and that 0 then goes into every goods URL.
        goodsId = getIntent().getIntExtra("goodsId", 0);
        key2 = getIntent().getStringExtra("key2");
        key1 = getIntent().getStringExtra("key1");
        mLayoutVisibleBackground = (LinearLayout) findViewById(R.id.all_choice_layout);

        // Created with a count of 0 but only attached to the cart icon when a "cartCount" reply
        // succeeds.
        badge = new QBadgeView(this).setBadgeNumber(0);
        loadingDialog = new LoadingDialog(this, "正在加载...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes price, stock and cart count after returning from the
        // cart or order screens; setListener simply replaces the same click listeners each time.
        getData();
        setListener();
    }

    /**
     * 获取购物车的数量
     */
    private void getCartCount() {
        String url = "v1/ShopCart/getCartCount";
        // The user id comes from preferences and is "" when none is stored; the reply is tagged
        // "cartCount".
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        StringPostGetRequest.postRequest("get", url, "cartCount", this, jsonObject, this, this);
    }

    /**
     * 获取商品详情数据
     */
    private void getData() {
        // Dismissed when the "default" reply arrives, when the "down" reply fails, or on a network error.
        loadingDialog.show();
        String url = "v1/mallgoods/GetMallGoodsInfo?goodsid=" + goodsId;
        new StringPostGetRequest();
        StringPostGetRequest.postRequest("get", url, "down", this, null, this, this);
    }

    /**
     * 获取默认的数量，库存等值
     */
    private void getDefaultPrice(String goodsSpecValue) {
        // key2 holds the requested spec key until the reply replaces it with the server's
        // AttrSpecPath; the reply is tagged "default".
        key2 = "";
        key2 = goodsSpecValue;
        String url = "v1/mallgoods/GetMallGoodsSkuInfo?goodsid=" + goodsId + "&skuspec=" + goodsSpecValue;
        new StringPostGetRequest();
        StringPostGetRequest.postRequest("get", url, "default", this, null, this, this);
    }

    /**
     * 加入购物车或是立即购买
     */
    private void setListener() {
        findViewById(R.id.put_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view is kept as the popup's anchor; add-to-cart and the off-shelf
                // bar pass true to showAsDropDown, buy-now passes false.
                viewCache = v;
                clickShowPopupwindow(true);
            }
        });

        findViewById(R.id.buy_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewCache = v;
                clickShowPopupwindow(false);
            }
        });

        findViewById(R.id.ll_unpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewCache = v;
                clickShowPopupwindow(true);
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.shopcar_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ProductDetailsActivity.this, ShopCarActivity.class);
                // The cart screen is started for a result, but the badge is refreshed by onResume
                // reloading the data.
                startActivityForResult(intent, 0);
            }
        });
    }

    public void selectTopInfos(View v) {
        // Whatever view triggers it, the popup is anchored to the buy-now button and opened with
        // flag true.
        viewCache = findViewById(R.id.buy_now);
        clickShowPopupwindow(true);
    }

    /*弹开popupwindow*/
    public void clickShowPopupwindow(boolean flag) {
        // Before the details and SKU responses arrive (model or price null), or with no spec keys
        // and flagSingle unset, nothing opens.
        if (model == null || price == null || model.getItemKeyInfo().size() == 0 && !flagSingle) {
            flagSingle = false;
        } else {
            // A new popup is built on every open from the current state; the description and
            // quantity are read from the top fragment, which initView has created whenever model
            // is set.
            popWindow = new PopupwindowShopCardAdd(this, "", "", model.getItemKeyInfo(), model.getItemValInfo(), price, integral, mFragmentTop.mTxtDes.getText().toString(), model.getGoodsPic(), stock, key2, mFragmentTop.mGoodsNum.getText().toString(), isDel, isUp);
            //回调
            popWindow.setOnItemClickListener(new PopupwindowShopCardAdd.OnItemClickListener() {
                @Override
                public void onClickOKPop(String number) {
                    clickPopMethod(number);//加入购物车
                }

                @Override
                public void onSpecChosen(String goodsSpecKey, String goodsSpecValue) {
                    //校验指定的属性
                    key1 = "";
                    // The chosen value is kept for the top fragment, while the key starts a new
                    // SKU query whose reply refreshes the popup and the fragment.
                    key1 = goodsSpecValue;
                    getDefaultPrice(goodsSpecKey);
                }

                @Override
                public void onPopupDismissed() {
                    mLayoutVisibleBackground.setVisibility(View.GONE);//把覆盖背景文件去除
                }

                @Override
                public void onClickBuyNow(String number) {
                    buyNow(number);
                }

                @Override
                public void onClickGoodsNum(String num, boolean isShow) {
                    if (mFragmentTop != null) {
                        mFragmentTop.setGoodsNum(num, isShow);
                    }
                }
            });

            //绘制背景文件
            mLayoutVisibleBackground.setVisibility(View.VISIBLE);

            //显示popwindow
            popWindow.showAsDropDown(viewCache, flag);

            try {
                // The current SKU values are pushed again after showing; any exception is only
                // printed, so the popup stays open.
                popWindow.setNumber(stock, price, integral, isDel, isUp, mainIsUp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clickPopMethod(String number) {
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        // skuId is the last SKU loaded, and the quantity string from the popup goes into the URL
        // as given; the reply is tagged "shopcar".
        String url = "v1/ShopCart/AddCartInfo?userid=" + userId + "&skuid=" + skuId + "&num=" + number;
        new StringPostGetRequest();
        StringPostGetRequest.postRequest("post", url, "shopcar", this, null, this, this);
    }

    public void buyNow(final String number) {
        // Every reply path below dismisses this dialog: success, server failure and network error.
        loadingDialog.show();
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        String url = "v1/MallGoods/GetMallGoodsBuildBuyNowReadyOrder?userid=" + userId + "&skuid=" + skuId + "&qty=" + number;
        new StringPostGetRequest();
        // The request uses its own success and error callbacks, so its replies never reach
        // processingDatas.
        StringPostGetRequest.postRequest("get", url, "goBugs", this, null, new NetworkSuccessCallBack() {
            @Override
            public void processingDatas(String type, JSONObject response) throws JSONException {
                if (type.equals("goBugs")) {
                    if (response.optString("success").equals("true")) {
                        // The popup is closed before the order screen opens; the parsed Confirm
                        // travels as an extra together with the SKU id and the quantity.
                        popWindow.dismiss();
                        Gson gson = new Gson();
                        confirm = gson.fromJson(response.getString("data"), Confirm.class);
                        Intent intent = new Intent(ProductDetailsActivity.this, ZHConfirmOrder.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("skuId", skuId);
                        intent.putExtra("qty", number);
                        intent.putExtra("confirm", confirm);
                        loadingDialog.dismiss();
                        startActivity(intent);
                    } else {
                        loadingDialog.dismiss();
                        ToastUtil.getInstance().toastInCenter(ProductDetailsActivity.this, response.getString("exceptioninfo"));
                    }
                }
            }
        }, new NetWorkError() {
            @Override
            public void netWork(String type, String code) {
                loadingDialog.dismiss();
                DialogUtils.showShortToast(ProductDetailsActivity.this, "服务器繁忙请稍后尝试");
            }
        });
    }


    /**
     * False until the first successful "default" reply; it lets goods with no spec keys open the
     * popup.
     */
    private boolean flagSingle;

    /**
     * Anchor view for the popup, set by each click handler just before the popup is opened.
     */
    View viewCache;

    /**
     * 初始化view
     */
    private void initView() {
        if (mFragmentTop == null) { // once only: onResume reloads the goods on every resume
        mFragmentTop = new DetailsTopInfosFragment();
        // The bottom fragment takes its details from model, so this must run after the "down"
        // reply has been parsed.
        mFragmentBottom = new DetailsBottomInfosFragment(model.getGoodsDetails());
        mTxtShopcar_Btn = (LinearLayout) findViewById(R.id.shopcar_btn);
        shopcar = findViewById(R.id.shopcar);
        back = (ImageView) findViewById(R.id.back);
        try {
            // commit throws IllegalStateException once the state has been saved; it is caught here
            // so a late reply cannot crash the screen.
            getSupportFragmentManager().beginTransaction().add(R.id.activity_product_details_first, mFragmentTop).add(R.id.activity_product_details_second, mFragmentBottom).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
        DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
            }
        };
        draglayout = (DragLayout) findViewById(R.id.draglayout);
        draglayout.setNextPageListener(nextIntf);
        ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
        ll_unpay = (LinearLayout) findViewById(R.id.ll_unpay);
        // Runs on every "down" reply, so the bar follows the latest listing flag: ll_pay when the
        // goods are up, otherwise ll_unpay, which still opens the popup.
        if (mainIsUp) {
            ll_pay.setVisibility(View.VISIBLE);
            ll_unpay.setVisibility(View.GONE);
        } else {
            ll_pay.setVisibility(View.GONE);
            ll_unpay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        DialogUtils.showShortToast(this, "服务器繁忙请稍后尝试");
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        // On success the order matters: initView must create mFragmentTop before the SKU reply
        // updates it, and the loading dialog stays up until that "default" reply.
        if (type.equals("down")) {
            if (response.optString("success").equals("true")) {
                Gson gson = new Gson();
                model = gson.fromJson(response.getString("data"), HotProductModel.class);
                mainIsUp = model.isIsUp();
                initView();
                getDefaultPrice(key2);
                getCartCount();
            } else {
                loadingDialog.dismiss();
                DialogUtils.showShortToast(this, response.getString("exceptioninfo"));
            }
        } else if (type.equals("default")) {
            if (response.optString("success").equals("true")) {
                JSONObject data = response.getJSONObject("data");
                // These keys are read with getString and getBoolean, so a missing one throws
                // JSONException before the dialog is dismissed.
                stock = data.getString("Stock");
                price = data.getString("Price");
                integral = data.getString("Integral");
                isDel = data.getBoolean("IsDel");
                isUp = data.getBoolean("IsUp");
                key2 = "";
                key2 = data.getString("AttrSpecPath");
                skuId = data.getInt("Id");
                flagSingle = true; // lets goods with no spec keys open the popup (cart, buy now)
                loadingDialog.dismiss();
                if (popWindow != null) {
                    // Loading a new SKU resets the popup's quantity to 1 before its stock and
                    // price are refreshed.
                    popWindow.goodsNum = "1";
                    popWindow.setNumber(stock, price, integral, isDel, isUp, mainIsUp);
                }
                if (mFragmentTop != null) {
                    // The price block is updated only when all three values are present; the spec
                    // text only when a value has been chosen.
                    if (price != null & stock != null & integral != null) {
                        mFragmentTop.setData(price, stock, integral);
                    }
                    if (key1 != null) {
                        mFragmentTop.setSpec(key1);
                    }
                }
            } else {
                loadingDialog.dismiss();
            }
        } else if (type.equals("shopcar")) {
            if (response.optString("success").equals("true")) {
                ToastUtil.getInstance().toastInCenter(this, "成功加入购物车");
                // After a successful add the popup closes and the count is fetched again so the
                // badge shows the new total.
                popWindow.dismiss();
                getCartCount();
            } else {
                ToastUtil.getInstance().toastInCenter(this, response.getString("exceptioninfo"));
            }
        } else if (type.equals("cartCount")) {
            if (response.optString("success").equals("true")) {
                // The data string must parse as an integer, or parseInt throws; the badge is
                // re-bound to the cart icon with its offset and text size on each reply.
                badge.bindTarget(shopcar).setGravityOffset(0, -5, false).setBadgeTextSize(18, false).setBadgeNumber(Integer.parseInt(response.getString("data")));
            } else {
                ToastUtil.getInstance().toastInCenter(this, response.getString("exceptioninfo"));
            }
        }

    }
}
