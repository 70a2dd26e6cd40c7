// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served here):
// an action's metadata, under its minified name.
package com.google.firebase.appindexing.internal;

/** Metadata of an action (the defaults; the app sets none). */
public final class zzb {
}
