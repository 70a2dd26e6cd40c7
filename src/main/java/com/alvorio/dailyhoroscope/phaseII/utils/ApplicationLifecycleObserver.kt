/*
 * Observes the application lifecycle and, on every start, runs a chain of checks before handing
 * work, with the app context and two configuration strings, to an executor; every other callback
 * only defers to its default. onStart reads a static field on com.moengage.mi.a, creating it when
 * absent, and goes on only if its check passes. It then branches on the device maker and, on
 * Xiaomi devices, confirms the running process before submitting the work.
 */
package com.alvorio.dailyhoroscope.phaseII.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.moengage.push.amp.plus.g

class ApplicationLifecycleObserver(val appContext: Context) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    // Starts Xiaomi push only on Xiaomi devices and only from the app's main process
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Check, lock on the class, re-check: concurrent callers assign the static field at most
        // once, and the !! below relies on it being set.
        if (com.moengage.mi.a.b == null) {
            synchronized(com.moengage.mi.a::class.java) {
                if (com.moengage.mi.a.b == null) {
                    com.moengage.mi.a.b = com.moengage.mi.a()
                }
            }
        }
        if (com.moengage.mi.a.b!!.a()) {
            val context = appContext
            val region = com.xiaomi.channel.commonutils.android.a.Global
            // Non-Xiaomi devices only log and go no further.
            if ("Xiaomi" != Build.MANUFACTURER) {
                com.moengage.core.internal.logger.f.a.b(2, com.moengage.push.amp.plus.f.a, 2)
            } else {
                if (com.moengage.mi.a.b == null) {
                    synchronized(com.moengage.mi.a::class.java) {
                        if (com.moengage.mi.a.b == null) {
                            com.moengage.mi.a.b = com.moengage.mi.a()
                        }
                    }
                }
                if (!com.moengage.mi.a.b!!.a()) {
                    com.moengage.core.internal.logger.f.a.b(0, g.a, 3)
                } else {
                    try {
                        com.moengage.core.internal.logger.f.a.b(0, com.moengage.push.amp.plus.a.a, 3)
                        com.moengage.core.internal.logger.f.a.b(0, com.moengage.push.amp.plus.b(), 3)
                        // The main process is the one whose pid matches this process and whose
                        // name equals the package name; any other process of the app returns
                        // early.
                        val runningAppProcesses = (context.getSystemService("activity") as ActivityManager).runningAppProcesses
                        val packageName = context.packageName
                        val myPid = android.os.Process.myPid()
                        var isMainProcess = false
                        // A null process list makes the !! throw, which the Throwable catch below
                        // logs instead of letting onStart crash.
                        for (info in runningAppProcesses!!) {
                            if (info.pid == myPid && packageName == info.processName) {
                                isMainProcess = true
                                break
                            }
                        }
                        if (!isMainProcess) {
                            com.moengage.core.internal.logger.f.a.b(0, com.moengage.push.amp.plus.c.a, 3)
                            return
                        }
                        com.moengage.core.internal.logger.f.a.b(0, com.moengage.push.amp.plus.d.a, 3)
                        com.moengage.core.internal.global.b.a()
                            .execute(com.google.android.datatransport.runtime.scheduling.a(region, context,
                                "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY", 1))
                    } catch (e: Throwable) {
                        com.moengage.core.internal.logger.f.a.a(1, e, com.moengage.push.amp.plus.e.a)
                    }
                }
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
