/*
 * Shows a confirmation screen for an order described by a Confirm object passed in the launching
 * intent, then submits it to the server. onCreate reads the intent extras before initViews, and
 * initViews runs initData, initOrder and the adapter, all of which read confirm. initDatas then
 * fills the price labels. The user picks a delivery address in ZHMyAddressActivity under request
 * code 0. The address comes back through onActivityResult into the shared address field. The
 * confirm button posts a build-order request whose endpoint depends on type, and the reply's
 * CanPay flag chooses between the payment screen and the success screen.
 */
package com.weldabex.qdjy.ZHshopcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHaddress.ZHMyAddressActivity;
import com.weldabex.qdjy.ZHaddress.adapter.ViewHolderListAdapter;
import com.weldabex.qdjy.ZHaddress.entity.Address;
import com.weldabex.qdjy.ZHshopcar.bean.Confirm;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.ListViewInScrollView;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.getui.util.UIUtil;
import com.weldabex.qdjy.utils.TextUtil;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.HttpCode;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：确认订单
 */
public class ZHConfirmOrder extends BaseActivity {


    /**
     * Shown when no address is set; setAddress and initOrder toggle it against layoutAddressInfo,
     * so exactly one of the two is visible.
     */
    private LinearLayout layoutSetaddInfo;//选择地址的布局
    private LinearLayout layoutAddressInfo;//地址信息的布局
    private ListViewInScrollView list_goods;

    private TextView txtName, txtTel, txtAddress;
    private GroupAdapter groupAdapter;
    private TextView txtAmountInt;
    private TextView txtAmountDecimal;

    /**
     * Address used for both display and the order request; the confirm button refuses to submit
     * while it is null.
     */
    private Address address;
    private LoadingDialog loadingDialog;
    private Button btn_ok;

    private LinearLayout layoutAddress;
    private TextView txt_amount_integral;
    private TextView txt_price_goods;
    private TextView txt_price_integral;
    private TextView txt_price_shipping;

