/*
 * Creates the update dialog binding from an inflated view. It maps eight slots, with the root at 0
 * and seven views found by id through viewIdMap, then casts them for the base constructor. The
 * root ConstraintLayout is held in this class, apart from clBackground, which is slot 1.
 * Construction ends by tagging the view with the binding and raising the pending-change flag; d()
 * checks the flag and b() clears it under the object's lock.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvarel.ms.office.document.R;

public class UpdateDialogBindingImpl extends UpdateDialogBinding {
	@Nullable
	public static final SparseIntArray viewIdMap;

	/**
	 * Slot 0 of the mapped array.
	 */
	@NonNull
	public final ConstraintLayout rootLayout;

	public long dirtyFlags = -1;

	public UpdateDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		// Eight slots: the root plus seven ids at indices 1 to 7.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewIdMap));
	}

	// bindings holds the views found in the layout, indexed as in viewIdMap
	private UpdateDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// Arguments follow the base constructor's order, not slot order; for example, txtTitle is
		// slot 4 but passed last. Adding a view means editing viewIdMap, the slot count and this
		// call together.
		super(bindingComponent, view, 0, (ConstraintLayout) bindings[1], (FrameLayout) bindings[2],
				(ImageView) bindings[3], (LinearLayout) bindings[7], (EditText) bindings[5],
				(TextView) bindings[6], (TextView) bindings[4]);

		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);

		// Lets DataBindingUtil.getBinding(view) return this object.
		view.setTag(R.id.dataBinding, this);

		synchronized (this) {
			// Set after the tag and before l() runs; d() sees it until b() sets it to zero.
			dirtyFlags = 0x1L;
		}

		l();
	}

	@Override
	public boolean d() {
		synchronized (this) {
			// Any nonzero value, including the starting -1, counts as pending.
			if (dirtyFlags != 0) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void b() {
		// After this, d() returns false until dirtyFlags is set again.
		synchronized (this) {
			dirtyFlags = 0x0L;
		}
	}

	static {
		// Keys are layout view ids and values are their slots. The map is built once at class
		// load.
		viewIdMap = new SparseIntArray();

		viewIdMap.put(R.id.clBackground, 1);
		viewIdMap.put(R.id.flIon, 2);
		viewIdMap.put(R.id.img_booster, 3);
		viewIdMap.put(R.id.txt_title, 4);
		viewIdMap.put(R.id.txt_content, 5);
		viewIdMap.put(R.id.txt_later, 6);
		viewIdMap.put(R.id.lnUpdate, 7);
	}
}
