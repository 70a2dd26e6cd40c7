/*
 * Stand-in for MoEngage core (not served here): the companion of MoEngage's logger
 * (com.moengage.core.internal.logger.f.d), which the shrinker moved under this Glide package. The
 * callers only read it into a local; Glide has no class of this name.
 */
package com.bumptech.glide.provider;

public final class b {
}
