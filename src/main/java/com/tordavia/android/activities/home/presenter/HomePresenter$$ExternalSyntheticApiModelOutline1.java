/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.tordavia.android.activities.home.presenter;

public final class HomePresenter$$ExternalSyntheticApiModelOutline1 {
}
