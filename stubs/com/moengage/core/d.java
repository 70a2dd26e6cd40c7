/*
 * Stand-in for MoEngage core (not served here): Properties under the name the app's minified
 * callers use, which pass the value before the name.
 */
package com.moengage.core;

public final class d extends Properties {
    public void a(Object value, String name) {
        addAttribute(name, value);
    }
}
