/*
 * Integer resource identifiers for CardView style variants, kept as fixed constants.
 */
package androidx.cardview;

public final class c {

    public static final int CardView = 2131951918;
    public static final int Base_CardView = 2131951644;
    public static final int CardView_Light = 2131951920;
    public static final int CardView_Dark = 2131951919;
}
