/*
 * Wraps a list of City trees in one Serializable object with a fixed serialVersionUID.
 */
package com.weldabex.qdjy.ZHaddress.entity;

import java.io.Serializable;
import java.util.List;

public class ListCity implements Serializable {

	private static final long serialVersionUID = -6914021958075381944L;
	public List<City> listCity;
}
