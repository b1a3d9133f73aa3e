/*
 * Turns an inflated password dialog view into a binding. It maps six slots, with the root at 0 and
 * five views by id, and casts each to the type the base constructor lists. The LinearLayout root
 * is held here. After tagging the root view with the binding, it sets the pending-change flag,
 * which d() reads and b() resets while holding the object's lock.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvarel.ms.office.document.R;
import com.google.android.material.textfield.TextInputEditText;

public class PasswordDialogBindingImpl extends PasswordDialogBinding {
	@Nullable
	public static final SparseIntArray viewIdMap;

	@NonNull
	public final LinearLayout rootLayout;

	public long dirtyFlags = -1;

	public PasswordDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		// Six slots: the root plus the five ids numbered 1 to 5 in viewIdMap.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIdMap));
	}

	// bindings holds the views found in the layout, indexed as in viewIdMap
	private PasswordDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// Argument order differs from slot order: edtPass is slot 2 but the third argument, and
		// imgLock is slot 1 but the fourth. Each cast has to match the view type of its id in the
		// layout.
		super(bindingComponent, view, 0, (TextView) bindings[4], (TextView) bindings[5],
				(TextInputEditText) bindings[2], (ImageView) bindings[1], (TextView) bindings[3]);

		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);

		// Stores the binding on the view under R.id.dataBinding, which is where
		// DataBindingUtil.getBinding looks.
		view.setTag(R.id.dataBinding, this);

		synchronized (this) {
			// dirtyFlags goes from -1 to 1 here. Both values are nonzero, so d() is true either
			// way until b() runs.
			dirtyFlags = 0x1L;
		}

		l();
	}

	@Override
	public boolean d() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void b() {
		synchronized (this) {
			dirtyFlags = 0x0L;
		}
	}

	static {
		// Values are slot indices and must stay within 1 to 5 to fit the six-slot array requested
		// above.
		viewIdMap = new SparseIntArray();

		viewIdMap.put(R.id.imgLock, 1);
		viewIdMap.put(R.id.edtPass, 2);
		viewIdMap.put(R.id.txtWrongPass, 3);
		viewIdMap.put(R.id.btn_dialog_cancel, 4);
		viewIdMap.put(R.id.btn_dialog_ok, 5);
	}
}
