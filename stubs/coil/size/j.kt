/*
 * Stand-in for the shrinker's name of Coil's view size resolver (coil.size.j), which the tree's
 * coil/size/f.kt implements with minified member names. The served Coil has no class of this name
 * and names its members otherwise, so this interface holds the shape f implements.
 */
package coil.size

import android.view.View
import android.view.ViewGroup

interface j<T : View> {
    val view: T

    /** Whether the view's padding is taken off its size. */
    fun a(): Boolean

    /** The view's size, waiting for its layout when needed. */
    suspend fun b(): Size

    /** The interface's helpers, under their minified names. */
    object a {
        /** The view's size now, or null while a side is not known yet. */
        fun a(resolver: j<*>): Size? {
            val view = resolver.view
            val padding = resolver.a()
            val width = side(view.width, view.layoutParams?.width,
                if (padding) view.paddingLeft + view.paddingRight else 0) ?: return null
            val height = side(view.height, view.layoutParams?.height,
                if (padding) view.paddingTop + view.paddingBottom else 0) ?: return null
            return Size(width, height)
        }

        /** The laid-out size first, else a fixed size from the layout params; wrap_content has no bound. */
        private fun side(laidOut: Int, param: Int?, padding: Int): Dimension? = when {
            param == ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Undefined
            laidOut - padding > 0 -> Dimension.Pixels(laidOut - padding)
            param != null && param - padding > 0 -> Dimension.Pixels(param - padding)
            else -> null
        }
    }
}
