// Stand-in for Google Places' AutocompleteActivityMode (com.google.android.libraries.places:places,
// not served here).
package com.google.android.libraries.places.widget.model;

/** How the autocomplete screen shows: over the calling screen. */
public enum AutocompleteActivityMode {
    OVERLAY
}
