package com.alvorio.dailyhoroscope.phaseII.views.activity;

/**
 * Declares an empty final class with no members or behaviour.
 */
public final class PlaceholderClass {
}
