package androidx.databinding;

/**
 * The component type that the bindings and the mapper take; the app's layouts declare no binding
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
