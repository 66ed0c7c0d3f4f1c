package androidx.databinding;

/**
 * The mapper DataBindingUtil creates in its static initializer. It hands layout lookups on to the
 * app's own mapper, com.peltavel.easegis.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.peltavel.easegis.DataBinderMapperImpl());
    }
}
