/*
 * Stand-in for MoEngage core (not served here): the attributes of one tracked event.
 */
package com.moengage.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Event attributes, in the order they were added; a repeated name keeps the last value. */
public class Properties {
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public void addAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
