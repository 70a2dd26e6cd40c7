/*
 * Stand-in for Branch (io.branch, not served here): an analytics event, under the name and the
 * minified setters the app's callers use. Logging an event writes it to the Android log; there is
 * no Branch server to send it to.
 */
package io.branch.referral.util;

import android.content.Context;
import android.util.Log;

import io.branch.indexing.BranchUniversalObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class c {
    private final String name;
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private final Map<String, String> customData = new LinkedHashMap<>();
    private final List<BranchUniversalObject> contentItems = new ArrayList<>();

    public c(String name) {
        this.name = name;
    }

    public void e(String affiliation) {
        property("affiliation", affiliation);
    }

    public void f(String coupon) {
        property("coupon", coupon);
    }

    public void h(String customerEventAlias) {
        property("customer_event_alias", customerEventAlias);
    }

    public void i(String description) {
        property("description", description);
    }

    public void j(double revenue) {
        property("revenue", revenue);
    }

    public void k(String searchQuery) {
        property("search_query", searchQuery);
    }

    public void l(double shipping) {
        property("shipping", shipping);
    }

    public void m(String transactionId) {
        property("transaction_id", transactionId);
    }

    public void g(d currency) {
        property("currency", String.valueOf(currency));
    }

    /** A property under a key of Branch's own, such as the tax. */
    public void c(double value, String key) {
        property(key, value);
    }

    void property(String key, Object value) {
        properties.put(key, value);
    }

    /** Adds content items. */
    public void a(BranchUniversalObject... items) {
        Collections.addAll(contentItems, items);
    }

    /** Adds custom data. */
    public void b(String key, String value) {
        customData.put(key, value);
    }

    /** Logs the event. */
    public void d(Context context) {
        JSONObject event = new JSONObject();
        try {
            event.put("name", name);
            for (Map.Entry<String, Object> property : properties.entrySet()) {
                event.put(property.getKey(), property.getValue());
            }
            event.put("custom_data", new JSONObject(customData));
            JSONArray items = new JSONArray();
            for (BranchUniversalObject item : contentItems) {
                items.put(item.c);
            }
            event.put("content_items", items);
        } catch (JSONException e) {
            // only a non-finite number is refused; what was put before it is logged
        }
        Log.i("Branch", "logEvent : " + event);
    }
}
