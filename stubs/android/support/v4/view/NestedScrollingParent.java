// Stands in for the Android support library's NestedScrollingParent, which the served SmartRefreshLayout kernel
// (io.github.scwang90:refresh-layout-kernel, built on the support library) refers to: the same
// type under its androidx name (androidx.core.view.NestedScrollingParent).
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
