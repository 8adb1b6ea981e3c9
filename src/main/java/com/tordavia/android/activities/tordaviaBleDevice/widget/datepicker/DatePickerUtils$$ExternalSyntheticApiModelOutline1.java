/*
 * Declares an empty final class with no fields or methods.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker;

public final class DatePickerUtils$$ExternalSyntheticApiModelOutline1 {
}
