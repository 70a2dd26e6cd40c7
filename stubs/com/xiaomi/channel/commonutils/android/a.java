/*
 * Stand-in for Xiaomi's push SDK (not served here; no Xiaomi device or service here): the push
 * regions.
 */
package com.xiaomi.channel.commonutils.android;

public enum a {
    Global
}
