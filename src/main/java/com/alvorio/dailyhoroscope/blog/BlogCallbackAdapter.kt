/*
 * Routes four unrelated callbacks through one object by casting the same delegate to whatever type
 * each callback needs. A task continuation goes to a TaskCompletionSource, a login result goes to
 * a BlogDetailsPage, and a success value goes to a one-argument function. Which entry point is
 * called decides the cast, so a delegate that does not match that callback throws
 * ClassCastException.
 */
package com.alvorio.dailyhoroscope.blog

import android.content.Intent
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener
import com.alvorio.dailyhoroscope.view.prediction.activity.PCOLActivity
import com.alvorio.freehoroscope.astrology.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class BlogCallbackAdapter(private val delegate: Any) : GoogleSync.LoginCallback,
    OnSuccessListener<Any?>, Continuation<Any?, Any?> {

    /**
     * Copies the task's outcome into the delegate TaskCompletionSource: on success its result, on
     * failure its exception. A failed task whose exception is null sets nothing, and the return
     * value is always null.
     */
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            (delegate as TaskCompletionSource<Any?>).setResult(task.result)
        } else {
            task.exception?.let { (delegate as TaskCompletionSource<*>).setException(it) }
        }
        return null
    }

    /**
     * The success string is ignored. Sku "LI" opens PCOLActivity with a custom transition; any
     * other sku starts an add-to-cart "buy_now" flow on the page's web view, and sku!! throws if
     * the page has no sku.
     */
    override fun onLoginResult(success: String) {
        if ((delegate as BlogDetailsPage).sku == "LI") {
            (delegate).startActivity(
                Intent(
                    delegate,
                    PCOLActivity::class.java
                )
            )
            delegate.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
        } else {
            val addToCart = AddtoCartListener()
            addToCart.AddtoCartListener(
                delegate,
                delegate,
                delegate.detailsWebView,
                delegate.sku!!,
                "",
                false,
                "buy_now"
            )
        }
    }

    /**
     * The delegate must be a one-argument function; the value is passed to it unchanged.
     */
    override fun onSuccess(obj: Any?) {
        (delegate as Function1<Any?, Any?>).invoke(obj)
    }
}
