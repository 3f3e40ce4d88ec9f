/*
 * Shows a withdrawal query screen ("提现查询") with two tabs that switch between a DelFragment and an
 * UnDelFragment inside the id_content container. onCreate calls initViews to find the title, tab
 * labels and the two underline views, then initDatas sets the title, registers the click listener
 * and adds the DelFragment as the starting tab. Each tab tap runs one fragment transaction. The
 * transaction creates that tab's fragment the first time, hides every fragment that exists and
 * shows the chosen one, so both fragments stay alive rather than being replaced.
 */
package com.weldabex.qdjy.activity.myself;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;

/**
 * 提现查询界面
 */
public class TXRecordActivity extends BaseActivity implements View.OnClickListener{

    private TextView content;//标题头
    private TextView mDelText;//已处理
    private TextView mUnDelText;//未处理
    private View deal_v;
    private View undeal_v;
    /**
     * Stays null until the unhandled tab is tapped for the first time, so hideFragments and
     * onClick both have to allow for a missing fragment.
     */
    private UnDelFragment unDelFragment;
    private DelFragment delFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_record);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        content = (TextView)findViewById(R.id.content);
        mDelText =(TextView) findViewById(R.id.deal_tv);
        mUnDelText =(TextView) findViewById(R.id.undeal_tv);
        deal_v = findViewById(R.id.deal_v);
        undeal_v = findViewById(R.id.undeal_v);

    }

    @Override
    protected void initDatas() {
        content.setText("提现查询");
        mDelText.setOnClickListener(this);
        mUnDelText.setOnClickListener(this);
        // Adds delFragment before any click, so when the handled tab is later tapped, onClick
        // finds it non-null and does not add a second instance.
        setDefaultFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存状态
    }
    @Override
    public void onClick(View v) {
        // The add, hide and show steps for one tap go into this single transaction, so they take
        // effect together when it is committed at the end.
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();

        switch (v.getId()) {

            case R.id.deal_tv:
                deal_v.setBackgroundColor(getResources().getColor(R.color.classify_line));
                undeal_v.setBackgroundColor(getResources().getColor(R.color.white));
                // A fragment is added only when it does not exist yet, so each tab has at most one
                // instance; tapping the same tab again just hides and re-shows it.
                if (delFragment == null) {
                    delFragment = new DelFragment();
                    transaction.add(R.id.id_content, delFragment);
                }
                // This runs after a possible add, so a fragment added just now is hidden as well;
                // the show on the next line makes it the only visible one.
                hideFragments(transaction);
                transaction.show(delFragment);

                break;
            case R.id.undeal_tv:
                deal_v.setBackgroundColor(getResources().getColor(R.color.white));
                undeal_v.setBackgroundColor(getResources().getColor(R.color.classify_line));
                if (unDelFragment == null) {
                    unDelFragment = new UnDelFragment();
                    transaction.add(R.id.id_content, unDelFragment);
                }
                hideFragments(transaction);
                transaction.show(unDelFragment);

                break;

            default:
                break;
        }
        transaction.commit(); // 提交事务
    }

    /**
     * Hides whichever of the two fragments have been created; a null one has never been added, so
     * it is skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (delFragment != null) {
            transaction.hide(delFragment);
        }
        if (unDelFragment != null) {
            transaction.hide(unDelFragment);
        }

    }

    /**
     * Called once from initDatas; it creates delFragment in its own transaction, separate from the
     * click transactions.
     */
    private void setDefaultFragment() {

        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        delFragment = new DelFragment();
        transaction.add(R.id.id_content, delFragment);
        transaction.commit(); // 提交事务
    }
}
