// Stand-in for the androidx data-binding runtime: the component type handed to bindings (always null here).
package androidx.databinding;

public interface DataBindingComponent {
}
