// Stand-in for Linker (text links): b orders keywords for matching.
package com.gainwise.linker;

import java.util.Comparator;

/**
 * Stand-in: longer keywords first, so where keywords overlap ("sun" in "sun sign") the longer
 * phrase claims the text.
 */
public final class b implements Comparator<a> {
    @Override
    public int compare(a first, a second) {
        return Integer.compare(second.a.length(), first.a.length());
    }
}
