// Stands in for the Android support library's SparseArrayCompat, which material-calendarview
// (served, built on the support library) uses: androidx.collection's SparseArrayCompat.
package android.support.v4.util;

public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}
