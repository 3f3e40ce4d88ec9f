package com.weldabex.qdjy.controls.wheel.adapter;

import android.content.Context;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHaddress.entity.City;

import java.util.List;

/**
 * Wheel adapter for a list of cities
 *
 */
public class MyCityAdapter extends AbstractWheelTextAdapter {
	// values
	private List<City> values;

	/**
	 * Constructor
	 * @param context the current context
	 * @param list the cities to show
	 */
	public MyCityAdapter(Context context, List<City> list) {
		super(context);
		// The list is kept as given, not copied, and must not be null.
		this.values=list;
	}
	
	@Override
	public CharSequence getItemText(int index) {
		// An out-of-range index gives an empty string instead of throwing.
		if (index >= 0 && index < values.size()) {
			return values.get(index).getAreaName();
		}
		return "";
	}

	@Override
	public int getItemsCount() {
		return values.size();
	}
	
	@Override
	public Object getItemTag(int index) {
		// Out of range gives an empty string, not an area id.
		if (index>=0 && index<values.size()) {
			return values.get(index).getAreaId();
		}
		return "";
	}

	@Override
	public int getItemResource() {
		return R.layout.wheel_item;
	}
}
