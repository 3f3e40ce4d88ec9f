/*
 * Search menu with two panels, picked by the "type" extra: 0 shows the user panel and any other
 * value shows the shop panel. Listeners are attached only for type 1 (shop buttons) or type 0
 * (user buttons), and back always finishes the screen.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.RechargeShowActivity;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.base.UIController;

public class ShopUserMySearchActivity extends BaseActivity{
    private ImageView back;
    private LinearLayout shop_search,user_search;
    /**
     * Read from the intent in onCreate, defaulting to 1 (the shop panel).
     */
    private int type;
    private ImageView img_cloud,img_df,img_rechart,img_top_up,img_user_rechart,img_user_point,img_user_xf,img_user_cloud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_my_search);
        // Must be read before initViews, which uses it to choose the visible panel.
        type = getIntent().getIntExtra("type",1);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        back = (ImageView)findViewById(R.id.back);
        shop_search = (LinearLayout) findViewById(R.id.shop_search);
        img_cloud = (ImageView)findViewById(R.id.img_cloud);
        img_df = (ImageView)findViewById(R.id.img_df);
        img_rechart = (ImageView)findViewById(R.id.img_rechart);
        img_top_up = (ImageView)findViewById(R.id.img_top_up);

        user_search = (LinearLayout)findViewById(R.id.user_search);
        img_user_xf = (ImageView)findViewById(R.id.img_user_xf);
        img_user_rechart = (ImageView)findViewById(R.id.img_user_rechart);
        img_user_point = (ImageView)findViewById(R.id.img_user_point);
        img_user_cloud = (ImageView)findViewById(R.id.img_user_cloud);

        // Only the panel for the current type is visible; the other is GONE and takes no space.
        if(type == 0){
            shop_search.setVisibility(View.GONE);
            user_search.setVisibility(View.VISIBLE);
        }else{
            shop_search.setVisibility(View.VISIBLE);
            user_search.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initDatas() {
        // Requires exactly 1, so a type such as 2 shows the shop panel, but its buttons get no
        // listeners.
        if(type == 1){
            img_cloud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shop panel's cloud button opens the same UserCapitalDetail screen as the
                    // user panel's cloud button.
                    Intent intent = new Intent(ShopUserMySearchActivity.this,UserCapitalDetail.class);
                    startActivity(intent);
                }
            });

            img_df.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIController.toOtherActivity(ShopUserMySearchActivity.this,ReplacePaySearchActivity.class);
                }
            });

            img_rechart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The shop and user panels both lead to TXRecordActivity from their
                    // withdrawal-record buttons.
                    UIController.toOtherActivity(ShopUserMySearchActivity.this,TXRecordActivity.class);
                }
            });

            img_top_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opened with a plain intent carrying no extras.
                    Intent intent = new Intent(ShopUserMySearchActivity.this, RechargeShowActivity.class);
                    startActivity(intent);
                }
            });
        }


        // Kept separate from the type 1 block, so type 0 wires only the user panel.
        if(type == 0){
            img_user_xf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The argument 3 is handed to UIController, which decides the destination.
                    UIController.toTuiJfRINDActivity(ShopUserMySearchActivity.this, 3);
                }
            });

            img_user_rechart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIController.toOtherActivity(ShopUserMySearchActivity.this,TXRecordActivity.class);
                }
            });

            img_user_point.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opened with a plain intent carrying no extras.
                    Intent intent = new Intent(ShopUserMySearchActivity.this, CloudCoinRecordActivity.class);
                    startActivity(intent);
                }
            });

            img_user_cloud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ShopUserMySearchActivity.this, UserCapitalDetail.class);
                    startActivity(intent);
                }
            });
        }




        // Wired for every type, so the screen can always be closed.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
