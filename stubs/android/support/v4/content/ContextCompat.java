// Stands in for the Android support library's ContextCompat, which the served SmartRefreshLayout kernel
// (io.github.scwang90:refresh-layout-kernel, built on the support library) calls: the static
// helpers of androidx.core.content.ContextCompat.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
}
