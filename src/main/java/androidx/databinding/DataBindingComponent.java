package androidx.databinding;

/**
 * Generated component interface; the app declares no instance binding adapters, so it has no
 * getters and every binding is created with a null component.
 */
public interface DataBindingComponent {
}
