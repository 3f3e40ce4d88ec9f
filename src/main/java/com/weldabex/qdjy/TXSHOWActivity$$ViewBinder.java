/*
 * Copies the three annotated views of TXSHOWActivity out of its layout into the activity's fields,
 * and clears those fields again on unbind.
 */
package com.weldabex.qdjy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TXSHOWActivity$$ViewBinder<T extends TXSHOWActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout,
    // so each of these views must be present.
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.xfb_group, "field 'xfbGroup'");
    target.xfbGroup = finder.castView(view, R.id.xfb_group, "field 'xfbGroup'");
    view = finder.findRequiredView(source, R.id.xfb_tv, "field 'xfbTv'");
    target.xfbTv = finder.castView(view, R.id.xfb_tv, "field 'xfbTv'");
  }

  /**
   * Drops the activity's references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.moneyTv = null;
    target.xfbGroup = null;
    target.xfbTv = null;
  }
}
