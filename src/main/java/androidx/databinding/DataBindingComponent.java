package androidx.databinding;

/**
 * The binding component of this app. Every binding adapter the layouts use is static, so the
 * bindings need no instance members from it.
 */
public interface DataBindingComponent {
}
