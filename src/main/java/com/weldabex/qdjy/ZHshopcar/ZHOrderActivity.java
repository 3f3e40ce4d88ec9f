/*
 * Shows the user's orders under five tabs, each backed by its own fragment in the goods_content
 * container. The "status" intent extra, from 0 to 4, picks the first tab, and setDefaultFragment
 * highlights that tab and adds only its fragment. A tap on a tab label turns that label red and
 * shows its underline view, creates the tab's fragment on its first visit, and hides every other
 * fragment while showing the chosen one, so fragments already made keep their state. The five
 * fragment fields, null until a tab's fragment is first added, are shared by setDefaultFragment,
 * hideFragments and onClick.
 */
package com.weldabex.qdjy.ZHshopcar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHshopcar.fragment.AllOrderFragment;
import com.weldabex.qdjy.ZHshopcar.fragment.CompleteOrderFragment;
import com.weldabex.qdjy.ZHshopcar.fragment.DeliveryOrderFragment;
import com.weldabex.qdjy.ZHshopcar.fragment.WaitPayOrderFragment;
import com.weldabex.qdjy.ZHshopcar.fragment.WaitSendOrderFragment;
import com.weldabex.qdjy.base.BaseActivity;

public class ZHOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab labels, each paired with the underline view below: the selected tab has a red label and
     * a visible underline, the rest a gray label and a gone underline.
     */
    private TextView all_order, wait_pay, wait_send, delivery_order, complete_order;
    private View view_all, view_pay, view_send, view_delivery, view_complete;
    /**
     * Each fragment field stays null until its tab is first shown; hideFragments skips the null
     * ones.
     */
    private AllOrderFragment allOrderFragment;
    private WaitPayOrderFragment waitPayOrderFragment;
    private WaitSendOrderFragment waitSendOrderFragment;
    private DeliveryOrderFragment deliveryOrderFragment;
    private CompleteOrderFragment completeOrderFragment;
    /**
     * Starting tab: 0 AllOrderFragment, 1 WaitPayOrderFragment, 2 WaitSendOrderFragment, 3
     * DeliveryOrderFragment, 4 CompleteOrderFragment.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews looks up its views.
        setContentView(R.layout.activity_zhorder);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        // Read here, before setDefaultFragment at the end of this method; it falls back to 0, the
        // all-orders tab, when the extra is absent.
        status = getIntent().getIntExtra("status", 0);
        TextView contentText = (TextView) findViewById(R.id.content);
        contentText.setText("我的订单");
        all_order = (TextView) findViewById(R.id.all_order);
        wait_pay = (TextView) findViewById(R.id.wait_pay);
        wait_send = (TextView) findViewById(R.id.wait_send);
        delivery_order = (TextView) findViewById(R.id.delivery_order);
        complete_order = (TextView) findViewById(R.id.complete_order);
        view_all = findViewById(R.id.view_all);
        view_pay = findViewById(R.id.view_pay);
        view_send = findViewById(R.id.view_send);
        view_delivery = findViewById(R.id.view_delivery);
        view_complete = findViewById(R.id.view_complete);
        // All five labels share this activity's onClick, which branches on the view id.
        all_order.setOnClickListener(this);
        wait_pay.setOnClickListener(this);
        wait_send.setOnClickListener(this);
        delivery_order.setOnClickListener(this);
        complete_order.setOnClickListener(this);
        // Runs last because it reads status and every label and underline view found above.
        setDefaultFragment();
    }

    @Override
    protected void initDatas() {

    }

    // 设置默认展示Fragement
    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A screen made again (e.g. after a rotation) gets back the tab fragments it held; they are
        // removed, as the fields no longer name them, and the screen starts again on the status tab.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment.getId() == R.id.goods_content) {
                transaction.remove(fragment);
            }
        }
        // Resets all five tabs to unselected before the status branch marks one.
        view_all.setVisibility(View.GONE);
        view_pay.setVisibility(View.GONE);
        view_send.setVisibility(View.GONE);
        view_delivery.setVisibility(View.GONE);
        view_complete.setVisibility(View.GONE);
        all_order.setTextColor(getResources().getColor(R.color.gray_deep));
        wait_pay.setTextColor(getResources().getColor(R.color.gray_deep));
        wait_send.setTextColor(getResources().getColor(R.color.gray_deep));
        delivery_order.setTextColor(getResources().getColor(R.color.gray_deep));
        complete_order.setTextColor(getResources().getColor(R.color.gray_deep));

        // Only the starting tab's fragment is created, and the others wait for their first tap. A
        // status outside 0 to 4 leaves every tab unselected and the container empty.
        if (status == 0) {
            view_all.setVisibility(View.VISIBLE);
            all_order.setTextColor(getResources().getColor(R.color.red));
            allOrderFragment = new AllOrderFragment();
            transaction.add(R.id.goods_content, allOrderFragment);
        } else if (status == 1) {
            view_pay.setVisibility(View.VISIBLE);
            wait_pay.setTextColor(getResources().getColor(R.color.red));
            waitPayOrderFragment = new WaitPayOrderFragment();
            transaction.add(R.id.goods_content, waitPayOrderFragment);
        } else if (status == 2) {
            view_send.setVisibility(View.VISIBLE);
            wait_send.setTextColor(getResources().getColor(R.color.red));
            waitSendOrderFragment = new WaitSendOrderFragment();
            transaction.add(R.id.goods_content, waitSendOrderFragment);
        } else if (status == 3) {
            view_delivery.setVisibility(View.VISIBLE);
            delivery_order.setTextColor(getResources().getColor(R.color.red));
            deliveryOrderFragment = new DeliveryOrderFragment();
            transaction.add(R.id.goods_content, deliveryOrderFragment);
        } else if (status == 4) {
            view_complete.setVisibility(View.VISIBLE);
            complete_order.setTextColor(getResources().getColor(R.color.red));
            completeOrderFragment = new CompleteOrderFragment();
            transaction.add(R.id.goods_content, completeOrderFragment);
        }
        // The removals and the add are committed together in one transaction.
        transaction.commit();
    }

    // 隐藏Fragement
    private void hideFragments(FragmentTransaction transaction) {
        // Hides every fragment created so far, including one added earlier in the same
        // transaction. Callers then call show on the chosen one, and because that show comes later
        // in the transaction it stays visible.
        if (allOrderFragment != null) {
            transaction.hide(allOrderFragment);
        }

        if (waitPayOrderFragment != null) {
            transaction.hide(waitPayOrderFragment);
        }

        if (waitSendOrderFragment != null) {
            transaction.hide(waitSendOrderFragment);
        }

        if (deliveryOrderFragment != null) {
            transaction.hide(deliveryOrderFragment);
        }

        if (completeOrderFragment != null) {
            transaction.hide(completeOrderFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch marks only the tapped label red and shows only its underline, then adds,
        // hides and shows on this one shared transaction.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.all_order:
                all_order.setTextColor(getResources().getColor(R.color.red));
                wait_pay.setTextColor(getResources().getColor(R.color.gray_deep));
                wait_send.setTextColor(getResources().getColor(R.color.gray_deep));
                delivery_order.setTextColor(getResources().getColor(R.color.gray_deep));
                complete_order.setTextColor(getResources().getColor(R.color.gray_deep));
                view_all.setVisibility(View.VISIBLE);
                view_pay.setVisibility(View.GONE);
                view_send.setVisibility(View.GONE);
                view_delivery.setVisibility(View.GONE);
                view_complete.setVisibility(View.GONE);
                // Created and added only on the first visit; later taps reuse the same instance.
                if (allOrderFragment == null) {
                    allOrderFragment = new AllOrderFragment();
                    transaction.add(R.id.goods_content, allOrderFragment);
                }
                // Hiding all and then showing the chosen one leaves exactly one fragment visible,
                // even when the tapped tab is already current. For example, tapping the pay tab
                // while only the all-orders fragment exists adds the pay fragment, hides both,
                // then shows the pay fragment.
                hideFragments(transaction);
                transaction.show(allOrderFragment);
                break;
            case R.id.wait_pay:
                all_order.setTextColor(getResources().getColor(R.color.gray_deep));
                wait_pay.setTextColor(getResources().getColor(R.color.red));
                wait_send.setTextColor(getResources().getColor(R.color.gray_deep));
                delivery_order.setTextColor(getResources().getColor(R.color.gray_deep));
                complete_order.setTextColor(getResources().getColor(R.color.gray_deep));
                view_all.setVisibility(View.GONE);
                view_pay.setVisibility(View.VISIBLE);
                view_send.setVisibility(View.GONE);
                view_delivery.setVisibility(View.GONE);
                view_complete.setVisibility(View.GONE);
                if (waitPayOrderFragment == null) {
                    waitPayOrderFragment = new WaitPayOrderFragment();
                    transaction.add(R.id.goods_content, waitPayOrderFragment);
                }
                hideFragments(transaction);
                transaction.show(waitPayOrderFragment);
                break;
            case R.id.wait_send:
                all_order.setTextColor(getResources().getColor(R.color.gray_deep));
                wait_pay.setTextColor(getResources().getColor(R.color.gray_deep));
                wait_send.setTextColor(getResources().getColor(R.color.red));
                delivery_order.setTextColor(getResources().getColor(R.color.gray_deep));
                complete_order.setTextColor(getResources().getColor(R.color.gray_deep));
                view_all.setVisibility(View.GONE);
                view_pay.setVisibility(View.GONE);
                view_send.setVisibility(View.VISIBLE);
                view_delivery.setVisibility(View.GONE);
                view_complete.setVisibility(View.GONE);
                if (waitSendOrderFragment == null) {
                    waitSendOrderFragment = new WaitSendOrderFragment();
                    transaction.add(R.id.goods_content, waitSendOrderFragment);
                }
                hideFragments(transaction);
                transaction.show(waitSendOrderFragment);
                break;
            case R.id.delivery_order:
                all_order.setTextColor(getResources().getColor(R.color.gray_deep));
                wait_pay.setTextColor(getResources().getColor(R.color.gray_deep));
                wait_send.setTextColor(getResources().getColor(R.color.gray_deep));
                delivery_order.setTextColor(getResources().getColor(R.color.red));
                complete_order.setTextColor(getResources().getColor(R.color.gray_deep));
                view_all.setVisibility(View.GONE);
                view_pay.setVisibility(View.GONE);
                view_send.setVisibility(View.GONE);
                view_delivery.setVisibility(View.VISIBLE);
                view_complete.setVisibility(View.GONE);
                if (deliveryOrderFragment == null) {
                    deliveryOrderFragment = new DeliveryOrderFragment();
                    transaction.add(R.id.goods_content, deliveryOrderFragment);
                }
                hideFragments(transaction);
                transaction.show(deliveryOrderFragment);
                break;
            case R.id.complete_order:
                all_order.setTextColor(getResources().getColor(R.color.gray_deep));
                wait_pay.setTextColor(getResources().getColor(R.color.gray_deep));
                wait_send.setTextColor(getResources().getColor(R.color.gray_deep));
                delivery_order.setTextColor(getResources().getColor(R.color.gray_deep));
                complete_order.setTextColor(getResources().getColor(R.color.red));
                view_all.setVisibility(View.GONE);
                view_pay.setVisibility(View.GONE);
                view_send.setVisibility(View.GONE);
                view_delivery.setVisibility(View.GONE);
                view_complete.setVisibility(View.VISIBLE);
                if (completeOrderFragment == null) {
                    completeOrderFragment = new CompleteOrderFragment();
                    transaction.add(R.id.goods_content, completeOrderFragment);
                }
                hideFragments(transaction);
                transaction.show(completeOrderFragment);
                break;
        }
        // Commits the add, the hides and the show of the chosen branch together.
        transaction.commit();
    }
}
