/*
 * Condition polled before each draw while a splash listener is registered; returning true keeps
 * the current frame from drawing.
 */
package androidx.core.splashscreen;

public interface m {
    boolean a();
}
