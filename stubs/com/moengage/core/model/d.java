/*
 * Stand-in for MoEngage core (not served here): the integration partners the initialisation
 * checks for.
 */
package com.moengage.core.model;

public enum d {
    SEGMENT
}
