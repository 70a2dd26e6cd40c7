/*
 * Supplies place suggestions for the consult screen. Rows inflate item_place and put their text in
 * tv_place, and filtering goes to the given PlaceSearchFilter instead of ArrayAdapter's built-in
 * filter.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.alvorio.freehoroscope.astrology.R;

public final class ConsultPlaceAdapter extends ArrayAdapter<String> {
    public final PlaceSearchFilter filter;
    public ConsultPlaceAdapter(ConsultNowActivity context, PlaceSearchFilter filter) {
        super(context, R.layout.item_place, R.id.tv_place);
        this.filter = filter;
    }

    @Override
    public final Filter getFilter() {
        return this.filter;
    }
}
