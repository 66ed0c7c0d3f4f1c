package androidx.databinding;

/**
 * The component interface the data binding compiler would generate. The app's bindings use no
 * binding adapters that need instances, so it has no members.
 */
public interface DataBindingComponent {
}
