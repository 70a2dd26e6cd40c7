/*
 * Stand-in for MoEngage core (not served here): one user attribute.
 */
package com.moengage.core.internal.model;

public final class b {
    public final String name;
    public final Object value;
    public final c type;

    public b(String name, Object value, c type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }
}
