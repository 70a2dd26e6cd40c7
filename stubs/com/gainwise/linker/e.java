// Stand-in for Linker (text links): e is where a keyword was found, from a (inclusive) to b.
package com.gainwise.linker;

public final class e {
    public final int a;
    public final int b;

    public e(int start, int end) {
        this.a = start;
        this.b = end;
    }
}
