package com.alvorio.module.findastro.utilities;

/**
 * Implemented by the host activity of the web portal: the portal is idle again after a resume.
 */
public interface FindAstroActionListener {
    void onResumeIdle();
}
