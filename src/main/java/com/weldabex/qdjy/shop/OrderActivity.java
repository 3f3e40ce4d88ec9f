/*
 * Fills text views with the order fields read from the launching Intent. The status line and
 * button label are chosen by canPay, and the chosen branch also decides what the button does.
 * onCreate sets the layout before initViews looks views up in it and before initDatas fills them.
 * The button either hands the order number, price and coins to ZHPayType before closing, or simply
 * closes.
 */
package com.weldabex.qdjy.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHshopcar.ZHPayType;
import com.weldabex.qdjy.base.BaseActivity;

/**
 * Result of an order placed from MallDetailActivity, shown from the extras that screen passes:
 * "orderNo", "name", "price", "integral", "totalFreight" (Strings), "OrderId" (int) and "canPay".
 * An order that still has a money part (canPay) goes on to the payment screen; one settled on
 * placing just closes.
 */
public class OrderActivity extends BaseActivity {
    private ImageView back;
    private TextView txt_order_no;
    private TextView txt_order_name;
    private TextView txt_order_price;
    private TextView txt_order_integral;
    private TextView txt_order_freight;
    private TextView txt_order_state;
    private Button btn_order;
    private boolean canPay;
    private String orderNo;
    private String price;
    private String integral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order);
        // initDatas dereferences the fields assigned in initViews, so this order must be kept.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        setContentText("订单信息");
        back = (ImageView) findViewById(R.id.back);
        txt_order_no = (TextView) findViewById(R.id.txt_order_no);
        txt_order_name = (TextView) findViewById(R.id.txt_order_name);
        txt_order_price = (TextView) findViewById(R.id.txt_order_price);
        txt_order_integral = (TextView) findViewById(R.id.txt_order_integral);
        txt_order_freight = (TextView) findViewById(R.id.txt_order_freight);
        txt_order_state = (TextView) findViewById(R.id.txt_order_state);
        btn_order = (Button) findViewById(R.id.btn_order);
    }

    @Override
    protected void initDatas() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // A missing canPay extra defaults to false, which leads to the no-payment branch.
        canPay = intent.getBooleanExtra("canPay", false);
        // A missing String extra is null and appears in the text as "null" through string
        // concatenation. For example, no "price" gives "金额:null元".
        orderNo = intent.getStringExtra("orderNo");
        price = intent.getStringExtra("price");
        integral = intent.getStringExtra("integral");
        txt_order_no.setText("订单编号:" + orderNo);
        txt_order_name.setText("商品名称:" + intent.getStringExtra("name"));
        txt_order_price.setText("金额:" + price + "元");
        txt_order_integral.setText("金币:" + integral);
        txt_order_freight.setText("运费:" + intent.getStringExtra("totalFreight") + "元");
        if (canPay) {
            txt_order_state.setText("订单已创建，等待支付");
            btn_order.setText("去支付");
        } else {
            txt_order_state.setText("订单已创建，无需支付");
            btn_order.setText("完成");
        }
        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are renamed for the payment screen: orderNo becomes "orderCode" and
                // price becomes "money", while "integral" keeps its name.
                if (canPay) {
                    // The payment screen reads the same three extras as after ZHConfirmOrder.
                    Intent pay = new Intent(OrderActivity.this, ZHPayType.class);
                    pay.putExtra("orderCode", orderNo);
                    pay.putExtra("money", price);
                    pay.putExtra("integral", integral);
                    startActivity(pay);
                }
                // This activity finishes in both branches, so leaving the payment screen does not
                // return here.
                finish();
            }
        });
    }
}
