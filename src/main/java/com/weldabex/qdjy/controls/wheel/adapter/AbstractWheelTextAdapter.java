/*
 * Base for text wheel adapters. A subclass gives the count and the text of each item; getItem
 * builds a row view from getItemResource (or a plain default TextView), writes the text into the
 * first TextView it finds, and stores getItemTag in the view's tag. Registered observers are told
 * through notifyDataChangedEvent, which WheelView uses to redraw.
 */
package com.weldabex.qdjy.controls.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 文字滚轮适配器基类：子类给出条目数(getItemsCount)和每项文字(getItemText)，
 * 可用 getItemResource 指定条目布局（根为 TextView），getItemTag 给出每项附带的值（放在条目视图的 tag 上）。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** 不用布局文件，直接创建 TextView */
    protected static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    /** 默认文字颜色和大小 */
    private static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    /**
     * The default text size is in sp, because setTextSize without a unit uses sp.
     */
    private static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Created only on the first registration; until then, notifications and unregistering do
     * nothing.
     */
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 第 index 项的文字
     */
    public abstract CharSequence getItemText(int index);

    /**
     * 第 index 项附带的值
     */
    public Object getItemTag(int index) {
        return null;
    }

    /**
     * 条目布局，默认直接创建 TextView
     */
    public int getItemResource() {
        return TEXT_VIEW_ITEM_RESOURCE;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indices return null, and WheelView then puts an empty item in their place.
        // A null text is shown as empty, and the tag is set even when it is null, so a reused view
        // never keeps an old tag.
        if (index >= 0 && index < getItemsCount()) {
            if (convertView == null) {
                convertView = getView(getItemResource(), parent);
            }
            TextView textView = getTextView(convertView);
            if (textView != null) {
                CharSequence text = getItemText(index);
                textView.setText(text == null ? "" : text);
            }
            convertView.setTag(getItemTag(index));
            return convertView;
        }
        return null;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // The same view setup as getItem, with the text cleared so the row keeps its height but
        // shows nothing.
        if (convertView == null) {
            convertView = getView(getItemResource(), parent);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            textView.setText("");
        }
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    /**
     * 数据改变后调用，滚轮会重新显示
     */
    protected void notifyDataChangedEvent() {
        // Every registered observer gets onChanged.
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onChanged();
            }
        }
    }

    private View getView(int resource, ViewGroup parent) {
        // The sentinel -1 creates a single-line centred TextView with 8dp vertical padding; any
        // other value is inflated from a layout file without being attached to the parent.
        if (resource == TEXT_VIEW_ITEM_RESOURCE) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(DEFAULT_TEXT_COLOR);
            view.setTextSize(DEFAULT_TEXT_SIZE);
            view.setLines(1);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, padding, 0, padding);
            return view;
        }
        return inflater.inflate(resource, parent, false);
    }

    /**
     * 条目视图中的 TextView：根本身或其中第一个 TextView
     */
    private TextView getTextView(View view) {
        // Searches depth-first in child order and returns the first TextView found, or null if
        // there is none.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = getTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }
}
