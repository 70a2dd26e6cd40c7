package androidx.databinding;

/**
 * The app's binding component. The data-binding compiler normally generates this interface with a
 * getter for each class that holds instance binding adapters; the app's adapters are all static,
 * so it has no members. The runtime and the binding classes pass it through unchanged.
 */
public interface DataBindingComponent {
}
