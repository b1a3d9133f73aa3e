/*
 * Builds the page-number dialog binding by mapping its view into four slots and passing the two
 * buttons and the input field to the base constructor. The LinearLayout root from slot 0 is kept
 * in this class. The object then tags the root view with itself and marks a change pending, which
 * d() reports and b() clears, each under the object's lock.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvarel.ms.office.document.R;
import com.google.android.material.textfield.TextInputEditText;

public class PageDialogBindingImpl extends PageDialogBinding {
	@Nullable
	public static final SparseIntArray viewIdMap;

	@NonNull
	public final LinearLayout rootLayout;

	public long dirtyFlags = -1;

	public PageDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		// Four slots: the root plus the three ids in viewIdMap.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIdMap));
	}

	// bindings holds the views found in the layout, indexed as in viewIdMap
	private PageDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// Slot 2 is the cancel button and slot 3 the OK button, matching viewIdMap. The input
		// field in slot 1 is passed last.
		super(bindingComponent, view, 0, (TextView) bindings[2], (TextView) bindings[3],
				(TextInputEditText) bindings[1]);

		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);

		view.setTag(R.id.dataBinding, this);

		synchronized (this) {
			// With the flag at 1, d() returns true until b() sets it back to 0.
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
		// Filled in the static initializer, so the map exists before mapBindings uses it in any
		// constructor.
		viewIdMap = new SparseIntArray();

		viewIdMap.put(R.id.edtNumberPage, 1);
		viewIdMap.put(R.id.btn_dialog_cancel_page, 2);
		viewIdMap.put(R.id.btn_dialog_ok_page, 3);
	}
}
