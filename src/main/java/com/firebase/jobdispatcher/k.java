/*
 * Immutable set of job settings built from the nested builder a. The builder starts as a copy of
 * any other o and is then passed to k's constructor. Both classes implement the same o getters,
 * and the constructor maps each builder field to the field the matching getter returns. A getter
 * on k therefore gives what the same getter on the builder gave, except that the extras Bundle is
 * a copy.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class k implements o {
  public final String a;
  public final Bundle i;
  public final String b;
  public final t c;
  public final w d;
  public final int e;
  public final boolean f;
  public final int[] g;
  public final boolean h;

  public static final class a implements o {
    public t e = x.a;
    public int f;
    public w h;
    public boolean i;
    public boolean j;
    public final y a;
    public String d;
    public String b;
    public final int[] g;
    public final Bundle c;

    /**
     * Every getter of source is copied except d(), so i stays false, and the defaults set above
     * are overwritten at once.
     */
    public a(y validator, o source) {
      this.f = 1;
      this.h = w.d;
      this.i = false;
      this.j = false;
      this.a = validator;
      this.d = source.a();
      this.b = source.e();
      this.e = source.b();
      this.j = source.h();
      this.f = source.g();
      this.g = source.f();
      this.c = source.getExtras();
      this.h = source.c();
    }

    @Override
    public final String a() {
      return this.d;
    }

    @Override
    public final t b() {
      return this.e;
    }

    @Override
    public final w c() {
      return this.h;
    }

    @Override
    public final boolean d() {
      return this.i;
    }

    @Override
    public final String e() {
      return this.b;
    }

    @Override
    public final int[] f() {
      // A null array is reported as a new empty array, matching what k stores.
      return this.g == null ? new int[0] : this.g;
    }

    @Override
    public final int g() {
      return this.f;
    }

    @Override
    public final Bundle getExtras() {
      return this.c;
    }

    @Override
    public final boolean h() {
      return this.j;
    }
  }

  public k(a builder) {
    this.a = builder.b;
    // The extras are copied into a new Bundle, so later puts or removes on the builder's Bundle do
    // not reach this job; null stays null.
    this.i = builder.c == null ? null : new Bundle(builder.c);
    this.b = builder.d;
    this.c = builder.e;
    this.d = builder.h;
    this.e = builder.f;
    this.f = builder.j;
    // Null becomes an empty array, so f() never returns null; a non-null array is kept by
    // reference, not copied.
    this.g = builder.g == null ? new int[0] : builder.g;
    this.h = builder.i;
  }

  @Override
  public final String a() {
    return this.b;
  }

  @Override
  public final t b() {
    return this.c;
  }

  @Override
  public final w c() {
    return this.d;
  }

  @Override
  public final boolean d() {
    return this.h;
  }

  @Override
  public final String e() {
    return this.a;
  }

  @Override
  public final int[] f() {
    return this.g;
  }

  @Override
  public final int g() {
    return this.e;
  }

  @Override
  public final Bundle getExtras() {
    return this.i;
  }

  @Override
  public final boolean h() {
    return this.f;
  }
}
