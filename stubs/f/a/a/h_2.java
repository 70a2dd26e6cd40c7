/*
 * Stand-in for Branch (io.branch, not served here) under an older build's names: a Branch error.
 * Sessions here are read locally and never fail, so none is made.
 */
package f.a.a;

public final class h_2 {
}
