/*
 * Base adapter that owns its item list and builds rows in two stages. When no recycled view is
 * passed in, getView calls getConvertView, getHolder and findView once, and keeps the holder in
 * the view's tag. On every bind it then calls refreshView. addListData and clearListData only
 * change the list, so callers must call notifyDataSetChanged afterwards for the list view to
 * redraw.
 */
package com.weldabex.qdjy.ZHaddress.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带 ViewHolder 的列表适配器基类：T 为数据项，H 为该行的 ViewHolder。
 * 子类给出行布局(getConvertView)、holder(getHolder)、查找控件(findView)和刷新内容(refreshView)。
 */
public abstract class ViewHolderListAdapter<T, H> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> items = new ArrayList<T>();

	public ViewHolderListAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public void addListData(List<T> list) {
		// A null list makes ArrayList.addAll throw NullPointerException, because nothing here
		// guards it.
		items.addAll(list);
	}

	public void clearListData() {
		items.clear();
	}

	public List<T> getListData() {
		// Returns the adapter's own list, so changes made through it change what the adapter
		// shows.
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = getItem(position);
		H holder;
		if (convertView == null) {
			convertView = getConvertView(item, mInflater, position);
			holder = getHolder();
			findView(convertView, holder, item);
			convertView.setTag(holder);
		} else {
			// The unchecked cast holds only because a recycled view's tag is always the H stored
			// on the new-view branch.
			holder = (H) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so refreshView must set every field that differs
		// between items.
		refreshView(position, item, convertView, holder);
		return convertView;
	}

	/**
	 * 为null或空串时返回 defaultValue
	 */
	protected String getUnNullString(String value, String defaultValue) {
		// For example, ("", "-") and (null, "-") both give "-", while "  " is returned unchanged.
		if (value == null || value.length() == 0) {
			return defaultValue;
		}
		return value;
	}

	protected abstract H getHolder();

	protected abstract View getConvertView(T item, LayoutInflater inflater, int position);

	protected abstract void findView(View convertView, H holder, T item);

	protected abstract void refreshView(int position, T item, View convertView, H holder);
}
