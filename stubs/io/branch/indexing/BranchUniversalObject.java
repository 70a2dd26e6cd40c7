/*
 * Stand-in for Branch (io.branch, not served here): a piece of content that links are made for.
 * Links are made locally from the content and the link properties (no Branch server): opened
 * again, such a link's query parameters are what Branch.sessionBuilder hands back, as Branch
 * would hand back the data stored for it.
 */
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.branch.referral.Branch;
import io.branch.referral.c;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.Map;

/**
 * Canonical identifier (a), title (c), description (d), metadata (f), content index mode (g),
 * keywords (h) and local index mode (j), as the callers write them.
 */
public final class BranchUniversalObject {
    /** Links are made under this placeholder host. */
    private static final String LINK_BASE = "https://app.link.example";

    public String a;
    public String c;
    public String d;
    public ContentMetadata f;
    public b g;
    public final ArrayList<String> h = new ArrayList<>();
    public b j;

    public void setCanonicalIdentifier(String canonicalIdentifier) {
        a = canonicalIdentifier;
    }

    public void setContentIndexingMode(CONTENT_INDEX_MODE mode) {
        g = b.valueOf(mode.name());
    }

    public void setLocalIndexMode(CONTENT_INDEX_MODE mode) {
        j = b.valueOf(mode.name());
    }

    public void setContentMetadata(ContentMetadata metadata) {
        f = metadata;
    }

    /** Makes a link; the listener is told later on the main thread, never with an error. */
    public void generateShortUrl(Context context, LinkProperties properties,
            Branch.BranchLinkCreateListener listener) {
        String url = link(properties);
        new Handler(Looper.getMainLooper()).post(() -> listener.onLinkCreate(url, null));
    }

    /** generateShortUrl under the name and listener type of the app's minified callers. */
    public void b(Context context, LinkProperties properties, c.b listener) {
        String url = link(properties);
        new Handler(Looper.getMainLooper()).post(() -> listener.a(url, null));
    }

    /**
     * The alias is the path; feature, channel and campaign go under Branch's "~" keys, then the
     * control parameters, the content's identifier, title and description and its custom
     * metadata. Unset values are left out.
     */
    private String link(LinkProperties properties) {
        Uri.Builder link = Uri.parse(LINK_BASE).buildUpon();
        if (properties.c != null && !properties.c.isEmpty()) {
            link.appendPath(properties.c);
        }
        appendIfSet(link, "~feature", properties.b);
        appendIfSet(link, "~channel", properties.g);
        appendIfSet(link, "~campaign", properties.h);
        for (Map.Entry<String, String> parameter : properties.f.entrySet()) {
            appendIfSet(link, parameter.getKey(), parameter.getValue());
        }
        appendIfSet(link, "$canonical_identifier", a);
        appendIfSet(link, "$og_title", c);
        appendIfSet(link, "$og_description", d);
        if (f != null) {
            for (Map.Entry<String, String> entry : f.w.entrySet()) {
                appendIfSet(link, entry.getKey(), entry.getValue());
            }
        }
        return link.build().toString();
    }

    private static void appendIfSet(Uri.Builder link, String name, String value) {
        if (value != null) {
            link.appendQueryParameter(name, value);
        }
    }

    /** Whether the content may be indexed, under the name the minified callers use. */
    public enum b {
        PUBLIC
    }

    /** Whether the content may be indexed. */
    public enum CONTENT_INDEX_MODE {
        PUBLIC
    }
}
