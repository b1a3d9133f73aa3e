/*
 * Builds the exit dialog binding from an already inflated view. The public constructor maps the
 * layout's views into a six-slot array, and the private one casts each slot to its field type. It
 * then tags the view with the binding and raises a pending-change flag. d() reports whether that
 * flag is set and b() clears it, both under the object's lock.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvarel.ms.office.document.R;

public class ExitDialogBindingImpl extends ExitDialogBinding {
	@Nullable
	public static final SparseIntArray viewIdMap;

	/**
	 * Bit set of pending changes. It starts at -1, with every bit set, and the constructor
	 * replaces it with 1, so it stays nonzero until b() runs.
	 */
	public long dirtyFlags = -1;

	public ExitDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		// Six slots: 0 for the root layout and 1 to 5 for the views listed in viewIdMap.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIdMap));
	}

	// bindings holds the views found in the layout, indexed as in viewIdMap
	private ExitDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// Slot order must match viewIdMap. For example, R.id.imgExit maps to 2, so bindings[2] is
		// cast to ImageView; a view of another type in that slot throws ClassCastException here.
		super(bindingComponent, view, 0, (RelativeLayout) bindings[0], (FrameLayout) bindings[1],
				(ImageView) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4],
				(TextView) bindings[5]);

		// Clears the root's plain tag; the keyed tag set on the next line is separate.
		rootLayout.setTag(null);
		// Lets DataBindingUtil.getBinding find this object from the root view.
		view.setTag(R.id.dataBinding, this);

		synchronized (this) {
			// Set before l() is called, so d() answers true from here until b().
			dirtyFlags = 0x1L;
		}

		l();
	}

	@Override
	public boolean d() {
		synchronized (this) {
			// Any nonzero value counts as pending, including the initial -1.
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
		viewIdMap = new SparseIntArray();

		// Keys are view ids and values are their slots. The map is filled once at class load,
		// before any constructor reads it.
		viewIdMap.put(R.id.frAds, 1);
		viewIdMap.put(R.id.imgExit, 2);
		viewIdMap.put(R.id.lnAds, 3);
		viewIdMap.put(R.id.txtCancel, 4);
		viewIdMap.put(R.id.txtExit, 5);
	}
}
