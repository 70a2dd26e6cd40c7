/*
 * Stand-in for MoEngage core (not served here): keeps one instance's tracked events and user
 * attributes in memory, as the SDK would before sending them. Nothing is sent: there is no
 * MoEngage server here.
 */
package com.moengage.core.internal.data;

import com.moengage.core.Properties;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.model.b;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class d {
    public final SdkInstance a;

    private final List<TrackedEvent> events = new ArrayList<>();
    private final Map<String, Object> userAttributes = new LinkedHashMap<>();

    public d(SdkInstance instance) {
        a = instance;
    }

    /** The attributes are copied, so later changes to properties don't alter the event. */
    public synchronized void trackEvent(String name, Properties properties) {
        TrackedEvent event =
                new TrackedEvent(name, new LinkedHashMap<>(properties.getAttributes()));
        events.add(event);
        a.d.b(0, () -> "Core_DataHandler trackEvent() : " + event.name + " " + event.attributes, 0);
    }

    /** A repeated name keeps the last value. */
    public synchronized void setUserAttribute(b attribute) {
        userAttributes.put(attribute.name, attribute.value);
        a.d.b(0, () -> "Core_DataHandler setUserAttribute() : " + attribute.name + " = "
                + attribute.value + " (" + attribute.type + ")", 0);
    }

    /** Forgets the user: on logout. */
    public synchronized void clear() {
        events.clear();
        userAttributes.clear();
    }

    public synchronized List<TrackedEvent> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized Map<String, Object> getUserAttributes() {
        return new LinkedHashMap<>(userAttributes);
    }

    /** One tracked event: its name and attributes. */
    public static final class TrackedEvent {
        public final String name;
        public final Map<String, Object> attributes;

        TrackedEvent(String name, Map<String, Object> attributes) {
            this.name = name;
            this.attributes = attributes;
        }
    }
}
