// Stand-in for Google Places' Autocomplete (com.google.android.libraries.places:places), which no
// registry here serves. The intent names the SDK's autocomplete screen, which is not here; the
// result intent that the screen (or a test) returns carries the picked Place under EXTRA_PLACE.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

/** The Places autocomplete screen: the intent that opens it and the place it returns. */
public final class Autocomplete {
    /** The extra of a result intent that holds the picked Place. */
    public static final String EXTRA_PLACE = "places/selected_place";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return (Place) intent.getSerializableExtra(EXTRA_PLACE);
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public Intent build(Context context) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field field : fields) {
                names.add(field.name());
            }
            return new Intent()
                    .setClassName(context, "com.google.android.libraries.places.widget.AutocompleteActivity")
                    .putExtra("places/mode", mode.name())
                    .putStringArrayListExtra("places/fields", names);
        }
    }
}
