// Stands in for the Android support library's Fragment (com.android.support:support-fragment), which
// Glide 3 refers to in Glide.with(...) and its retriever. The app's fragments are androidx ones, so
// no instance of this class exists; Glide only needs the type to be there.
package android.support.v4.app;

public class Fragment {
}
