package com.hihonor.honorid.lite.result;

/**
 * Result of a sign-out or of the account page, which ends in a sign-out.
 */
public class SignOutResult extends Result {
}
