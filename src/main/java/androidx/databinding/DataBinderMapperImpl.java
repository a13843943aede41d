/*
 * Gives data binding a single mapper that resolves every layout through the app's own mapper,
 * added once in the constructor.
 */
package androidx.databinding;

/**
 * DataBindingUtil instantiates this class by name (the data binding compiler normally writes it).
 * It merges the app's mapper, which adds the phone and base-adapters mappers as dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.norriza.user.DataBinderMapperImpl());
  }
}
