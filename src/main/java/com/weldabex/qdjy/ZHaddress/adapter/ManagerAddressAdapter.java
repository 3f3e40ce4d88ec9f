/*
 * Shows Address items as rows of a pull-to-refresh list and handles each row's set-default, edit
 * and delete actions. Set-default and delete both post to the server with this adapter as the
 * success and the error callback, tagged "default" or "del". processingDatas branches on that tag
 * and, on success, starts the list's refresh after a short delay. Edit opens ZHModifyAddress for a
 * result on the hosting Activity. setSelect puts the rows into a pick mode that hides the edit bar
 * and marks one id.
 */
package com.weldabex.qdjy.ZHaddress.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHaddress.ZHModifyAddress;
import com.weldabex.qdjy.ZHaddress.entity.Address;
import com.weldabex.qdjy.getui.util.DialogUtil;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerAddressAdapter extends ViewHolderListAdapter<Address, AddressHolder> implements NetWorkError,
		NetworkSuccessCallBack {
	/**
	 * Kept as an Activity rather than a Context because the edit action calls
	 * startActivityForResult.
	 */
	private Activity context;
	private PullToRefreshListView mPullListView;
	/**
	 * isSelected turns on pick mode and selectedId is compared with Address.getId() in
	 * refreshView.
	 */
	public boolean isSelected = false;
	public int selectedId = -1;

	public ManagerAddressAdapter(Activity context, PullToRefreshListView pullListView) {
		super(context);
		this.context = context;
		this.mPullListView = pullListView;
	}

	/**
	 * Switches to pick mode for good: every row hides its edit bar, and the row whose id is
	 * _selectedId shows its select mark. Nothing here switches it back.
	 */
	public void setSelect(int _selectedId) {
		isSelected = true;
		selectedId = _selectedId;

	}

	@Override
	protected void findView(View convertView, AddressHolder h, Address item) {
		h.txtName = (TextView) convertView.findViewById(R.id.txt_name);
		h.txtMobile = (TextView) convertView.findViewById(R.id.txt_mobile);
		h.txtAddress = (TextView) convertView.findViewById(R.id.txt_address);
		h.txtEdit = (TextView) convertView.findViewById(R.id.txt_edit);
		h.txtDelete = (TextView) convertView.findViewById(R.id.txt_delete);
		h.txtIsDefault = (TextView) convertView.findViewById(R.id.txt_is_default);
		h.layoutEdit = (LinearLayout) convertView.findViewById(R.id.layout_edit);
		h.txtIsDefaultSelect = (TextView) convertView.findViewById(R.id.txt_isdefault_select);

	}

	@Override
	protected View getConvertView(Address item, LayoutInflater mInflater, int position) {

		return mInflater.inflate(R.layout.manager_address_list_item, null);
	}

	@Override
	protected AddressHolder getHolder() {
		return new AddressHolder();
	}

	@Override
	protected void refreshView(int position, final Address item, View convertView, final AddressHolder h) {
		// Rows are recycled, so the select mark is hidden first and only re-shown for the chosen
		// (selectedId) row in pick mode.
		h.txtIsDefaultSelect.setVisibility(View.GONE);
		h.txtName.setText(getUnNullString(item.getName(), ""));
		h.txtMobile.setText(getUnNullString(item.getPhone(), ""));
		// Joins Tel, District and the street address with spaces; for example Tel "A", District
		// "B" and Address "C" give "A B C".
		String address = getUnNullString(item.getTel(), "") + " " + item.getDistrict();
		address = getUnNullString(address, "") + " " + getUnNullString(item.getAddress(), "");
		h.txtAddress.setText(address);

		// Both branches set the selected state because rows are recycled and may still carry the
		// previous item's state.
		if (item.isIsDefault()) {
			h.txtIsDefault.setSelected(true);

		} else {
			h.txtIsDefault.setSelected(false);

		}

		if (isSelected) {
			h.layoutEdit.setVisibility(View.GONE);
			if (item.getId() == selectedId)
				h.txtIsDefaultSelect.setVisibility(View.VISIBLE);

		}

		// Only a non-default address sends a request; tapping the current default does nothing.
		h.txtIsDefault.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!item.isIsDefault()) {
					setDefaultAddress(item.getId());
				}

			}
		});

		h.txtEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, ZHModifyAddress.class);
				// The whole item is passed as an extra, which works because Address is
				// Serializable. The Activity receives the result under request code 0.
				intent.putExtra("address", item);
				context.startActivityForResult(intent, 0);
			}
		});

		h.txtDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The delete request is sent only from yes(), so nothing is removed unless the
				// user confirms the dialog.
				DialogUtil.alertIosDialog(context, "温馨提示", "确定要删除吗？", new DialogUtil.DialogAlertListener() {

					@Override
					public void yes() {

						deleteAddress(item.getId());

					}
				});

			}
		});

	}

	private void setDefaultAddress(int id) {

		// The id goes in the query string; the "default" tag is what processingDatas later
		// matches.
		String url = "v1/Address/PostAddressDefaultInfo?" + "id=" + id;
		StringPostGetRequest request = new StringPostGetRequest();
		request.postRequest("post", url, "default", context, null, this, this);

	}

	private void deleteAddress(int id) {

		// Uses the "del" tag so processingDatas can tell this response apart from a set-default
		// response.
		String url = "v1/Address/PostAddressDelInfo?id=" + id;
		StringPostGetRequest request = new StringPostGetRequest();
		request.postRequest("post", url, "del", context, null, this, this);
	}

	@Override
	public void netWork(String type, String code) {

		// Both request types share this handler, so any network error shows the same toast and the
		// list is not refreshed.
		DialogUtils.showShortToast(context, "服务器繁忙请稍后尝试");
	}

	@Override
	public void processingDatas(String type, JSONObject response) throws JSONException {
		// type is the tag passed to postRequest. Any other tag is ignored.
		if (type.equals("default")) {

			// optString returns an empty string when "success" is missing, so a missing field is
			// treated like a failure.
			if (response.optString("success").equals("true")) {

				DialogUtils.showShortToast(context, "设置成功");
				// 延时刷新
				Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						// 刷新列表
						mPullListView.setRefreshing();
					}
				};
				// The list's refresh starts 500 ms after the success toast. The Handler is bound
				// to the looper of the thread that runs this callback.
				handler.postDelayed(runnable, 500);

			} else {
				// getString throws JSONException when "exceptioninfo" is absent, and the exception
				// leaves this method.
				DialogUtils.showShortToast(context, response.getString("exceptioninfo"));
			}

		} else if (type.equals("del")) {

			// Same success check, delayed refresh and error toast as the set-default branch.
			if (response.optString("success").equals("true")) {

				DialogUtils.showShortToast(context, "删除成功");
				// 延时刷新
				Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						// 刷新列表
						mPullListView.setRefreshing();
					}
				};
				handler.postDelayed(runnable, 500);

			} else {
				DialogUtils.showShortToast(context, response.getString("exceptioninfo"));
			}

		}

	}

}
