/*
 * Stand-in for MoEngage core (not served here): the user's gender as an attribute value.
 */
package com.moengage.core.model;

public enum f {
    MALE,
    FEMALE
}
