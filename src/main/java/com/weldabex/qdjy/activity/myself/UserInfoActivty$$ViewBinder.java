/*
 * Attaches the views of UserInfoActivty. bind looks up each required view in source by id, casts
 * it into the matching field of target, and gives signout_btn and tx_tv debounced listeners that
 * forward clicks to target.onClick. unbind clears the same fields again. bind needs the target's
 * layout already inflated so the ids can be found.
 */
package com.weldabex.qdjy.activity.myself;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldabex.qdjy.R;

public class UserInfoActivty$$ViewBinder<T extends UserInfoActivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is absent from source, and the quoted
    // description names the field or method in that error message.
    view = finder.findRequiredView(source, R.id.layoutMonery, "field 'layoutMonery'");
    target.layoutMonery = finder.castView(view, R.id.layoutMonery, "field 'layoutMonery'");
    view = finder.findRequiredView(source, R.id.maket_name_tv, "field 'maketNameTv'");
    target.maketNameTv = finder.castView(view, R.id.maket_name_tv, "field 'maketNameTv'");
    view = finder.findRequiredView(source, R.id.work_no_tv, "field 'workNoTv'");
    target.workNoTv = finder.castView(view, R.id.work_no_tv, "field 'workNoTv'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.signout_btn, "field 'signoutBtn' and method 'onClick'");
    target.signoutBtn = finder.castView(view, R.id.signout_btn, "field 'signoutBtn'");
    // The listener is reused as the click handler after the field is set, so signout_btn both
    // fills a field and routes its clicks to onClick, with rapid repeat clicks dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tx_tv has no field on the target; it is looked up only to attach the click forwarder.
    view = finder.findRequiredView(source, R.id.tx_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five field references are nulled; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.layoutMonery = null;
    target.maketNameTv = null;
    target.workNoTv = null;
    target.moneyTv = null;
    target.signoutBtn = null;
  }
}
