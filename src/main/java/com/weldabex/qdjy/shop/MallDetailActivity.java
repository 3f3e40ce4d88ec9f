/*
 * Shows one mall product from the values its launching intent carries, and lets the user order it.
 * Tapping pay opens a ContactDialog; once name, phone and address are all filled, buildOrder
 * URL-encodes them into a POST tagged "down" while a loading dialog shows. The reply comes back to
 * processingDatas, which relies on the contact fields saved in the dialog callback, stores any new
 * ones in the local auto_history table and opens OrderActivity with the order data. netWork
 * handles a failed request.
 */
package com.weldabex.qdjy.shop;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.baidu.map.LocationApplication;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.constans.BaseUrl;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.shop.db.AutoDbHelper;
import com.weldabex.qdjy.shop.util.ContactDialog;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.HttpCode;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own success and error callback: buildOrder passes this for both, so replies arrive
 * in processingDatas and netWork.
 */
public class MallDetailActivity extends BaseActivity implements NetWorkError, NetworkSuccessCallBack {
    private ImageView back;
    private ImageView img_goods_pic;
    private TextView txt_goods_name;
    private TextView txt_goods_detail;
    private TextView txt_price;
    private TextView txt_integral;
    private TextView txt_storage;
    private BridgeWebView webview_detail;
    private TextView txt_pay;
    private Intent intent;
    private int goodsId;
    private String goodsInfo;
    private String name;
    private int storage;
    private String goodsDetail;
    private String integral;
    private String price;
    private String pic;
    private TextView txt_ownername;
    private String ownerName;
    private TextView tv_price;
    private TextView tv_integral;
    private TextView tv_storage;
    private TextView add, add1;
    private LoadingDialog loadingDialog;
    /**
     * Static, so one helper is built on first use and shared by later instances; it is made from
     * LocationApplication.getInstance() rather than from this activity.
     */
    private static AutoDbHelper dbHelper;
    private SQLiteDatabase db;
    /**
     * userName, userPhone and userAddress are set in the dialog callback before the request is
     * sent, and processingDatas reads them back when the order succeeds.
     */
    private String userName;
    private String userPhone;
    private String userAddress;
    /**
     * Hold the URL-encoded name and address that go into the order URL.
     */
    private String mName;
    private String mAddress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initDatas, which sets text and listeners on the views it looks
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_detail);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        if (dbHelper == null)
            dbHelper = AutoDbHelper.getInstance(LocationApplication.getInstance());
        back = (ImageView) findViewById(R.id.back);
        img_goods_pic = (ImageView) findViewById(R.id.img_goods_pic);
        txt_goods_name = (TextView) findViewById(R.id.txt_goods_name);
        txt_goods_detail = (TextView) findViewById(R.id.txt_goods_detail);
        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_integral = (TextView) findViewById(R.id.txt_integral);
        txt_storage = (TextView) findViewById(R.id.txt_storage);
        webview_detail = (BridgeWebView) findViewById(R.id.webview_detail);
        txt_pay = (TextView) findViewById(R.id.txt_pay);
        txt_ownername = (TextView) findViewById(R.id.txt_ownername);
        add = (TextView) findViewById(R.id.add);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_storage = (TextView) findViewById(R.id.tv_storage);
        add1 = (TextView) findViewById(R.id.add1);
        // Created here but shown only in buildOrder; processingDatas and netWork dismiss it.
        loadingDialog = new LoadingDialog(this, "正在创建订单...");
    }

    @Override
    protected void initDatas() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intent = getIntent();
        // Missing integer extras default to 0, so a missing storage counts as out of stock below.
        goodsId = intent.getIntExtra("id", 0);
        name = intent.getStringExtra("name");
        goodsInfo = intent.getStringExtra("goodsInfo");
        storage = intent.getIntExtra("storage", 0);
        goodsDetail = intent.getStringExtra("goodsDetail");
        price = intent.getStringExtra("price");
        integral = intent.getStringExtra("integral");
        pic = intent.getStringExtra("pic");
        ownerName = intent.getStringExtra("ownerName");

        // Prices arrive as strings and are compared with "0". For price "0" and integral "5", the
        // money views are hidden and integral shows "5金币". add and add1 are hidden when either
        // value is "0", so they stay only when both are non-zero.
        if (price.equals("0")) {
            tv_price.setVisibility(View.GONE);
            txt_price.setVisibility(View.GONE);
            add.setVisibility(View.GONE);
            add1.setVisibility(View.GONE);
        } else {
            tv_price.setText(price + "元");
            txt_price.setText(price + "元");
        }
        if (integral.equals("0")) {
            tv_integral.setVisibility(View.GONE);
            txt_integral.setVisibility(View.GONE);
            add1.setVisibility(View.GONE);
            add.setVisibility(View.GONE);
        } else {
            tv_integral.setText(integral + "金币");
            txt_integral.setText(integral + "金币");
        }

        tv_storage.setText("库存:" + storage);
        // The image path extra is appended to HttpCode.IMAGE_URL, and the notify_default drawable
        // shows while loading or on error.
        Glide.with(this).load(HttpCode.IMAGE_URL + pic).placeholder(R.drawable.notify_default)
                .error(R.drawable.notify_default).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).into(img_goods_pic);
        txt_goods_name.setText(name);
        txt_goods_detail.setText(goodsInfo);
        txt_storage.setText(storage + "");
        // With zero stock the pay button is greyed and disabled, so no order dialog can open.
        if (storage == 0) {
            txt_pay.setBackgroundColor(getResources().getColor(R.color.gray_60));
            txt_pay.setEnabled(false);
        }

        txt_ownername.setText(ownerName);
        // The detail extra is HTML, rendered with BaseUrl.baseUrl as its base so relative links
        // and images resolve against it.
        webview_detail.loadDataWithBaseURL(BaseUrl.baseUrl, goodsDetail, "text/html", "utf-8", null);
        txt_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the stock count and reports the quantity and contact fields
                // through onPositiveClick.
                final ContactDialog contactDialog = new ContactDialog(MallDetailActivity.this, storage);
                contactDialog.setOnClickBottomListener(new ContactDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String buyqty, String contactName, String contactPhone, String contactAddress) {
                        // allFilled returns true only when all three fields are filled; otherwise the
                        // dialog stays open and a toast names the field.
                        if (allFilled(contactName, contactPhone, contactAddress)) {
                            contactDialog.dismiss();
                            // Saved to fields because processingDatas, which runs after the
                            // network reply, has no other access to them.
                            userName = contactName;
                            userPhone = contactPhone;
                            userAddress = contactAddress;
                            buildOrder(buyqty, contactName, contactPhone, contactAddress);
                        }
                    }

                }).show();
            }
        });
    }

    /**
     * Fields are checked in the order name, phone, address, and only the first missing one is
     * reported: with name "A" and phone "", the phone toast shows and the address is not looked
     * at. Null and "" both count as missing.
     */
    private boolean allFilled(String contactName, String contactPhone, String contactAddress) {
        boolean allFilled = false;
        if (contactName == null || contactName.equals("")) {
            DialogUtils.showShortToast(this, "请输入收货人");
        } else if (contactPhone == null || contactPhone.equals("")) {
            DialogUtils.showShortToast(this, "请输入收货人电话");
        } else if (contactAddress == null || contactAddress.equals("")) {
            DialogUtils.showShortToast(this, "请输入收货人地址");
        } else {
            allFilled = true;
        }
        return allFilled;
    }

    private void buildOrder(String buyqty, String contactName, String contactPhone, String contactAddress) {
        loadingDialog.show();
        // The user id is read from the "user_login_file" preferences; if none is stored, the
        // default "" goes into the URL.
        String uid = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file", MODE_PRIVATE, "current_user_id", "");
        String mPhone = contactPhone;
        // Values are UTF-8 URL-encoded so spaces and non-ASCII text fit in a query string; an
        // address "Room 5" becomes "Room+5". buyqty comes from the dialog and is appended as is.
        try {
            mName = URLEncoder.encode(contactName, "utf-8");
            mAddress = URLEncoder.encode(contactAddress, "utf-8");
            mPhone = URLEncoder.encode(contactPhone, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The path is relative, and the order parameters travel in the query string of a POST.
        String url = "v1/MallGoods/MallGoodsBuildOrder?userid=" + uid + "&goodsid=" + goodsId + "&buyqty=" + buyqty + "&ContactName=" + mName + "&ContactPhone="
                + mPhone + "&ContactAddress=" + mAddress;
        // The "down" tag is what processingDatas checks to recognise this reply.
        StringPostGetRequest.postRequest("post", url, "down", this, null, this, this);
    }


    /**
     * Returns true if auto_history already has a row whose column equals value. column goes
     * straight into the SQL text, so it must be a column name; only literal names are passed here.
     */
    public boolean hasData(String column, String value) {
        // The column is concatenated into the SQL, while the value is bound as a parameter; _id is
        // selected as well.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select _id as _id," + column + " from auto_history where " + column + " =?", new String[]{value});
        // True when at least one row matches; the cursor is closed before returning.
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        // Only replies tagged "down" by buildOrder are handled; others are ignored.
        if (type.equals("down")) {
            loadingDialog.dismiss();
            // success is read as a string and compared with "true".
            if (response.getString("success").equals("true")) {
                ContentValues values = new ContentValues();
                // Each contact field is stored only if no earlier row holds the same value;
                // otherwise that column gets an empty string. One new row is inserted per
                // successful order, with only the new values filled.
                if (!hasData("name", userName)) {
                    values.put("name", userName);
                } else {
                    values.put("name", "");
                }

                if (!hasData("phone", userPhone)) {
                    values.put("phone", userPhone);
                } else {
                    values.put("phone", "");
                }

                if (!hasData("address", userAddress)) {
                    values.put("address", userAddress);
                } else {
                    values.put("address", "");
                }
                // The row is inserted before the order data is parsed, so it is kept even if a
                // later key lookup throws JSONException.
                dbHelper.getWritableDatabase().insert("auto_history", null, values);
                dbHelper.getWritableDatabase().close();
                // Every key is read with a throwing getter, so a reply missing any of them stops
                // before OrderActivity starts.
                JSONObject data = response.getJSONObject("data");
                boolean canPay = data.getBoolean("CanPay");
                String orderNo = data.getString("OrderNo");
                String totalMoney = data.getString("TotalMoney");
                String totalIntegral = data.getString("TotalIntegral");
                String goodsName = data.getString("GoodsName");
                String totalFreight =  data.getString("TotalFreight");
                int orderId = data.getInt("OrderId");

                // A new local Intent carries the server's totals, not the values this screen
                // received; this activity stays on the back stack.
                Intent intent = new Intent(this, OrderActivity.class);
                intent.putExtra("canPay", canPay);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("name", goodsName);
                intent.putExtra("price", totalMoney);
                intent.putExtra("integral", totalIntegral);
                intent.putExtra("OrderId", orderId);
                intent.putExtra("totalFreight",totalFreight);

                startActivity(intent);
            } else {
                // On failure the server's exceptioninfo text is shown and the user stays on this
                // screen.
                DialogUtils.showShortToast(this, response.getString("exceptioninfo"));

            }
        }
    }


    @Override
    public void netWork(String type, String code) {
        // Any network error, whatever its type or code, closes the loading dialog and shows one
        // generic busy message.
        loadingDialog.dismiss();
        DialogUtils.showShortToast(this, "服务器繁忙请稍后尝试");
    }
}
