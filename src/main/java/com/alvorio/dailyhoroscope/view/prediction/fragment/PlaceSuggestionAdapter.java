package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Place suggestions of the place search screen. Each row inflates item_place and shows its text in
 * tv_place; typing filters through PlacesFilter, which starts the server search.
 */
public final class PlaceSuggestionAdapter extends ArrayAdapter<String> {
    private final PlacesFilter filter;

    public PlaceSuggestionAdapter(PlacesFilter filter, Context context) {
        super(context, R.layout.item_place, R.id.tv_place);
        this.filter = filter;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
