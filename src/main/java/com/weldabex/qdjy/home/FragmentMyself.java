/*
 * Shows the signed-in account's profile page in one of two modes, chosen by the "mStatus"
 * argument: 1 for a shop account and 0 for a user account. onResume drives loading. It binds views
 * through initView and sends several GET requests. Their replies come back through
 * processingDatas, keyed by the type tag each request passed, and fill the name, avatar, balance,
 * gift count, points, consumption total and order badges. In shop mode the views are bound only
 * after the certification-status reply, because that reply decides which shop entries respond.
 * Stored preferences carry values between screens: IDs are read from them, and balances, bank
 * number and certification state are written back.
 */
package com.weldabex.qdjy.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.weldabex.qdjy.FixMyselfDataActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.TXSHOWActivity;
import com.weldabex.qdjy.ZHaddress.ZHMyDataActivity;
import com.weldabex.qdjy.ZHshopcar.ZHOrderActivity;
import com.weldabex.qdjy.ZHshopcar.bean.ZHOrderBean;
import com.weldabex.qdjy.activity.myself.ComplaintActivity;
import com.weldabex.qdjy.activity.myself.MallPayActivity;
import com.weldabex.qdjy.activity.myself.MyShopActivity;
import com.weldabex.qdjy.home.NotificationListActivity;
import com.weldabex.qdjy.activity.myself.QRCodeActivity;
import com.weldabex.qdjy.activity.myself.MySelfSettingActivity;
import com.weldabex.qdjy.activity.myself.BalanceActivity;
import com.weldabex.qdjy.activity.myself.ShopMyWalletActivity;
import com.weldabex.qdjy.activity.myself.ShopUserMySearchActivity;
import com.weldabex.qdjy.activity.myself.UploadHeadActivity;
import com.weldabex.qdjy.activity.myself.UserLoginActivity;
import com.weldabex.qdjy.activity.myself.ZHRechargeActivity;
import com.weldabex.qdjy.baidu.map.LocationApplication;
import com.weldabex.qdjy.base.BaseFragment;
import com.weldabex.qdjy.base.UIController;
import com.weldabex.qdjy.utils.SPUtils;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.HttpCode;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener and as the success and error callback for every request except
 * the order list, so a single processingDatas handles all of those replies.
 */
public class FragmentMyself extends BaseFragment implements View.OnClickListener, NetWorkError, NetworkSuccessCallBack {
    private TextView mNM;
    private TextView mTvID;
    private TextView mDet;
    private ImageView mImageView;
    private LinearLayout mSetting;
    private LinearLayout mExcel;
    private LinearLayout mShow;
    private TextView consumptionTv;
    private LinearLayout ll_consumption;
    /**
     * Holds the consumption total from the latest "money" reply; it becomes "0.0" when the server
     * sends an empty value.
     */
    private String consumption;
    private LinearLayout user_notice;
    private LinearLayout user_tuijian;
    private LinearLayout user_capital_search;
    private LinearLayout user_tx_search;
    private LinearLayout user_xiaofei_search;
    private LinearLayout user_complaint_search;
    /**
     * Holds the profile endpoint chosen by DownJia; the other request methods keep their endpoint
     * in a local variable instead.
     */
    private String url;
    /**
     * Stays false until the first full load has started; onResume and the "getrz" branch of
     * processingDatas both read and set it.
     */
    boolean isGetAnth;
    private TextView gift_tv;
    /**
     * Holds the is_seller value read by getGift, which uses it to choose between the user and shop
     * bonus endpoints.
     */
    private String isSeller;
    private String mId;
    private LinearLayout ll_shop;
    private LinearLayout ll_order;
    private View view_order1;
    private View view_order2;
    private TextView txt_order_all;
    private TextView txt_order_10;
    private TextView txt_order_20;
    private TextView txt_order_30;
    private LinearLayout layout_order_10;
    private LinearLayout layout_order_20;
    private LinearLayout layout_order_30;
    private LinearLayout layout_order_40;

