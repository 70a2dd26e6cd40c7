/*
 * Single hook that BaseHiltApplication.onCreate calls on the application component.
 */
package com.alvorio.dailyhoroscope;

public interface ApplicationInjector {
    void injectApplication();
}
