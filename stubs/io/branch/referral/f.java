/*
 * Stand-in for Branch (io.branch, not served here): a Branch error, under the name the app's
 * minified callers use. Sessions and links here are made locally and never fail, so none is made.
 */
package io.branch.referral;

public final class f {
}