    /**
     * getIntExtra defaults to 0, so an intent without "type" takes the buy-now path in buildOrder;
     * buildOrder treats 1 as the cart order.
     */
    private int type;//类型，0表示立即购买
    private int skuId;//立即购买的SkuId
    private String qty;//qty为购买数量，

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_confirm);
        loadingDialog = new LoadingDialog(ZHConfirmOrder.this, "正在提交...");
        //接收订单确认页面传递过来的数据
        confirm = (Confirm) getIntent().getSerializableExtra("confirm");
        //立即购买时需要的参数
        type = getIntent().getIntExtra("type", 0);
        // skuId and qty are only added to the URL on the buy-now path.
        skuId=getIntent().getIntExtra("skuId", 0);
        qty=getIntent().getStringExtra("qty");
        // confirm must be assigned above this call, because initViews reaches initOrder, which
        // reads confirm.getBuyListInfo().
        initViews();
        // Runs after initViews so that the price TextViews it writes to are already bound.
        initDatas();
    }

    private String payType = "1";
    private String freight = "";//运费
    private int freightSelectIndex = 0;
    private double payAmount = 0.0;//支付金额
    private String deliverExplain = "";
    private String storeId = "";
    private String freightStoreIds = "";
    private List<String> freightStoreIdList = new ArrayList<>();


    @Override
    protected void initViews() {
        TextView textView = (TextView)findViewById(R.id.content);
        textView.setText("确认订单");
        ImageView back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        list_goods = (ListViewInScrollView) findViewById(R.id.list_goods);
        groupAdapter = new GroupAdapter(ZHConfirmOrder.this);
        list_goods.setAdapter(groupAdapter);
        txtAmountInt = (TextView) findViewById(R.id.txt_amount_int);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        layoutAddress = (LinearLayout) findViewById(R.id.layout_address);
        //提示选择地址
        layoutSetaddInfo = (LinearLayout) findViewById(R.id.layout_setadd_info);
        //显示地址信息
        layoutAddressInfo = (LinearLayout) findViewById(R.id.layout_address_info);
        //金币总计
        txt_amount_integral = (TextView) findViewById(R.id.txt_amount_integral);
        txt_price_goods = (TextView) findViewById(R.id.txt_price_goods);
        txt_price_integral = (TextView) findViewById(R.id.txt_price_integral);
        txt_price_shipping = (TextView) findViewById(R.id.txt_price_shipping);

        // Both calls need the views found above: the listeners use btn_ok and layoutAddress, and
        // initData fills the list and address views.
        initListener();
        initData();
    }

    private void initListener() {
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The empty-cart check comes first, so with no goods and no address only "无商品" is
                // shown.
                if (confirm.getBuyListInfo().size() == 0) {
                    UIUtil.doToast("无商品");
                } else if (address == null) {
                    UIUtil.doToast("请选择收货地址");
                } else {
                    buildOrder();
                }
            }
        });

        layoutAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the address picker with request code 0, which is the only case
                // onActivityResult handles; the current id is passed only when an address is
                // already set.
                Intent intent = new Intent(ZHConfirmOrder.this, ZHMyAddressActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("isSelected", true);
                if (address != null) {
                    intent.putExtra("addressId", String.valueOf(address.getId()));
                }
                startActivityForResult(intent, 0);
            }
        });

    }


    /**
     * 生成订单
     */
    private void buildOrder() {
        // The dialog is dismissed in both the success and error callbacks, so it does not stay on
        // screen once the request finishes.
        loadingDialog.show();
        String url = "";
        // Reads the logged-in user id from the private "user_login_file" preferences, falling back
        // to an empty string.
        String uid = SharedPreferencesUtils.getDatasFromSharedPreferences(ZHConfirmOrder.this, "user_login_file",
                Context.MODE_PRIVATE, "current_user_id", "");
        String name = "";
        String encodedAddress = "";
        // UTF-8 is a charset every Java platform must support, so this catch is not expected to
        // run. If it did, name and encodedAddress would stay empty.
        try {
            // Only the name and the address text are URL-encoded; getPhone() and getTel() go into
            // the query string as they are.
            name = URLEncoder.encode(address.getName(), "utf-8");
            // The leading space is encoded too, so with district "D" and address "A" encodedAddress
            // becomes "+D+A" and ContactAddress reads tel + "+D+A".
            encodedAddress = URLEncoder.encode(" " + address.getDistrict() + " " + address.getAddress(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(type==1){
            url = "v1/MallGoods/MallGoodsBuildOrder?userid="+ uid +""+"&ContactName="+name+"&ContactPhone="
                    + address.getPhone() +"&ContactAddress="+address.getTel()+ encodedAddress;

        }else if(type==0){
            //立即购买时用的buildOrder
            url = "v1/MallGoods/MallGoodsBuildBuyNowOrder?userid="+ uid +"&qty="+qty+"&skuId="+skuId
                    +"&ContactName="+name+"&ContactPhone="+ address.getPhone() +"&ContactAddress="+address.getTel()+ encodedAddress;
        }
        // postRequest is called statically, so the new instance is not used.
        new StringPostGetRequest();
        // The "buildOrder" tag is passed back to the callback as its type argument, which is why
        // processingDatas compares it; that parameter hides the type field.
        StringPostGetRequest.postRequest("post", url, "buildOrder", ZHConfirmOrder.this, null, new NetworkSuccessCallBack() {
            @Override
            public void processingDatas(String type, JSONObject response) throws JSONException {
                if (type.equals("buildOrder")) {
                    loadingDialog.dismiss();
                    // optString gives "" for a missing key, so a reply without "success" falls
                    // through to the error toast.
                    if (response.optString("success").equals("true")) {
                        // getJSONObject and getBoolean throw JSONException if "data" or its fields
                        // are missing, and processingDatas declares that exception.
                        boolean canPay = response.getJSONObject("data").getBoolean("CanPay");
                        String orderCode = response.getJSONObject("data").getString("OrderNo");
                        String money = response.getJSONObject("data").getString("TotalMoney");
                        String integral = response.getJSONObject("data").getString("TotalIntegral");
                        // Both branches pass the same orderCode, money and integral extras and
                        // call finish(), so Back from the next screen does not return to this
                        // order.
                        if (canPay) {//是否需要支付
                            Intent intent = new Intent(ZHConfirmOrder.this,ZHPayType.class);
                            intent.putExtra("orderCode",orderCode);
                            intent.putExtra("money",money);
                            intent.putExtra("integral",integral);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(ZHConfirmOrder.this, ZHPaySuccess.class);
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("money", money);
                            intent.putExtra("integral", integral);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // Shows the server's own message from "exceptioninfo" when success is not
                        // "true".
                        DialogUtils.showShortToast(ZHConfirmOrder.this, response.getString("exceptioninfo"));
                    }
                }
            }
        }, new NetWorkError() {
            @Override
            public void netWork(String type, String error) {
                // Any network failure gives the same generic toast, whatever the error text is.
                loadingDialog.dismiss();
                DialogUtils.showShortToast(ZHConfirmOrder.this, "服务器繁忙请稍后尝试");
            }

        });
    }

    private void initData() {
        initOrder();
    }

    private TextView txt_coupon;


    /**
     * Refills the adapter from the Confirm item list, clearing first so a repeated call does not
     * duplicate rows.
     */
    private void initOrder() {
        ScrollView scroll = (ScrollView) findViewById(R.id.scroll);
        scroll.setVisibility(View.VISIBLE);
        groupAdapter.clearListData();
        groupAdapter.addListData(confirm.getBuyListInfo());
        groupAdapter.notifyDataSetChanged();
        txtName = (TextView) findViewById(R.id.txt_name);
        txtTel = (TextView) findViewById(R.id.txt_tel);
        txtAddress = (TextView) findViewById(R.id.txt_address);

        tempTotalPrice = 0;
        if (confirm.getAddressInfo() != null) {
            Gson gson = new Gson();
            // Converts the Confirm address object into an Address by serialising it to JSON and
            // parsing it back, so the fields are matched by their JSON names.
            address = gson.fromJson(gson.toJson(confirm.getAddressInfo()), Address.class);
            setAddress(address);
        } else {
            // Without a server-supplied address, the prompt layout is shown and address stays null
            // until the picker returns one.
            layoutSetaddInfo.setVisibility(View.VISIBLE);
            layoutAddressInfo.setVisibility(View.GONE);
        }


    }

    double tempTotalPrice = 0;

    /**
     * Writes the name, phone and a combined line to the address views. For tel "T", district "D"
     * and address "A", the line reads "T D A", the same order buildOrder uses for ContactAddress.
     */
    private void setAddress(Address address) {
        layoutSetaddInfo.setVisibility(View.GONE);
        layoutAddressInfo.setVisibility(View.VISIBLE);
        TextView txtName = (TextView) findViewById(R.id.txt_name);
        txtName.setText(TextUtil.getUnNullString(address.getName(), ""));
        TextView txtTel = (TextView) findViewById(R.id.txt_tel);
        txtTel.setText(TextUtil.getUnNullString(address.getPhone(), ""));
        TextView txtAddress = (TextView) findViewById(R.id.txt_address);
        String fullAddress = address.getTel() + " " + address.getDistrict() + " " + address.getAddress();
        txtAddress.setText(TextUtil.getUnNullString(fullAddress, ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the earlier address in place, because only RESULT_OK is
        // handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The field is overwritten before the null check, so a null result also clears
                    // an earlier selection, and the confirm button will then ask for an address.
                    address = (Address) data.getSerializableExtra("address");
                    if(address!=null) {
                        setAddress(address);
                    }else{
                        UIUtil.doToast("哦哦，网络出现了异常~请重试");
                    }
                    break;

            }
        }
    }

    /**
     * Holds one row's views from confirm_item; findView fills them and refreshView reads them.
     */
    class GroupViewHolder {
        ImageView img;
        TextView txt_sku;
        TextView txt_num;
        TextView txt_name;
        TextView txt_orig;
        TextView txt_price;
        TextView txt_add;

    }

    /**
     * Binds each Confirm.BuyListInfoBean to a confirm_item row, showing the image, name, SKU
     * label, quantity and the price and gold-coin amounts.
     */
    class GroupAdapter extends ViewHolderListAdapter<Confirm.BuyListInfoBean, GroupViewHolder> {

        public GroupAdapter(Context context) {
            super(context);
        }

        @Override
        protected void findView(View convertView, GroupViewHolder holder, Confirm.BuyListInfoBean item) {

            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.txt_add = (TextView) convertView.findViewById(R.id.txt_add);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_orig = (TextView) convertView.findViewById(R.id.txt_orig);
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txt_sku = (TextView) convertView.findViewById(R.id.txt_sku);
            holder.txt_num = (TextView) convertView.findViewById(R.id.txt_num);

        }

        @Override
        protected View getConvertView(Confirm.BuyListInfoBean item, LayoutInflater mInflater, int position) {
            // Inflates with a null root, so the row's own layout parameters from the XML are not
            // applied against a parent.
            return mInflater.inflate(R.layout.confirm_item, null);
        }

        @Override
        protected GroupViewHolder getHolder() {
            return new GroupViewHolder();
        }

        @Override
        protected void refreshView(int position, Confirm.BuyListInfoBean item, View convertView, GroupViewHolder holder) {
            // 主题，价位
           Glide.with(ZHConfirmOrder.this).load(HttpCode.IMAGE_URL + item.getMainGoodsInfo().getGoodsPic())
                   .centerCrop().placeholder(R.drawable.notify_default)
                   .error(R.drawable.notify_default)
                   .dontAnimate()
                   .diskCacheStrategy(DiskCacheStrategy.RESULT)
                   .into(holder.img);
            holder.txt_name.setText(getUnNullString(item.getMainGoodsInfo().getName(), ""));
            // All three views are made visible before the zero checks, so a reused row that hid
            // them for an earlier item shows them again when needed.
            holder.txt_orig.setVisibility(View.VISIBLE);
            holder.txt_price.setVisibility(View.VISIBLE);
            holder.txt_add.setVisibility(View.VISIBLE);
            //价格为0表示没有价格，金币为0表示没有金币
            // 或者隐藏组件
            if (item.getSkuInfo().getPrice() == 0) {
                holder.txt_price.setVisibility(View.GONE);
                holder.txt_add.setVisibility(View.GONE);
            } else {
                holder.txt_price.setText("￥" + String.format("%.2f", item.getSkuInfo().getPrice()));
            }
            if (item.getSkuInfo().getIntegral() == 0) {
                holder.txt_add.setVisibility(View.GONE);
                holder.txt_orig.setVisibility(View.GONE);
            } else {
                holder.txt_orig.setText(String.format("%.2f", item.getSkuInfo().getIntegral()) + "金币");
            }


            holder.txt_sku.setText(item.getSkuInfo().getKey1());
            // For a goods count of 2 this shows "X2".
            holder.txt_num.setText("X" + item.getCartInfo().getGoodsNum() + "");
        }
    }

    /**
     * Set from the "confirm" intent extra in onCreate; every list, address and price view is
     * filled from it.
     */
    private Confirm confirm;


    @Override
    protected void initDatas() {
        // Each total arrives as a string and is parsed with Double.parseDouble, then shown with
        // two decimals, so "12.5" becomes "12.50". A null or non-numeric value throws here.
        txt_price_goods.setText("￥" + String.format("%.2f", Double.parseDouble(confirm.getPrice())));
        txt_price_integral.setText(String.format("%.2f", Double.parseDouble(confirm.getTotalIntegral())) + "金币");
        txt_price_shipping.setText("￥" + String.format("%.2f", Double.parseDouble(confirm.getFreight())));
        txtAmountInt.setText(String.format("%.2f", Double.parseDouble(confirm.getTotalPrice())));
        // The same total integral is shown both in the price breakdown and next to the payable
        // amount.
        txt_amount_integral.setText(String.format("%.2f", Double.parseDouble(confirm.getTotalIntegral())) + "金币");

    }

}
