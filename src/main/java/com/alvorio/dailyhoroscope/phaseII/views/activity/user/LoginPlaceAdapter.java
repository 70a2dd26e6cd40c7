/*
 * Autocomplete list adapter for place names on the login screen. It starts with no items, draws
 * each row in item_place's tv_place text view, and hands all filtering to the supplied
 * LoginPlaceFilter.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.alvorio.freehoroscope.astrology.R;

public final class LoginPlaceAdapter extends ArrayAdapter<String> {
    public final LoginPlaceFilter filterHelper;

    public LoginPlaceAdapter(LoginActivity loginActivity, LoginPlaceFilter loginPlaceFilter) {
        super(loginActivity, R.layout.item_place, R.id.tv_place);
        this.filterHelper = loginPlaceFilter;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Filterable
    public final Filter getFilter() {
        // Returning the supplied filter means the filter, not ArrayAdapter's own one, decides
        // which suggestions appear.
        return this.filterHelper;
    }
}
