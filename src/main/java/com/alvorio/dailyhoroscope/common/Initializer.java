package com.alvorio.dailyhoroscope.common;

/**
 * A form screen of the older profile flow (UserAddNew): Setup.init binds its views, then attaches
 * its listeners.
 */
public interface Initializer {

    void initialize();

    void setupListeners();
}
