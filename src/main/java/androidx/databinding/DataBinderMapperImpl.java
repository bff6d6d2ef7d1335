package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates. It merges the app module's mapper, whose
 * collectDependencies brings in the library modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lanvedex.DataBinderMapperImpl());
  }
}
