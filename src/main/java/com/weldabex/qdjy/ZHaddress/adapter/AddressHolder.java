/*
 * Caches the text views and edit bar of one address row so the adapter can bind them without
 * looking them up again.
 */
package com.weldabex.qdjy.ZHaddress.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class AddressHolder {
	public TextView txtName;
	public TextView txtMobile;
	public TextView txtAddress;
	public TextView txtEdit;
	public TextView txtDelete;
	public TextView txtIsDefault;
	public TextView txtIsDefaultSelect;
	public LinearLayout layoutEdit;
}
