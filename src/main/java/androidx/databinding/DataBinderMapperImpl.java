package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name when it is first used (the data-binding compiler
 * normally generates it). It hands every layout to the app's mapper,
 * com.alvorio.dailyhoroscope.DataBinderMapperImpl, which adds the mappers of the libraries it
 * depends on. The app's mapper is named by its package, so MergedDataBinderMapper loads it by name
 * the first time a layout is not found among the mappers it already holds.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.alvorio.dailyhoroscope");
    }
}
