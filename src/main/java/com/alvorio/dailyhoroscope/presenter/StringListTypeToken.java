/*
 * Guava TypeToken subclass that keeps the full generic type ArrayList<String> available at run
 * time.
 */
package com.alvorio.dailyhoroscope.presenter;

import com.google.common.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
