/*
 * Connects ForgetPwdActivity's two annotated fields to their views. bind looks up each required
 * view by id, casts it into the target's field, and gives the agreement button a click listener
 * that forwards to the activity's onClick. unbind clears both fields again.
 */
package com.weldabex.qdjy.activity.myself;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldabex.qdjy.R;

public class ForgetPwdActivity$$ViewBinder<T extends com.weldabex.qdjy.activity.myself.ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tuijian_id_edt, "field 'tuijianIdEdt'");
    target.tuijianIdEdt = finder.castView(view, R.id.tuijian_id_edt, "field 'tuijianIdEdt'");
    view = finder.findRequiredView(source, R.id.is_selected_btn, "field 'selectedBtn' and method 'onClick'");
    target.selectedBtn = finder.castView(view, R.id.is_selected_btn, "field 'selectedBtn'");
    // The agreement button's taps go through the activity's shared onClick switch, where they
    // toggle isSelected.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tuijianIdEdt = null;
    target.selectedBtn = null;
  }
}
