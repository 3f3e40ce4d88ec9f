/*
 * Wallet menu: binds a back button and three image buttons, each opening another screen. initViews
 * must run before initDatas, which attaches the listeners.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.TXSHOWActivity;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.base.UIController;

public class ShopMyWalletActivity extends BaseActivity{
   private ImageView back;

    /**
     * The three menu entries, each wired to one target screen in initDatas.
     */
    private ImageView img_top_up,img_rechart,img_df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_my_wallet);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        back = (ImageView)findViewById(R.id.back);
        img_top_up = (ImageView)findViewById(R.id.img_top_up);
        img_rechart = (ImageView)findViewById(R.id.img_rechart);
        img_df = (ImageView)findViewById(R.id.img_df);
    }

    @Override
    protected void initDatas() {
        img_top_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ZHRechargeActivity through the shared UIController helper.
                UIController.toOtherActivity(ShopMyWalletActivity.this, ZHRechargeActivity.class);
            }
        });

        img_rechart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built by hand rather than through UIController because it needs an extra.
                Intent intent = new Intent(ShopMyWalletActivity.this, TXSHOWActivity.class);
                // Type 0 is passed to TXSHOWActivity, which decides what it means.
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });

        img_df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIController.toOtherActivity(ShopMyWalletActivity.this, XiaoFeiDFActivity.class);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the one below it in the back stack.
                finish();
            }
        });
    }
}
