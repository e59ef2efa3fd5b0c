package android.databinding;

/**
 * The component that the app hands to its bindings. The app declares no binding adapters that need
 * an instance, so it has no members.
 */
public interface DataBindingComponent {
}
