/*
 * Shows Express options as a single-choice list of check boxes. selectItem holds the checked
 * position, and refreshView checks exactly that row. A tap that checks a box moves selectItem
 * there and redraws the list so the other rows are unchecked. A tap that would uncheck the current
 * row re-checks it, so the selection can be moved but not cleared.
 */
package com.weldabex.qdjy.ZHshopcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHaddress.adapter.ViewHolderListAdapter;
import com.weldabex.qdjy.ZHshopcar.bean.Express;

import java.util.ArrayList;

public class PopupExpressAdapter extends
		ViewHolderListAdapter<Express, ExpressViewHolder> {

	public PopupExpressAdapter(Context context) {
		super(context);

	}

	/**
	 * Position of the checked row; -1 means none is checked until setSelectItem is called.
	 */
	private int selectItem = -1;
	private int beforeSelected = -1;

	public void setSelectItem(int index) {
		selectItem = index;
	}

	public int getSelectItem() {
		return selectItem;
	}

	@Override
	public void clearListData() {
		// Replaces the list with a new empty one rather than emptying the old one.
		items = new ArrayList<Express>();
	}

	@Override
	protected void findView(View convertView, ExpressViewHolder h, Express item) {

		h.ckSelect = (CheckBox) convertView.findViewById(R.id.ck_select);
		h.txtValue = (TextView) convertView.findViewById(R.id.value);

	}

	@Override
	protected View getConvertView(Express item, LayoutInflater mInflater,
			int position) {

		return mInflater.inflate(R.layout.promotion_pop_list_item, null);
	}

	@Override
	protected ExpressViewHolder getHolder() {
		return new ExpressViewHolder();
	}

	@Override
	protected void refreshView(final int position, Express item,
			View convertView, final ExpressViewHolder h) {
		h.txtValue.setText(item.getName());
		// Both branches set the check state because recycled rows keep the check state of their
		// earlier position.
		if (selectItem == position) {

			h.ckSelect.setChecked(true);
		} else {

			h.ckSelect.setChecked(false);
		}

		h.ckSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox ck = (CheckBox) v;
				// For example, with selectItem 2, tapping row 0 checks it, sets selectItem to 0
				// and redraws, so row 2 is unchecked. Tapping row 0 again unchecks it, and the
				// else branch checks it again.
				if (ck.isChecked()) {
					selectItem = position;
					notifyDataSetChanged();
				} else {
					ck.setChecked(true);
				}
			}
		});
	}

}
