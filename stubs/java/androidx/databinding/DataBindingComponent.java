// Stands in for androidx.databinding.DataBindingComponent, which the data binding compiler generates in the app
// module (no artifact ships it). The app declares no binding adapters that need a component, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
