/*
 * Runnable that installs MultiDex for the given application whenever run() is called.
 */
package com.alvorio.dailyhoroscope;

import androidx.multidex.MultiDex;

public final class MultiDexInstallTask implements Runnable{

    public final MyApplication application;

    public MultiDexInstallTask(MyApplication application){
        this.application = application;
    }

    @Override
    public final void run() {
        MultiDex.install(application);
    }

}
