// Stands in for the Android support library's NestedScrollingChild, which the served SmartRefreshLayout kernel
// (io.github.scwang90:refresh-layout-kernel, built on the support library) refers to: the same
// type under its androidx name (androidx.core.view.NestedScrollingChild).
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
