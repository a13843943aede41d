package jp.norriza.user;

/**
 * Ids of the bindable properties, as the data binding compiler would generate them. The bindings'
 * notifyPropertyChanged(1) and setVariable use viewModel.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
