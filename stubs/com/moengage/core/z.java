/*
 * Stand-in for MoEngage core (not served here): Properties under the older build's name, whose
 * callers pass the name before the value.
 */
package com.moengage.core;

public final class z extends Properties {
    public void a(String name, Object value) {
        addAttribute(name, value);
    }
}
