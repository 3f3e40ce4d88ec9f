/*
 * Looks up the required views with ids totalcnt_tv and money_tv in the source and casts them into
 * the target's totalcntTv and moneyTv fields, so the activity can set their text; unbind sets both
 * fields back to null.
 */
package com.weldabex.qdjy;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TuiJfRINDActivity$$ViewBinder<T extends com.weldabex.qdjy.TuiJfRINDActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is not in the layout, so
    // neither view is optional.
    view = (View) finder.findRequiredView(source, R.id.totalcnt_tv, "field 'totalcntTv'");
    target.totalcntTv = (TextView) finder.castView(view, R.id.totalcnt_tv, "field 'totalcntTv'");
    view = (View) finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = (TextView) finder.castView(view, R.id.money_tv, "field 'moneyTv'");
  }

  @Override
  public void unbind(T target) {
    target.totalcntTv = null;
    target.moneyTv = null;
  }
}
