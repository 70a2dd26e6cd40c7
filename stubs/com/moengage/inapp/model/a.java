/*
 * Stand-in for MoEngage in-app messaging (not served here): the context of an in-app campaign.
 * There are no in-app campaigns here, so it carries nothing.
 */
package com.moengage.inapp.model;

public final class a {
}
