/*
 * Single no-argument, no-result callback, so a lambda can implement it.
 */
package com.alvorio.module.findastro.utilities;

public interface CompletionCallback {
    public void onComplete();
}
