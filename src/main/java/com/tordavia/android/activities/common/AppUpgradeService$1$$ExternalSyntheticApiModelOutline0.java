/*
 * Declares an empty final class with no members in this package.
 */
package com.tordavia.android.activities.common;

public final class AppUpgradeService$1$$ExternalSyntheticApiModelOutline0 {
}
