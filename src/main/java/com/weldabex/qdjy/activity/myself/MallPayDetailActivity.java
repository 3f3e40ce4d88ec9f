/*
 * Shows a payment or receipt detail screen with four tabs: records, daily, monthly and yearly
 * summaries. Each tab hosts its own fragment in the single pay_record_content container. The
 * "type" intent extra picks the tab labels and is passed unchanged to every fragment as its "type"
 * argument. A tab's fragment is created and added on the first tap, then switched by hiding all
 * existing fragments and showing the chosen one in the same transaction. The record fragment is
 * added at startup by setDefaultFragment. initViews must run before initDatas, because initDatas
 * reads type and the views that initViews sets.
 */
package com.weldabex.qdjy.activity.myself;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;

public class MallPayDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView content; //标题
    private TextView pay_record;//付款记录/收款记录
    private TextView day_pay_record;//日付款汇总/日收款汇总
    private TextView month_pay_record;//月付款汇总/月收款汇总
    private TextView year_pay_record;//年付款汇总/年收款汇总
    private FrameLayout pay_record_content;
    /**
     * Each fragment field stays null until its tab first needs it. onClick and hideFragments test
     * for null to tell which fragments are already in the container.
     */
    private PayFragment payFragment;
    private DayPayFragment dayPayFragment;
    private MonthPayFragment monthPayFragment;
    private YearPayFragment yearPayFragment;
    /**
     * Read from the intent. Only "0" gives the payment labels; any other value falls to the
     * receipt labels.
     */
    private String type;//type=0;付款信息   type=1;收款信息
    /**
     * The four *Line views are the tab underlines. The selected tab's view gets classify_line and the
     * other three get white.
     */
    private View payRecordLine,dayPayLine,monthPayLine,yearPayLine;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragment is restored: setDefaultFragment and onClick make and keep each tab's fragment.
        super.onCreate(null);
        setContentView(R.layout.activity_mall_pay_detail);

        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        // initDatas calls equals on this value, so the launching intent is expected to carry a
        // "type" string extra.
        type = getIntent().getStringExtra("type");
        content= (TextView) findViewById(R.id.content);
        pay_record= (TextView) findViewById(R.id.pay_record);
        day_pay_record= (TextView) findViewById(R.id.day_pay_record);
        month_pay_record= (TextView) findViewById(R.id.month_pay_record);
        year_pay_record= (TextView) findViewById(R.id.year_pay_record);
        pay_record_content= (FrameLayout) findViewById(R.id.pay_record_content);
        payRecordLine=findViewById(R.id.v1);
        dayPayLine=findViewById(R.id.v2);
        monthPayLine=findViewById(R.id.v3);
        yearPayLine=findViewById(R.id.v4);
    }


    @Override
    protected void initDatas() {
        // The branch only changes label text. The same type string goes to each fragment's
        // arguments without change.
        if(type.equals("0")){
            content.setText("付款详情");
            pay_record.setText("付款记录");
            day_pay_record.setText("日付款汇总");
            month_pay_record.setText("月付款汇总");
            year_pay_record.setText("年付款汇总");
        }else{
            content.setText("收款详情");
            pay_record.setText("收款记录");
            day_pay_record.setText("日收款汇总");
            month_pay_record.setText("月收款汇总");
            year_pay_record.setText("年收款汇总");
        }
        pay_record.setOnClickListener(this);
        day_pay_record.setOnClickListener(this);
        month_pay_record.setOnClickListener(this);
        year_pay_record.setOnClickListener(this);
        // Fills the container with the record fragment before any tab is tapped.
        setDefaultFragment();
    }
    @Override
    public void onClick(View v) {
        // Each tap builds one transaction: an optional add of the selected fragment, a hide of
        // every existing fragment, then a show of the selected one, committed together at the end.
        FragmentManager  fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction() ;
        switch (v.getId()){
            case R.id.pay_record:
                // Underlines the selected tab and whitens the other three. Every case repeats this
                // with a different line highlighted.
                payRecordLine.setBackgroundColor(getResources().getColor(R.color.classify_line));
                dayPayLine.setBackgroundColor(getResources().getColor(R.color.white));
                monthPayLine.setBackgroundColor(getResources().getColor(R.color.white));
                yearPayLine.setBackgroundColor(getResources().getColor(R.color.white));
                // The fragment is created and added only on the first selection. Later taps reuse
                // the same instance, so its loaded list and page state survive tab switches.
                if(payFragment ==null){
                    payFragment = new PayFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    payFragment.setArguments(bundle);
                    transaction.add(R.id.pay_record_content,payFragment);
                }
                // hideFragments also hides a fragment added just above, so show must come after
                // it. Swapping these two calls would leave the chosen tab hidden.
                hideFragments(transaction);
                transaction.show(payFragment);
                break;
            case R.id.day_pay_record:
                payRecordLine.setBackgroundColor(getResources().getColor(R.color.white));
                dayPayLine.setBackgroundColor(getResources().getColor(R.color.classify_line));
                monthPayLine.setBackgroundColor(getResources().getColor(R.color.white));
                yearPayLine.setBackgroundColor(getResources().getColor(R.color.white));
                if(dayPayFragment ==null){
                    dayPayFragment = new DayPayFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    dayPayFragment.setArguments(bundle);
                    transaction.add(R.id.pay_record_content,dayPayFragment);
                }

                hideFragments(transaction);
                transaction.show(dayPayFragment);
                break;
            case R.id.month_pay_record:
                payRecordLine.setBackgroundColor(getResources().getColor(R.color.white));
                dayPayLine.setBackgroundColor(getResources().getColor(R.color.white));
                monthPayLine.setBackgroundColor(getResources().getColor(R.color.classify_line));
                yearPayLine.setBackgroundColor(getResources().getColor(R.color.white));
                if(monthPayFragment ==null){
                    monthPayFragment = new MonthPayFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    monthPayFragment.setArguments(bundle);
                    transaction.add(R.id.pay_record_content,monthPayFragment);

                }
                hideFragments(transaction);
                transaction.show(monthPayFragment);
                break;
            case R.id.year_pay_record:
                payRecordLine.setBackgroundColor(getResources().getColor(R.color.white));
                dayPayLine.setBackgroundColor(getResources().getColor(R.color.white));
                monthPayLine.setBackgroundColor(getResources().getColor(R.color.white));
                yearPayLine.setBackgroundColor(getResources().getColor(R.color.classify_line));
                if(yearPayFragment ==null){
                    yearPayFragment = new YearPayFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    yearPayFragment.setArguments(bundle);
                    transaction.add(R.id.pay_record_content,yearPayFragment);
                }
                hideFragments(transaction);
                transaction.show(yearPayFragment);
                break;
        }
        //事务提交
        transaction.commit();
    }


    /**
     * Queues a hide for each fragment created so far. Null fields are skipped, since a tab never
     * opened has nothing in the container.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if(payFragment!=null)
            fragmentTransaction.hide(payFragment);
        if(dayPayFragment!=null)
            fragmentTransaction.hide(dayPayFragment);
        if(monthPayFragment!=null)
            fragmentTransaction.hide(monthPayFragment);
        if(yearPayFragment!=null)
            fragmentTransaction.hide(yearPayFragment);
    }
    /**
     * Creates payFragment eagerly. The first tap on the record tab then finds it non-null and only
     * hides and shows, so a second copy is never added.
     */
    private void setDefaultFragment()
    {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        payFragment = new PayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        payFragment.setArguments(bundle);
        transaction.add(R.id.pay_record_content,payFragment);
        transaction.commit();
    }
}
