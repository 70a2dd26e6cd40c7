package com.alvorio.dailyhoroscope.data.network;

import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HurlStack;

/**
 * The one setting that points the maker's hosts at another server: the system property
 * "app.server" holds a base such as http://127.0.0.1:8080. Unset or empty, every URL stays as the
 * code writes it. Set, a URL on a maker host (all of them are placeholders under ".example") keeps
 * its path and query and goes to that base instead; other hosts are left alone.
 */
public final class ServerAddress {

    public static final String PROPERTY = "app.server";

    private ServerAddress() {
    }

    /** url on the configured server when it names a maker host, else url unchanged. */
    public static String url(String url) {
        String base = System.getProperty(PROPERTY, "");
        if (base.isEmpty() || url == null) return url;
        int hostStart = url.indexOf("://");
        if (hostStart < 0) return url;
        hostStart += 3;
        int hostEnd = hostStart;
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) hostEnd++;
        String host = url.substring(hostStart, hostEnd).replaceFirst(":\\d+$", "");
        if (!host.endsWith(".example")) return url;
        String rest = url.substring(hostEnd);
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + (rest.isEmpty() || rest.charAt(0) != '/' ? "/" + rest : rest);
    }

    /** The HTTP stack for the app's Volley queues: it sends each request to url(its URL). */
    public static BaseHttpStack httpStack() {
        return new HurlStack(ServerAddress::url);
    }
}
