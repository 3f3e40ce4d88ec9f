/*
 * Builds and shows a share sheet as soon as it is constructed. A full-window Dialog holds a grid
 * of three share targets taken from the parallel image and name arrays through a SimpleAdapter
 * keyed by "ItemImage" and "ItemText". The caller attaches the item and cancel listeners after
 * construction, and a tap on the layout's root view dismisses the dialog.
 */
package com.weldabex.qdjy.controls;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.weldabex.qdjy.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Decription 分享对话框：微信好友、微信朋友圈、微信收藏。创建即显示。
 * 每一项是 HashMap，"ItemImage" 为图标，"ItemText" 为名称（调用方按名称区分平台）。
 */
public class ShareDialog {

	private Dialog dialog;
	private GridView gridView;
	private Button cancelButton;

	/**
	 * image and name are read by the same index, so both arrays must keep the same length and
	 * order.
	 */
	private int[] image = {R.drawable.logo_wechat, R.drawable.logo_wechatmoments,
			R.drawable.logo_wechatfavorite};
	private String[] name = {"微信好友", "微信朋友圈", "微信收藏"};

	public ShareDialog(Context context) {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.share_layout);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		gridView = (GridView) dialog.findViewById(R.id.share_gridview);
		cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);

		ArrayList<HashMap<String, Object>> shareList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < image.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", image[i]);
			map.put("ItemText", name[i]);
			shareList.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(context, shareList, R.layout.share_item_1,
				new String[]{"ItemImage", "ItemText"}, new int[]{R.id.share_icon, R.id.share_title});
		gridView.setAdapter(saImageItems);

		// 点击面板外的半透明区域关闭
		((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Fires for taps on the layout's root view, the first child of the
						// window's content frame, that no child view takes.
						dialog.dismiss();
					}
				});
		// Because the dialog is shown here, the grid and cancel listeners are attached while it is
		// already visible.
		dialog.show();
	}

	public void setCancelButtonOnClickListener(View.OnClickListener listener) {
		// Until a listener is set here, the cancel button does nothing, and the dialog never
		// dismisses itself from it.
		cancelButton.setOnClickListener(listener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}

	/**
	 * 关闭对话框
	 */
	public void dismiss() {
		dialog.dismiss();
	}
}
