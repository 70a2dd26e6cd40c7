package com.alvorio.module.findastro.utilities;

/**
 * Marks the host activity that the portal's photo sharing returns to; the portal calls nothing on
 * it.
 */
public interface ClickastrologySharePhotoInterface {
}
