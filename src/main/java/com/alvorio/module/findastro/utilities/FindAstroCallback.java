package com.alvorio.module.findastro.utilities;

/**
 * Implemented by the host activity of the web portal: the portal page has gone idle.
 */
public interface FindAstroCallback {
    void onPageIdle();
}
