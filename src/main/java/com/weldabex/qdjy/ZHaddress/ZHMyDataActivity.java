/*
 * A small menu screen with two entries. The profile entry opens FixMyselfDataActivity with the
 * extra "code" set to 1. The address entry opens ZHMyAddressActivity. The back arrow closes this
 * screen.
 */
package com.weldabex.qdjy.ZHaddress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldabex.qdjy.FixMyselfDataActivity;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;

public class ZHMyDataActivity extends BaseActivity{

    private ImageView back;
    private TextView my_data;
    private TextView my_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhmy_data);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        back = (ImageView) findViewById(R.id.back);
        my_data = (TextView) findViewById(R.id.my_data);
        my_address = (TextView) findViewById(R.id.my_address);

    }

    @Override
    protected void initDatas() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        my_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZHMyDataActivity.this,FixMyselfDataActivity
                        .class);
                intent.putExtra("code",1);
                startActivity(intent);
            }
        });

        my_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No "type" extra is passed, so ZHMyAddressActivity keeps type 0 and opens in
                // browse mode, where tapping an address returns nothing.
                Intent intent = new Intent(ZHMyDataActivity.this,ZHMyAddressActivity
                        .class);
                startActivity(intent);
            }
        });
    }
}
