package androidx.databinding;

/**
 * Root mapper that DataBindingUtil creates in its static init; it hands every lookup to the app's
 * own mapper, which in turn adds the base adapters mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so only code in androidx.databinding, such as DataBindingUtil, creates it.
   */
  DataBinderMapperImpl() {
    addMapper(new com.eldatia.b2b.DataBinderMapperImpl());
  }
}
