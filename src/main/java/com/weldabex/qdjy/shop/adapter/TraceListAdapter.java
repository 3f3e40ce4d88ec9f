/*
 * Adapts a caller-owned list of Trace entries to two-text rows (time and description), reusing
 * inflated rows through a ViewHolder kept as the view's tag. Rows follow the list's order
 * unchanged, and getCount and getView read the list directly, so additions or clears appear once
 * the caller refreshes the view.
 */
package com.weldabex.qdjy.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.shop.bean.Trace;

import java.util.List;

/**
 * Tracking rows of a parcel: the time of each event and what happened, in the order the courier
 * service sent them.
 */
public class TraceListAdapter extends BaseAdapter {
    private Context context;
    private List<Trace> list;

    /**
     * Keeps the caller's list, so addListData and clearListData change that same list.
     */
    public TraceListAdapter(Context context, List<Trace> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends the rows; the caller refreshes the list view.
     */
    public void addListData(List<Trace> items) {
        // A null or empty batch is ignored, leaving the list as it was.
        if (items == null || items.size() == 0) {
            return;
        }
        this.list.addAll(items);
    }

    public void clearListData() {
        this.list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // The return type is Object, so callers must cast the result to Trace.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions and shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created once per inflated row. A recycled row's tag is cast back to
        // ViewHolder, so it must have been inflated here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.trace_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Trace trace = list.get(position);
        // Both texts are overwritten on every call, because a recycled row still holds the
        // previous trace's values.
        holder.txt_trace_time.setText(trace.getTime());
        holder.txt_trace_context.setText(trace.getContext());
        return convertView;
    }

    class ViewHolder {
        private final TextView txt_trace_time;
        private final TextView txt_trace_context;

        public ViewHolder(View view) {
            txt_trace_time = (TextView) view.findViewById(R.id.txt_trace_time);
            txt_trace_context = (TextView) view.findViewById(R.id.txt_trace_context);
        }
    }
}
