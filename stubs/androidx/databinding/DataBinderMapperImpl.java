// Stands in for the AndroidX data binding runtime (the app-level mapper its build step generates).
package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from: the app module's mapper, which brings in the mappers of
 * the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tordavia.oversea.DataBinderMapperImpl());
    }
}
