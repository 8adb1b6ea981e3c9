// Stands in for the AndroidX data binding runtime (androidx.databinding:databinding-runtime).
package androidx.databinding;

/**
 * Holder of the instance binding adapters that a layout may use. The project's layouts use none,
 * so the component carries no getters.
 */
public interface DataBindingComponent {
}
