/*
 * One class with two unrelated roles chosen by constructor: kind 1 holds two strings and prints
 * them as a device attribute, while kind 0 holds the LinearLayout root and profileList ListView of
 * dialog_combo_list, built by inflate. Both roles share the Object-typed name and value fields, so
 * callers must cast according to kind.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

public final class ComboListBinding {

	public final Object name;
	public final Object value;

	/**
	 * Set to 1 by the string constructor and 0 by the view constructor; only toString reads it.
	 */
	public final int kind;

	public ComboListBinding(String name, String value) {
		this.name = name;
		this.value = value;

		kind = 1;
	}

	public ComboListBinding(LinearLayout layout, ListView listView) {
		this.name = layout;
		this.value = listView;

		this.kind = 0;
	}

	public static ComboListBinding inflate(LayoutInflater layoutInflater) {
		View view = layoutInflater.inflate(R.layout.dialog_combo_list, null, false);
		// profileList is the single required view; nothing else in the layout is checked.
		ListView listView = (ListView) ViewBindings.findChildViewById(view, R.id.profileList);

		if (listView == null) {
			String missingId = view.getResources().getResourceName(R.id.profileList);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}

		return new ComboListBinding((LinearLayout) view, listView);
	}

	@Override
	public final String toString() {
		switch (kind) {
			// For name "os" and value "14" this yields DeviceAttribute(name='os', value='14');
			// kind 0 falls back to Object.toString.
			case 1: return "DeviceAttribute(name='" + name + '\'' + ", value='" + value + "')";
			default: return super.toString();
		}
	}
}
