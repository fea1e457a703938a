/*
 * Declares a final utility class that has no members at all.
 */
package com.caldanor.fvd;

public final class AppUtils {
}
