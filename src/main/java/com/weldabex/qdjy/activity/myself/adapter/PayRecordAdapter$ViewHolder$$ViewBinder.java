/*
 * ButterKnife binder for PayRecordAdapter.ViewHolder. It finds the four TextViews by id in the
 * row, casts them and assigns them to the holder's fields; unbind resets those fields to null. A
 * missing id makes findRequiredView fail, naming the field in its message.
 */
package com.weldabex.qdjy.activity.myself.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldabex.qdjy.R;

public class PayRecordAdapter$ViewHolder$$ViewBinder<T extends PayRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_phone_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.name_phone_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.adds_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.adds_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.title_name_tv, "field 'titleNameTv'");
    target.titleNameTv = finder.castView(view, R.id.title_name_tv, "field 'titleNameTv'");
  }

  /**
   * Clears the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.contentTv = null;
    target.moneyTv = null;
    target.titleNameTv = null;
  }
}
