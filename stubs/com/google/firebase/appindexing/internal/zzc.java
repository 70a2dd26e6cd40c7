// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served here):
// the Action implementation that two screens build directly, under its minified name. There is
// no index to send it to, so it keeps nothing.
package com.google.firebase.appindexing.internal;

import android.os.Bundle;

import com.google.firebase.appindexing.a;

/** An action: its type, the page's title and URL, and metadata. */
public final class zzc implements a {
    public zzc(String type, String name, String url, String description, zzb metadata, String status, Bundle extras) {
    }
}
