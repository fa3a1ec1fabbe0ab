/*
 * Registers the app module's binding mapper in the merged mapper when the instance is built, so
 * binding lookups can reach that module's layouts.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name. It merges the app's mapper, whose
 * dependencies bring in every module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.welvitix.app.integrate.DataBinderMapperImpl());
  }
}
