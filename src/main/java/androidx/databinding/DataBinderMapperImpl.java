package androidx.databinding;

/**
 * The registry that DataBindingUtil loads by name; the data binding compiler would write it. It
 * hands every layout to the app's mapper, which adds the library mappers as its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ralvenex.personalalarm.DataBinderMapperImpl());
  }
}
