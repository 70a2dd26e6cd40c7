/*
 * Stand-in for MoEngage core (not served here): tells the kind of a user attribute value.
 */
package com.moengage.core.internal.data;

import com.moengage.core.internal.model.c;

import java.util.Date;

public final class p {
    private p() {
    }

    public static c a(Object value) {
        return value instanceof Date ? c.TIMESTAMP : c.GENERAL;
    }
}
