// Stand-in for Linker (com.gainwise.linker, text links), which no registry here serves: a is one
// keyword to link.
package com.gainwise.linker;

import java.util.ArrayList;

/** Stand-in: keyword a, where it was found (b), its link colour c and whether it is underlined (d). */
public final class a {
    public final String a;
    public final ArrayList<e> b = new ArrayList<>();
    public int c;
    public boolean d;

    public a(String keyword) {
        this.a = keyword;
    }
}
