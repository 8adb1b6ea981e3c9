/*
 * Declares an empty final class in this package that has no members.
 */
package com.tordavia.android.activities.device.utils;

public final class AiDataUtil$$ExternalSyntheticApiModelOutline0 {
}
