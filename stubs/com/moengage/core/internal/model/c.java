/*
 * Stand-in for MoEngage core (not served here): the kinds of user attribute.
 */
package com.moengage.core.internal.model;

/** A date is a timestamp; every other value is general. */
public enum c {
    GENERAL,
    TIMESTAMP
}
