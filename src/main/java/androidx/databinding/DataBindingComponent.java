package androidx.databinding;

/**
 * The component interface the data-binding build generates for the app. It declares a getter for
 * each class holding instance binding adapters; the app's layouts use none, so it is empty.
 */
public interface DataBindingComponent {
}
