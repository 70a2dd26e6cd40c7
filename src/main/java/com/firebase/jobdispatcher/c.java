/*
 * Three unrelated static helpers. The first keeps a counter per id in a WorkDatabase. The second
 * writes a short identity label for an object into a StringBuilder. The third reads a String from
 * a Parcel, using a once-per-process probe of how a Bundle is marshalled, cached in the static
 * field a.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

public final class c {
  /**
   * Cached probe result; it is null until c first runs and is read and written only under the
   * class lock.
   */
  public static Boolean a;

  /**
   * Returns the stored value for id, or 0 if there is none, and saves the next value, which wraps
   * to 0 after Integer.MAX_VALUE; e.g. a stored 5 returns 5 and saves 6.
   */
  public static final int a(WorkDatabase db, String id) {
    Long currentValue = db.p().a(id);
    int i = 0;
    int prevValue = currentValue != null ? (int) currentValue.longValue() : 0;
    if (prevValue != Integer.MAX_VALUE) {
      i = prevValue + 1;
    }
    db.p().b(new androidx.work.impl.model.d(id, (long) i));
    return prevValue;
  }

  public static void b(StringBuilder sb, Object obj) {
    if (obj == null) {
      sb.append("null");
      return;
    }
    String tag = obj.getClass().getSimpleName();
    String str = tag;
    // Anonymous classes have an empty simple name, so the part of the full name after the last dot
    // is used instead, e.g. "Outer$1" from "pkg.Outer$1".
    if (tag.length() <= 0) {
      str = obj.getClass().getName();
      int lastDot = str.lastIndexOf('.');
      if (lastDot > 0) {
        str = str.substring(lastDot + 1);
      }
    }
    sb.append(str);
    sb.append('{');
    // The identity hash in hex keeps two distinct objects of one class apart even when equals or
    // hashCode are overridden.
    sb.append(Integer.toHexString(System.identityHashCode(obj)));
  }

  public static String c(Parcel in) {
    boolean supported;
    synchronized (c.class) {
      if (a == null) {
        // Probe once whether a marshalled Bundle stores its keys as plain strings
        Bundle bundle = new Bundle();
        bundle.putString("key", "value");
        Parcel marshalledBundle = Parcel.obtain();
        bundle.writeToParcel(marshalledBundle, 0);
        marshalledBundle.setDataPosition(0);
        try {
          // The parcel must start with a positive length, a fixed marker value, a count of 1, and
          // then "key" read as a plain string. Any other layout, or a runtime error while reading,
          // caches false.
          if (marshalledBundle.readInt() > 0) {
            if (marshalledBundle.readInt() != 1279544898) {
              throw new IllegalStateException();
            } else if (marshalledBundle.readInt() == 1) {
              a = Boolean.valueOf("key".equals(marshalledBundle.readString()));
            } else {
              throw new IllegalStateException();
            }
          } else {
            throw new IllegalStateException();
          }
        } catch (RuntimeException unused) {
          a = false;
        } finally {
          marshalledBundle.recycle();
        }
      }
      supported = a.booleanValue();
    }
    if (supported) {
      return in.readString();
    }
    // Fallback path: it reads a typed value and accepts it only if it is a String; anything else
    // is logged and null is returned.
    Object value = in.readValue(null);
    if (value instanceof String) {
      return (String) value;
    }
    Log.w("FJD.GooglePlayReceiver", "Bad callback received, terminating");
    return null;
  }
}
