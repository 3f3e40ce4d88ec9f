/*
 * Builds a bottom sheet of text rows above a fixed Cancel row. builder() inflates the layout,
 * wires Cancel and creates the Dialog; setCancelable, setCanceledOnTouchOutside and show all use
 * that dialog, so they work only after builder() has run. addSheetItem only queues entries in
 * sheetItemList, and show() turns the queue into views before displaying. A row tap calls that
 * row's listener with its 1-based position and then dismisses the sheet.
 */
package com.weldabex.qdjy.getui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldabex.qdjy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的选项列表（仿iOS ActionSheet），最下面是“取消”。
 * 用法：new ActionSheetDialog(context).builder()，addSheetItem(...)，show()。
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_content;
	private TextView txt_cancel;
	private List<SheetItem> sheetItemList;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_action_sheet, null);

		lLayout_content = (LinearLayout) view.findViewById(R.id.action_sheet_content);
		txt_cancel = (TextView) view.findViewById(R.id.action_sheet_cancel);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Gravity LEFT|BOTTOM with x and y at 0 and a MATCH_PARENT width pins the sheet to the
		// bottom edge at full screen width.
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);

		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * @param strItem  条目名称
	 * @param color    条目字体颜色
	 * @param listener 点击回调，which 从1开始
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		// The list is created on the first add. With no items, setSheetItems returns early and
		// show() displays only Cancel.
		if (sheetItemList == null) {
			sheetItemList = new ArrayList<SheetItem>();
		}
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	/** 添加条目 */
	private void setSheetItems() {
		if (sheetItemList == null || sheetItemList.size() <= 0) {
			return;
		}
		// Density converts the 45dp row height to pixels, rounded to the nearest pixel. For
		// example, density 1.5 gives (int)(67.5 + 0.5) = 68 px.
		float density = context.getResources().getDisplayMetrics().density;
		// Counting from 1 makes the index handed to listeners 1-based, as addSheetItem documents.
		// The item itself is read at i - 1.
		for (int i = 1; i <= sheetItemList.size(); i++) {
			// These final copies are what the anonymous click listener captures for this row.
			final int index = i;
			SheetItem sheetItem = sheetItemList.get(i - 1);
			final OnSheetItemClickListener listener = sheetItem.itemClickListener;

			TextView textView = new TextView(context);
			textView.setText(sheetItem.name);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.selector_dialog_button);
			// The enum supplies a colour string, for example "#000000" for Black, which
			// Color.parseColor turns into the text colour.
			textView.setTextColor(Color.parseColor(sheetItem.color.getName()));
			textView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * density + 0.5f)));

			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The caller's listener runs first and the sheet is dismissed afterwards.
					listener.onClick(index);
					dialog.dismiss();
				}
			});

			// A 1 px divider goes before every row except the first, so n rows get n - 1 dividers.
			if (i > 1) {
				View line = new View(context);
				line.setBackgroundResource(R.color.line);
				lLayout_content.addView(line, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
			lLayout_content.addView(textView);
		}
	}

	public void show() {
		// Rows are built only at show time, so every addSheetItem call made before show appears.
		setSheetItems();
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		/**
		 * The value of which starts at 1 for the top row.
		 */
		void onClick(int which);
	}

	public class SheetItem {
		String name;
		OnSheetItemClickListener itemClickListener;
		SheetItemColor color;

		public SheetItem(String name, SheetItemColor color,
				OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}

	public enum SheetItemColor {
		Black("#000000");

		private String name;

		private SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
