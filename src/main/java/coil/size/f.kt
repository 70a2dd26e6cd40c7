/*
 * Suspends until the check on this view gives a non-null size. It tries once right away, then
 * again on each pre-draw pass of the view tree. Its listener is removed once it resumes or is
 * cancelled. Equality and hashing use both the view and the flag.
 */
package coil.size

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resolves the size of a [View].
 */
class f<T : View>(
	override val view: T,
	private val b: Boolean
) : j<T> {

	override fun a(): Boolean = b

	// Returns the size right away when it is already known, else waits for the next pre-draw pass.
	override suspend fun b() = j.a.a(this) ?: suspendCancellableCoroutine { continuation ->
		val viewTreeObserver = view.viewTreeObserver
		val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
			// Makes sure the continuation is resumed at most once.
			private var isResumed = false

			override fun onPreDraw(): Boolean {
				val size = j.a.a(this@f)
				if (size != null) {
					// The observer captured at registration may no longer be alive, so the view's
					// current observer is used to remove the listener.
					if (viewTreeObserver.isAlive) {
						viewTreeObserver.removeOnPreDrawListener(this)
					} else {
						view.viewTreeObserver.removeOnPreDrawListener(this)
					}
					if (!isResumed) {
						isResumed = true
						continuation.resume(size)
					}
				}
				return true
			}
		}
		viewTreeObserver.addOnPreDrawListener(preDrawListener)

		continuation.invokeOnCancellation {
			if (viewTreeObserver.isAlive) {
				viewTreeObserver.removeOnPreDrawListener(preDrawListener)
			} else {
				view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
			}
		}
	}

	override fun equals(other: Any?): Boolean {
		return this === other || other is f<*> &&
			view == other.view &&
			b == other.b
	}

	override fun hashCode(): Int {
		return view.hashCode() * 31 + b.hashCode()
	}
}
