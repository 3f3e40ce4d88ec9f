/*
 * Caches one express-option row's label and check box.
 */
package com.weldabex.qdjy.ZHshopcar;

import android.widget.CheckBox;
import android.widget.TextView;

class ExpressViewHolder {
	public TextView txtValue;
	public CheckBox ckSelect;
}
