package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name; it hands on to the app's own mapper, which
 * in turn adds the base adapters' one.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valvitec.yolbaxlax.DataBinderMapperImpl());
  }
}
