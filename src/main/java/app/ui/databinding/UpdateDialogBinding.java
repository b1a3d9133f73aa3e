/*
 * Gives the update-check dialog its views as final, non-null fields. These are a ConstraintLayout
 * background, a frame, an image, a linear layout, a content EditText and two TextViews. The
 * constructor stores exactly what the Impl subclass passes, and inflate creates the binding from
 * the dialog_check_update layout through DataBindingUtil.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.melvarel.ms.office.document.R;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class UpdateDialogBinding extends ViewDataBinding {
	@NonNull
	public final ConstraintLayout clBackground;

	@NonNull
	public final FrameLayout flIon;

	@NonNull
	public final ImageView imgBooster;

	@NonNull
	public final LinearLayout lnUpdate;

	@NonNull
	public final EditText txtContent;

	@NonNull
	public final TextView txtLater;

	@NonNull
	public final TextView txtTitle;

	/**
	 * Called by UpdateDialogBindingImpl with slots 1, 2, 3, 7, 5, 6 and 4 of its mapped array, in
	 * that order.
	 */
	public UpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ConstraintLayout clBackground, FrameLayout flIon, ImageView imgBooster,
			LinearLayout lnUpdate, EditText txtContent, TextView txtLater, TextView txtTitle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.clBackground = clBackground;
		this.flIon = flIon;
		this.imgBooster = imgBooster;
		this.lnUpdate = lnUpdate;
		this.txtContent = txtContent;
		this.txtLater = txtLater;
		this.txtTitle = txtTitle;
	}

	/**
	 * Slot of the root view in the mapped array. UpdateDialogBindingImpl reads its
	 * ConstraintLayout root from index 0.
	 */
	public static final int rootIndex = 0;

	// The binding inflated as UpdateDialog makes it (UpdateDialogBinding.inflate)
	public static UpdateDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Returns the binding typed as this class. When attachToRoot is true, the new layout is
		// also added to root.
		return DataBindingUtil.inflate(inflater, R.layout.dialog_check_update, root, attachToRoot);
	}
}
