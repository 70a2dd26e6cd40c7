/*
 * Shared callback that accepts a nullable Void and does nothing.
 */
package com.alvorio.module.findastro

object VoidIgnoringFunction : (Void?) -> Unit {
    override fun invoke(value: Void?) {
    }
}