    private LinearLayout shop_setting;
    private LinearLayout shop_certification;
    private LinearLayout shop_complaint;
    private LinearLayout shop_wallet;
    private LinearLayout shop_receive;
    private LinearLayout shop_search;
    private LinearLayout shop_data;
    private LinearLayout shop_notice;
    private ImageView img_shop_receive;
    private TextView txt_shop_receive;
    private LinearLayout shop_tx_search;
    private LinearLayout shop_df_search;
    private LinearLayout shop_my_balance;
    private LinearLayout shop_change;
    private TextView txt_shop_change;
    private LinearLayout shop_recharge_search;
    private LinearLayout shop_capital;
    private ScrollView mScrollView;
    private String uid;

    private RelativeLayout ll_header;
    private LinearLayout my_shop;
    private LinearLayout my_user;
    private LinearLayout ll_point;
    private TextView point_tv;
    private TextView txt_shop_certification;
    private LinearLayout shop_myself;
    private LinearLayout user_myself;
    private LinearLayout user_change;
    private ImageView img_vip_text;
    private ImageView img_vip_vip;
    private LinearLayout user_friend;
    private LinearLayout user_data;
    private LinearLayout user_asknow;
    private TextView txt_vip;
    private ImageView img_vip;
    /**
     * Cached copy of the stored certification flag, reloaded each time initView runs; onClick
     * gates shop entries on it, so it is only as fresh as the last initView call.
     */
    private boolean isRenzheng;
    private LinearLayout user_setting;
    private LinearLayout user_pay;
    private LinearLayout user_code;
    private LinearLayout user_search;
    private LinearLayout user_recharge;
    private LinearLayout shop_xiaofeiDF;
    private LinearLayout shop_balance;
    /**
     * Read once from the fragment arguments. onResume, initView and onClick treat 1 as shop mode
     * and anything else as user mode, while DownJia and getData treat 0 as user mode and anything
     * else as shop mode, so only 0 and 1 produce one consistent mode.
     */
    private int mStatus;
    private LinearLayout user_tx;
    private View view_shop_balance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without a parent and must be a ScrollView, because it is cast here
        // and later passed to initView as the view to search.
        ScrollView rootView = (ScrollView) inflater.inflate(R.layout.zh_activity_fragment_myself, null);
        mScrollView = rootView;
        // Bundle.getInt returns 0 when the key is absent, so a missing argument means user mode;
        // getArguments itself must not return null here.
        mStatus = getArguments().getInt("mStatus");
        return rootView;
    }


    /**
     * Looks up every view, applies the VIP and mode-specific visibility, and attaches click
     * listeners. In shop mode it runs again on every certification reply, re-reading the stored
     * flags each time. The mode sections (my_shop, ll_consumption and ll_shop, or the order row,
     * my_user and ll_point) are only ever set to visible here.
     */
    public void initView(View view) {
        mSetting = (LinearLayout) view.findViewById(R.id.fragment_myself_btn_setting);
        mExcel = (LinearLayout) view.findViewById(R.id.fragment_myself_btn_excel);
        mNM = (TextView) view.findViewById(R.id.fr_myself_tv_nm);
        mTvID = (TextView) view.findViewById(R.id.fr_myself_tv_ID);
        mImageView = (ImageView) view.findViewById(R.id.fr_myself_iv_img);
        consumptionTv = (TextView) view.findViewById(R.id.consumption_tv);
        gift_tv = (TextView) view.findViewById(R.id.gift_tv);
        mDet = (TextView) view.findViewById(R.id.fr_myself_tv_det);
        ll_header = (RelativeLayout) view.findViewById(R.id.ll_header);

        my_user = (LinearLayout) view.findViewById(R.id.my_user);
        ll_consumption = (LinearLayout) view.findViewById(R.id.ll_consumption);
        point_tv = (TextView) view.findViewById(R.id.point_tv);
        user_code = (LinearLayout) view.findViewById(R.id.user_code);
        user_data = (LinearLayout) view.findViewById(R.id.user_data);
        user_asknow = (LinearLayout) view.findViewById(R.id.user_asknow);
        user_search = (LinearLayout) view.findViewById(R.id.user_search);
        user_pay = (LinearLayout) view.findViewById(R.id.user_pay);
        user_friend = (LinearLayout) view.findViewById(R.id.user_friend);
        user_change = (LinearLayout) view.findViewById(R.id.user_change);
        img_vip = (ImageView) view.findViewById(R.id.img_vip);
        txt_vip = (TextView) view.findViewById(R.id.txt_vip);
        img_vip_text = (ImageView) view.findViewById(R.id.img_vip_text);
        img_vip_vip = (ImageView) view.findViewById(R.id.img_vip_vip);
        user_recharge = (LinearLayout) view.findViewById(R.id.user_recharge);

        my_shop = (LinearLayout) view.findViewById(R.id.my_shop);
        ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
        shop_certification = (LinearLayout) view.findViewById(R.id.shop_certification);
        txt_shop_certification = (TextView) view.findViewById(R.id.txt_shop_certification);
        shop_data = (LinearLayout) view.findViewById(R.id.shop_data);
        shop_wallet = (LinearLayout) view.findViewById(R.id.shop_wallet);
        shop_search = (LinearLayout) view.findViewById(R.id.shop_search);
        shop_receive = (LinearLayout) view.findViewById(R.id.shop_receive);
        shop_notice = (LinearLayout) view.findViewById(R.id.shop_notice);
        img_shop_receive = (ImageView) view.findViewById(R.id.img_shop_receive);
        txt_shop_receive = (TextView) view.findViewById(R.id.txt_shop_receive);
        ll_shop = (LinearLayout) view.findViewById(R.id.ll_shop);

        ll_order = (LinearLayout) view.findViewById(R.id.ll_order);
        view_order1 = view.findViewById(R.id.view_order1);
        view_order2 = view.findViewById(R.id.view_order2);
        txt_order_all = (TextView) view.findViewById(R.id.txt_order_all);
        layout_order_10 = (LinearLayout) view.findViewById(R.id.layout_order_10);
        layout_order_20 = (LinearLayout) view.findViewById(R.id.layout_order_20);
        layout_order_30 = (LinearLayout) view.findViewById(R.id.layout_order_30);
        layout_order_40 = (LinearLayout) view.findViewById(R.id.layout_order_40);
        txt_order_10 = (TextView) view.findViewById(R.id.txt_order_10);
        txt_order_20 = (TextView) view.findViewById(R.id.txt_order_20);
        txt_order_30 = (TextView) view.findViewById(R.id.txt_order_30);

        // The VIP flag in the "login" file is stored as a string. Only the exact text "false",
        // which is also the default when nothing is stored, hides the QR code entry; any other
        // text shows it together with the two VIP badges.
        if (((String) SPUtils.get(getActivity(), "login", "isVip", "false")).equals("false")) {
            user_code.setVisibility(View.GONE);
        } else {
            img_vip_text.setVisibility(View.VISIBLE);
            img_vip_vip.setVisibility(View.VISIBLE);
            user_code.setVisibility(View.VISIBLE);
        }
        // Read before the shop branch below and before any click can happen, so the certification
        // label and the click gating both use the value stored by the latest "getrz" reply.
        isRenzheng = (Boolean) SPUtils.get(getActivity(), "renzheng", "is_renzheng", false);
        // Must follow the findViewById calls above, because it dereferences every field they set.
        initClickListener();
        if (mStatus == 1) {
            my_shop.setVisibility(View.VISIBLE);
            ll_consumption.setVisibility(View.VISIBLE);
            ll_shop.setVisibility(View.VISIBLE);
            // isOfflineShop is also a string flag. The shop_receive icon and text appear only when
            // the shop is certified and the flag is exactly "true". Example: a certified shop with
            // "false" hides them, and an uncertified shop hides them whatever the flag says.
            String isOfflineShop = (String) SPUtils.get(getActivity(), "login", "isOfflineShop", "false");
            if (isRenzheng) {
                // Certified and uncertified shops get different labels on the certification entry;
                // onClick opens the same screen for both.
                txt_shop_certification.setText("店铺修改");
                if (isOfflineShop.equals("true")) {
                    img_shop_receive.setVisibility(View.VISIBLE);
                    txt_shop_receive.setVisibility(View.VISIBLE);
                } else {
                    img_shop_receive.setVisibility(View.GONE);
                    txt_shop_receive.setVisibility(View.GONE);
                }
            } else {
                txt_shop_certification.setText("店铺认证");
                img_shop_receive.setVisibility(View.GONE);
                txt_shop_receive.setVisibility(View.GONE);
            }
        } else {
            // User mode shows the order row with its two divider views, the user entries and the
            // points block.
            ll_order.setVisibility(View.VISIBLE);
            view_order1.setVisibility(View.VISIBLE);
            view_order2.setVisibility(View.VISIBLE);
            my_user.setVisibility(View.VISIBLE);
            ll_point.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Dispatches on the tapped view's ID. Shop entries that need certification check isRenzheng
     * and show a toast instead when it is false. The order entries all open the same order screen,
     * each with its own status extra.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fr_myself_iv_img:
                // Avatar uploads are gated on certification only in shop mode. Both branches
                // launch the same upload screen with request code 121.
                if (mStatus == 1) {
                    if (isRenzheng) {
                        Intent intent = new Intent(getActivity(), UploadHeadActivity.class);
                        startActivityForResult(intent, 121);
                    } else {
                        Toast.makeText(getActivity(), "请先进行店铺认证", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Intent intent = new Intent(getActivity(), UploadHeadActivity.class);
                    startActivityForResult(intent, 121);
                }
                break;
            case R.id.user_data:
                Intent intent = new Intent(getActivity(), ZHMyDataActivity.class);
                startActivity(intent);
                break;
            case R.id.user_asknow:
                Intent withdrawIntent = new Intent(getActivity(), TXSHOWActivity.class);
                // The withdraw screen receives type 1 as an extra.
                withdrawIntent.putExtra("type", 1);
                getActivity().startActivity(withdrawIntent);
                break;
            case R.id.user_search:
                Intent userSearchIntent = new Intent(getActivity(), ShopUserMySearchActivity.class);
                // Type 0 opens the search screen for a user; the shop_search entry sends type 1 to
                // the same screen.
                userSearchIntent.putExtra("type", 0);
                startActivity(userSearchIntent);
                break;
            case R.id.user_pay:
                Intent payIntent = new Intent(getActivity(), MallPayActivity.class);
                getActivity().startActivity(payIntent);
                break;
            case R.id.user_friend:
                UIController.toTuiJfRINDActivity(getActivity(), 2);
                break;
            case R.id.user_change:
                UIController.toOtherActivity(getActivity(), ComplaintActivity.class);
                break;
            case R.id.user_code:
                Intent qrCodeIntent = new Intent(getActivity(), QRCodeActivity.class);
                getActivity().startActivity(qrCodeIntent);
                break;
            // Unlike the shop entries below it, this one is not gated on isRenzheng.
            case R.id.shop_certification:
                UIController.toOtherActivity(getActivity(), MyShopActivity.class);
                break;
            case R.id.shop_data:
                if (isRenzheng) {
                    Intent shopDataIntent = new Intent(getActivity(), FixMyselfDataActivity.class);
                    // Sends code 2 to the data screen, and only for certified shops.
                    shopDataIntent.putExtra("code", 2);
                    startActivity(shopDataIntent);
                } else {
                    Toast.makeText(getActivity(), "请先进行店铺认证", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shop_wallet:
                if (isRenzheng) {
                    Intent walletIntent = new Intent(getActivity(), ShopMyWalletActivity.class);
                    startActivity(walletIntent);
                } else {
                    Toast.makeText(getActivity(), "请先进行店铺认证", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shop_search:
                if (isRenzheng) {
                    Intent shopSearchIntent = new Intent(getActivity(), ShopUserMySearchActivity.class);
                    shopSearchIntent.putExtra("type", 1);
                    startActivity(shopSearchIntent);
                } else {
                    Toast.makeText(getActivity(), "请先进行店铺认证", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shop_notice:
                Intent noticeIntent = new Intent(getActivity(), NotificationListActivity.class);
                getActivity().startActivity(noticeIntent);
                break;
            // Not gated here; initView shows this entry's icon and text only for certified offline
            // shops.
            case R.id.shop_receive:
                Intent balanceIntent = new Intent(getActivity(), BalanceActivity.class);
                getActivity().startActivity(balanceIntent);
                break;
            case R.id.fragment_myself_btn_setting://设置
                UIController.toOtherActivity(getActivity(), MySelfSettingActivity.class);
                break;
            case R.id.fragment_myself_btn_excel:  //退出

                // Logout ends the app's tracked activities through LocationApplication, wipes the
                // "login" preference file (which holds the isVip and isOfflineShop flags initView
                // reads), turns off push delivery for this device, and then opens the login
                // screen. Only the "login" file is cleared here.
                LocationApplication.getInstance().exit();
                LocationApplication.getInstance().clearActivity();
                SPUtils.clear(getActivity(), "login");
                PushManager.getInstance().turnOffPush(getActivity());
                UIController.toLoginActivity(getActivity(), UserLoginActivity.class);
                break;
            case R.id.txt_order_all:
                Intent allOrdersIntent = new Intent(getActivity(), ZHOrderActivity.class);
                // The status extra is 0 for all orders, and 1 to 4 for layout_order_10 through
                // layout_order_40.
                allOrdersIntent.putExtra("status", 0);
                getActivity().startActivity(allOrdersIntent);
                break;
            case R.id.layout_order_10:
                Intent status1OrdersIntent = new Intent(getActivity(), ZHOrderActivity.class);
                status1OrdersIntent.putExtra("status", 1);
                getActivity().startActivity(status1OrdersIntent);
                break;
            case R.id.layout_order_20:
                Intent status2OrdersIntent = new Intent(getActivity(), ZHOrderActivity.class);
                status2OrdersIntent.putExtra("status", 2);
                getActivity().startActivity(status2OrdersIntent);
                break;
            case R.id.layout_order_30:
                Intent status3OrdersIntent = new Intent(getActivity(), ZHOrderActivity.class);
                status3OrdersIntent.putExtra("status", 3);
                getActivity().startActivity(status3OrdersIntent);
                break;
            case R.id.layout_order_40:
                Intent status4OrdersIntent = new Intent(getActivity(), ZHOrderActivity.class);
                status4OrdersIntent.putExtra("status", 4);
                getActivity().startActivity(status4OrdersIntent);
                break;

            case R.id.user_recharge:  //充值
                Intent rechargeIntent = new Intent(getActivity(), ZHRechargeActivity.class);
                getActivity().startActivity(rechargeIntent);
                break;
            default:
                break;
        }

    }

    /**
     * Registers this fragment on the clickable entries of both modes, including those whose
     * section stays hidden in the current mode. It is called from initView after all of them have
     * been found.
     */
    private void initClickListener() {
        mSetting.setOnClickListener(this);
        mExcel.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        user_code.setOnClickListener(this);
        user_data.setOnClickListener(this);
        user_asknow.setOnClickListener(this);
        user_search.setOnClickListener(this);
        user_pay.setOnClickListener(this);
        user_friend.setOnClickListener(this);
        user_change.setOnClickListener(this);
        user_recharge.setOnClickListener(this);
        shop_certification.setOnClickListener(this);
        shop_data.setOnClickListener(this);
        shop_wallet.setOnClickListener(this);
        shop_search.setOnClickListener(this);
        shop_receive.setOnClickListener(this);
        shop_notice.setOnClickListener(this);
        txt_order_all.setOnClickListener(this);
        layout_order_10.setOnClickListener(this);
        layout_order_20.setOnClickListener(this);
        layout_order_30.setOnClickListener(this);
        layout_order_40.setOnClickListener(this);


    }




    @Override
    public void onResume() {
        super.onResume();
        // isGetAnth makes sure the first binding and loading run once. In user mode it is set
        // here on the first resume. In shop mode it is set only when the first "getrz" reply
        // arrives, so every resume before that reply sends another status request and binds no
        // views.
        if (!isGetAnth) {
            if (mStatus == 1) {
                getRZState();
            } else {
                // User mode needs no certification check, so the views are bound before the
                // requests that write into them are sent.
                initView(mScrollView);
                isGetAnth=true;
                DownJia();
                getData();
                getGift();
                getPoint();
                getOrderStatus();
            }
        } else {
            // Later resumes refresh everything. In shop mode getRZState also rebinds the views
            // when its reply arrives, and getMoney is sent directly because the consumption total
            // exists only in shop mode.
            if (mStatus == 1) {
                getRZState();
                getMoney();
            }
            if(mStatus == 0){
                getPoint();
                getOrderStatus();
            }
            // These three run in both modes; DownJia and getData pick the user or shop endpoint
            // from mStatus, and getGift picks it from is_seller.
            DownJia();
            getData();
            getGift();

        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the order badges refresh when the fragment is shown again. As in onResume they are
        // fetched only for mStatus 0, whose first resume binds the order views setOrderNum needs.
        if(!hidden && mStatus == 0){
            getOrderStatus();
        }
    }

    /**
     * Fetches the first page of the user's shop orders and reduces it to three badge counts. It
     * uses its own anonymous callbacks, so this reply never reaches processingDatas and its error
     * toast differs from the one in netWork.
     */
    private void getOrderStatus() {
        String url = "v1/MallGoods/GetGoodsOrderList";
        String uid = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", "1");
            jsonObject.put("userId", uid);
            // Only page 1 with 30 rows is requested, so the badges count just the orders that page
            // returns.
            jsonObject.put("rows", "30");
        } catch (JSONException e) {
           e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        stringPostGetRequest.postRequest("get", url, "orderStatus", getActivity(), jsonObject, new NetworkSuccessCallBack() {
            @Override
            public void processingDatas(String type, JSONObject response) throws JSONException {
                if (type.equals("orderStatus")) {
                    // "success" is compared as text; optString yields an empty string when the key
                    // is missing, which leads to the failure toast.
                    if (response.optString("success").equals("true")) {
                        int order_10 = 0;
                        int order_20 = 0;
                        int order_30 = 0;
                        Gson gson = new Gson();
                        // Gson maps the data array onto ZHOrderBean; a reply without "data" makes
                        // getJSONArray throw JSONException out of this callback, and the badges
                        // are left unchanged.
                        List<ZHOrderBean> orders = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<ZHOrderBean>>() {
                        }.getType());
                        // Status 0 counts toward the first badge, 1 toward the second and 7 toward
                        // the third; every other status is ignored. Example: statuses [0, 0, 1, 5,
                        // 7] give counts 2, 1 and 1.
                        for (int i = 0; i < orders.size(); i++) {
                            if (orders.get(i).getStatus() == 0) {
                                order_10++;
                            } else if (orders.get(i).getStatus() == 1) {
                                order_20++;
                            } else if (orders.get(i).getStatus() == 7) {
                                order_30++;
                            }

                        }
                        // Writes to badge views bound by initView, which in user mode runs before
                        // this request is sent.
                        setOrderNum(order_10,order_20,order_30);
                    } else {
                        DialogUtils.showShortToast(getActivity(), "加载失败");
                    }
                }
            }
        }, new NetWorkError() {
            @Override
            public void netWork(String type, String code) {
                // A failed order request only shows this toast; the badges keep their previous
                // values.
                DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");
            }
        });
    }

    /**
     * Shows each nonzero count on its badge and hides a zero badge with INVISIBLE, which keeps its
     * layout space. The fourth order tile has no badge.
     */
    private void setOrderNum(int order_10,int order_20,int order_30) {
        if (order_10 != 0) {
            txt_order_10.setVisibility(View.VISIBLE);
            txt_order_10.setText("" + order_10);
        } else {
            txt_order_10.setVisibility(View.INVISIBLE);
        }
        if (order_20 != 0) {
            txt_order_20.setVisibility(View.VISIBLE);
            txt_order_20.setText("" + order_20);
        } else {
            txt_order_20.setVisibility(View.INVISIBLE);
        }
        if (order_30 != 0) {
            txt_order_30.setVisibility(View.VISIBLE);
            txt_order_30.setText("" + order_30);
        } else {
            txt_order_30.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks for the shop's application status; the "getrz" branch of processingDatas stores the
     * reply's success flag as the certification flag. shop_id defaults to an empty string when
     * none is stored.
     */
    private void getRZState() {
        String shopId = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(),
                "user_login_file", Context.MODE_PRIVATE, "shop_id", "");
        String url = "Shop/GetApplyStatus";
        JSONObject job = new JSONObject();
        try {
            job.put("shopid", shopId);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        stringPostGetRequest.postRequest("get", url, "getrz", getActivity(), job,
                this, this);

    }


    /**
     * Requests the consumption total for the current user ID; the reply arrives tagged "money".
     * Only shop mode calls this.
     */
    private void getMoney() {
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(),
                "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        String url = "Shop/GetShopConsumerMoney";
        JSONObject job = new JSONObject();
        try {
            job.put("id", userId);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        stringPostGetRequest.postRequest("get", url, "money", getActivity(), job,
                this, this);

    }

    /**
     * Requests the bonus record count for the current user ID, first page of 30; the reply arrives
     * tagged "gift". It re-reads mId and isSeller on every call.
     */
    private void getGift() {

        mId = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(),
                "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        isSeller = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(),
                "user_login_file", Context.MODE_PRIVATE, "is_seller", "");
        String url;
        // Only an is_seller value of exactly "0" uses the user endpoint. Anything else, including
        // the empty default when nothing is stored, uses the shop endpoint.
        if (isSeller.equals("0")) {
            url = "User/GetUserBonusRightRecord";
        } else {
            url = "Shop/GetShopBonusRightRecord";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", mId);
            jsonObject.put("pageNo", "1");
            jsonObject.put("pageSize", "30");


        } catch (JSONException e) {

            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        stringPostGetRequest.postRequest("get", url, "gift", getActivity(), jsonObject,
                this, this);

    }


    /**
     * Requests the profile record for the current user ID; the reply arrives tagged "down" and
     * fills the name, the ID line and the avatar.
     */
    public void DownJia() {
        if (mStatus == 0) {
            url = "User/GetUser";
        } else {
            url = "Shop/GetUser";
        }
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(),
                "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        stringPostGetRequest.postRequest("get", url, "down", getActivity(), jsonObject,
                this, this);

    }

    /**
     * Requests the balance for the current user ID from the user or shop endpoint; the reply
     * arrives tagged "getdata".
     */
    private void getData() {

        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(),
                "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");

        String url;
        if (mStatus == 0) {
            url = "User/GetBalance";
        } else {
            url = "Shop/GetBalance";
        }

        JSONObject job = new JSONObject();
        try {
            job.put("id", userId);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        stringPostGetRequest.postRequest("get", url, "getdata", getActivity(), job,
                this, this);
    }

    /**
     * Requests the coin information for the current user, first page of 30; the reply arrives
     * tagged "point". It also stores the ID in the uid field.
     */
    private void getPoint() {
        String url = "V1/ExchangeCoin/GetCoinInfoByUid";
        uid = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("pageNo", "1");
            jsonObject.put("pageSize", "30");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        stringPostGetRequest.postRequest("get", url, "point", getActivity(), jsonObject,
                this, this);
    }


    /**
     * Handles every reply requested with this as the callback and routes on the tag the request
     * passed; an unknown tag is ignored. Each of these requests is sent only after initView has
     * bound the views. getString throws JSONException for a missing key, which skips the rest of
     * that branch, whereas optString returns an empty string.
     */
    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        if (type.equals("down")) {
            // Shop profiles show the username and hide and clear the ID line. User profiles show
            // the nick and userId, each after its label prefix, with an empty value leaving just
            // the prefix.
            if (mStatus == 1) {
                if (TextUtils.isEmpty(response.getString("username").toString())) {
                    mNM.setText("用户名:");
                } else {
                    mNM.setText("用户名:"+response.getString("username").toString());
                }
                mTvID.setVisibility(View.GONE);
                mTvID.setText("");
                // The avatar URL is HttpCode.IMAGE_URL followed by the icon path. Glide shows the
                // drawable from its placeholder call while loading and the one from its error call
                // if loading fails.
                String imageUrl = HttpCode.IMAGE_URL
                        + response.getString("icon").toString();
                Glide.with(getContext()).load(imageUrl).centerCrop().error(R.drawable.icon_show)
                        .placeholder(R.drawable.icon_show).into(mImageView);
            } else {
                if (TextUtils.isEmpty(response.getString("nick").toString())) {
                    mNM.setText("昵称:");
                } else {
                    mNM.setText("昵称:"+response.getString("nick").toString());
                }
                if (TextUtils.isEmpty(response.getString("userId").toString())) {
                    mTvID.setText("推荐ID:");
                } else {
                    mTvID.setText("推荐ID:"+response.getString("userId").toString());
                }
                mTvID.setVisibility(View.VISIBLE);
                String imageUrl = HttpCode.IMAGE_URL
                        + response.getString("photo").toString();

                Glide.with(getContext()).load(imageUrl).centerCrop().error(R.drawable.user_photo)
                        .placeholder(R.drawable.user_photo).into(mImageView);

            }
            // Stores the bank account ID under bank/bank_no. The "getdata" branch writes the same
            // key, so the reply that arrives last decides the stored value.
            SPUtils.put(getActivity(), "bank", "bank_no", response.getString("bankaccountid"));
        } else if (type.equals("getdata")) {
            if (mStatus == 1) {
                // An empty or missing balance shows 0.00. Otherwise the pattern "#0.00#" keeps at
                // least two and at most three decimals, rounding half-even: 12.5 shows 12.50,
                // 3.14159 shows 3.142 and 7 shows 7.00.
                if (TextUtils.isEmpty(response.optString("balance"))) {
                    mDet.setText("0.00");
                } else {
                    double balance= Double.parseDouble(response.optString("balance"));
                    DecimalFormat decimalFormat=new DecimalFormat("#0.00#");
                    mDet.setText(decimalFormat.format(balance));
                }
                // The raw balance text, not the formatted one, is stored here under
                // shop_money/xiaofeibi; user mode stores it under user_money/yunjifen.
                SPUtils.put(getActivity(), "shop_money", "xiaofeibi", response.optString("balance"));
            } else {
                if (TextUtils.isEmpty(response.optString("balance"))) {
                    mDet.setText("0.00");
                } else {
                    double balance= Double.parseDouble(response.optString("balance"));
                    DecimalFormat decimalFormat=new DecimalFormat("#0.00#");
                    mDet.setText(decimalFormat.format(balance));
                }
                SPUtils.put(getActivity(), "user_money", "yunjifen", response.optString("balance"));
            }
            SPUtils.put(getActivity(), "bank", "bank_no", response.getString("bankaccountid"));
        } else if (type.equals("getrz")) {

            // The success flag is stored before initView runs below, because initView reloads
            // isRenzheng from this preference.
            if (response.getString("success").equals("true")) {
                SPUtils.put(getActivity(), "renzheng", "is_renzheng", true);
            } else {
                SPUtils.put(getActivity(), "renzheng", "is_renzheng", false);
            }
            // initView runs only after the status has been stored, so isRenzheng and the shop
            // labels reflect this reply. The first reply also loads the rest; later replies, from
            // later resumes, only bind the views again with the new status.
            if (!isGetAnth) {
                initView(mScrollView);
                getMoney();
                DownJia();
                getData();
                getGift();
                isGetAnth = true;
            } else {
                initView(mScrollView);
            }


        } else if (type.equals("money")) {

            // An empty money value shows as "0.0", while a failed reply shows "0.00".
            // consumptionTv is already bound, because getMoney is only sent after initView has run
            // in shop mode.
            if (response.getString("success").equals("true")) {
                consumption = response.getString("money");
                if (TextUtils.isEmpty(consumption)) {
                    consumption = "0.0";
                }
                consumptionTv.setText(consumption);
            } else {
                consumptionTv.setText("0.00");
            }
        } else if (type.equals("gift")) {
            if (response.getString("success").equals("true")) {
                // optString first checks for a missing or empty total, so getString only runs when
                // totalcnt is present.
                if (TextUtils.isEmpty(response.optString("totalcnt"))) {
                    gift_tv.setText("0");
                } else {
                    gift_tv.setText(response.getString("totalcnt"));
                }

            } else {

                gift_tv.setText("0");
            }
        } else if (type.equals("point")) {
            if (response.getString("success").equals("true")) {
                // Reads data.amount; a successful reply without a data object makes getJSONObject
                // throw JSONException here.
                String amount = response.getJSONObject("data").getString("amount");
                if (TextUtils.isEmpty(amount)) {
                    point_tv.setText("0.0");
                } else {
                    point_tv.setText(amount);
                }
            } else {
                point_tv.setText("0.0");
            }
        }

    }

    /**
     * Shared error handler for every request sent with this callback; it ignores type and code and
     * shows one generic toast. When "getrz" fails on the first load in shop mode, isGetAnth stays
     * false, so the next onResume sends the status request again.
     */
    @Override
    public void netWork(String type, String code) {
        DialogUtils.showShortToast(getActivity(), "网络异常请检查网络");
    }


}
