package com.alvorio.module.findastro.utilities;

/**
 * Marks the host activity that the portal's "talk to an astrologer" action returns to; the portal
 * calls nothing on it.
 */
public interface ClickastrologyTalkToInterface {
}
