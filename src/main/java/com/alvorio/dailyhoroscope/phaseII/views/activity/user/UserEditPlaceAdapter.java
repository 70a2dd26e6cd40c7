/*
 * Autocomplete list adapter for place names on the edit-user screen. It starts with no items,
 * draws rows in item_place's tv_place text view, and hands filtering to the supplied
 * PlaceAutocompleteFilter.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.alvorio.freehoroscope.astrology.R;

public final class UserEditPlaceAdapter extends ArrayAdapter<String> {
    public final PlaceAutocompleteFilter filterHelper;

    public UserEditPlaceAdapter(UserEditActivity userEditActivity, PlaceAutocompleteFilter placeAutocompleteFilter) {
        super(userEditActivity, R.layout.item_place, R.id.tv_place);
        this.filterHelper = placeAutocompleteFilter;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Filterable
    public final Filter getFilter() {
        // Returning the supplied filter overrides ArrayAdapter's built-in filtering, so that
        // filter alone decides which suggestions appear.
        return this.filterHelper;
    }
}
