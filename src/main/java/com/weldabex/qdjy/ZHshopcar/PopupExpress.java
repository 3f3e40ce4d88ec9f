/*
 * Shows a popup for picking one Express option from a list passed in under the "data" extra, with
 * selectIndex preset as the checked row. The cancel button is hidden, so the OK button is the way
 * to confirm. OK reads the adapter's selection, stores it back in selectIndex, passes the chosen
 * Express and its index to iDelegate and dismisses the popup. selectIndex is kept across openings,
 * so a later initData shows the last confirmed choice.
 */
package com.weldabex.qdjy.ZHshopcar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHshopcar.base.BasePopUpWindow;
import com.weldabex.qdjy.ZHshopcar.bean.Express;

import java.util.List;

public class PopupExpress extends BasePopUpWindow {

	private Button btnCancel;
	private Button btnOK;
	PopupExpressAdapter adapter;
	/**
	 * Starts at 0, so the first option is checked unless setSelectIndex is called before initData.
	 */
	private int selectIndex = 0;

	public PopupExpress(View parent, Activity act) {
		super(parent, act);
	}

	@Override
	public void initData(Context ctx) {
		super.initData(ctx);
		adapter = new PopupExpressAdapter(ctx);
		final List<Express> data = (List<Express>) getExtras("data");
		mlist.setAdapter(adapter);
		// Clears the list before adding, so calling initData again does not repeat the options.
		adapter.clearListData();
		adapter.addListData(data);
		adapter.setSelectItem(selectIndex);
		btnCancel = (Button) getContentView().findViewById(R.id.btn_cancel);
		btnCancel.setVisibility(View.GONE);
		btnOK = (Button) getContentView().findViewById(R.id.btn_ok);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no delegate set, OK neither reports a choice nor dismisses the popup.
				if (iDelegate != null) {
					selectIndex = adapter.getSelectItem();
					iDelegate.setExpress(data.get(adapter.getSelectItem()),
							selectIndex);
					dismissByAnim();
				}
			}
		});
	}

	public IResultDelegate iDelegate;

	public interface IResultDelegate {
		public void setExpress(Express exp, int index);
	}

	/**
	 * Takes effect only on the next initData, which hands this value to the adapter.
	 */
	public void setSelectIndex(int index) {
		selectIndex = index;
	}

	public int getSelectIndex() {
		return selectIndex;
	}
}
