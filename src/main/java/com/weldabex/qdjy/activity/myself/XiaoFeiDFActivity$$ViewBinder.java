/*
 * Links the layout view username_tv to the activity's usernameEdt field when bound, failing with a
 * message that names the field if the view is absent, and clears the field again on unbind.
 */
package com.weldabex.qdjy.activity.myself;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.weldabex.qdjy.R;

public class XiaoFeiDFActivity$$ViewBinder<T extends XiaoFeiDFActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username_tv, "field 'usernameEdt'");
    target.usernameEdt = finder.castView(view, R.id.username_tv, "field 'usernameEdt'");
  }

  @Override public void unbind(T target) {
    target.usernameEdt = null;
  }
}
