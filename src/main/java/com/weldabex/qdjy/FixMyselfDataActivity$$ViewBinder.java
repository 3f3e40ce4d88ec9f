/*
 * Binds the required phone_group view into the activity's phoneGroup field on bind, and clears
 * that field on unbind, so the layout must contain this id.
 */
package com.weldabex.qdjy;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class FixMyselfDataActivity$$ViewBinder<T extends FixMyselfDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.phone_group, "field 'phoneGroup'");
    target.phoneGroup = (LinearLayout) finder.castView(view, R.id.phone_group, "field 'phoneGroup'");
  }

  /**
   * Nulling the field drops the activity's reference to the view once it is unbound.
   */
  @Override public void unbind(T target) {
    target.phoneGroup = null;
  }
}
