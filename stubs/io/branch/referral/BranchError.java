/*
 * Stand-in for Branch (io.branch, not served here): a Branch error. Sessions and links here are
 * made locally and never fail, so none is made.
 */
package io.branch.referral;

public final class BranchError {
}
