package com.weldabex.qdjy.taobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.taobao.model.Spec;

import java.util.List;

/**
 * Values of one spec key in the add-to-cart popup. The value at the selected position is drawn
 * in its selected state; -1 means none is selected.
 */
public class AdapterPopuoShopCarGridView extends BaseAdapter {
    private List<Spec> list;
    private Context context;
    private int selection = -1;

    public AdapterPopuoShopCarGridView(List<Spec> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Marks the value at position as chosen; the caller refreshes the grid.
     */
    public void setSelection(int position) {
        this.selection = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txt_spec_value;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popup_spec_grid_item, parent, false);
        }
        txt_spec_value = (TextView) convertView.findViewById(R.id.txt_spec_value);
        txt_spec_value.setText(list.get(position).getValue());
        txt_spec_value.setSelected(position == selection);
        return convertView;
    }
}
