/*
 * Holds a label, Uri and Bundle exactly as passed, but typed as Object, so readers must cast each
 * back to its type.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.net.Uri;
import android.os.Bundle;

public final class NavigationArgs {
	public final Object label;
	public final Object uri;
	public final Object extras;

	public NavigationArgs(String label, Uri uri, Bundle extras) {
		this.label = label;
		this.uri = uri;
		this.extras = extras;
	}
}
