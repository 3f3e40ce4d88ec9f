/*
 * Shows the personal-data screen: onCreate inflates activity_userdata and then calls initViews,
 * which looks up the six text fields and the commit button and keeps them in fields. back closes
 * the screen.
 */
package com.weldabex.qdjy.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;

/**
 * 个人资料
 */

public class UserDataActivity extends BaseActivity {

    private EditText nicknameEdt,workNumEdt,phoneNumEdt,nameEdt,bankEdt,bankNumEdt;
    private Button commitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userdata);

        // This must come after setContentView, because findViewById searches only the layout
        // already inflated into this activity and would otherwise return null.
        initViews();
    }

    @Override
    public void back(View view) {
        // This overrides BaseActivity's back handler and only finishes, so the user returns to
        // whatever activity is below this one in the task.
        finish();
    }

    @Override
    protected void initViews() {

        nicknameEdt = (EditText) findViewById(R.id.nickname_edt);
        workNumEdt = (EditText) findViewById(R.id.work_num_edt);
        phoneNumEdt = (EditText) findViewById(R.id.phone_num_edt);
        nameEdt = (EditText) findViewById(R.id.name_edt);
        bankEdt = (EditText) findViewById(R.id.bank_edt);
        bankNumEdt = (EditText) findViewById(R.id.bank_num_edt);
        commitBtn = (Button) findViewById(R.id.commit_btn);
    }

    @Override
    protected void initDatas() {

    }
}
