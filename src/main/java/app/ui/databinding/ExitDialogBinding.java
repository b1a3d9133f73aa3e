/*
 * Holds typed, non-null references to the six views of the exit-app dialog, so callers can reach
 * them without lookups. A subclass fills these fields through the constructor. inflate builds the
 * whole binding from the dialog_exit_app layout through DataBindingUtil.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.melvarel.ms.office.document.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ExitDialogBinding extends ViewDataBinding {
	@NonNull
	public final RelativeLayout rootLayout;

	@NonNull
	public final FrameLayout frAds;

	@NonNull
	public final ImageView imgExit;

	@NonNull
	public final LinearLayout lnAds;

	@NonNull
	public final TextView txtCancel;

	@NonNull
	public final TextView txtExit;

	/**
	 * Stores each view exactly as given. _localFieldCount goes on to ViewDataBinding, and
	 * ExitDialogBindingImpl passes 0 for it.
	 */
	public ExitDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
			RelativeLayout rootLayout, FrameLayout frAds, ImageView imgExit, LinearLayout lnAds,
			TextView txtCancel, TextView txtExit) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rootLayout = rootLayout;
		this.frAds = frAds;
		this.imgExit = imgExit;
		this.lnAds = lnAds;
		this.txtCancel = txtCancel;
		this.txtExit = txtExit;
	}

	/**
	 * Position of the root layout in the array of mapped views. ExitDialogBindingImpl reads its
	 * RelativeLayout root from slot 0.
	 */
	public static final int rootIndex = 0;

	// The binding inflated as ExitDialog makes it (ExitDialogBinding.inflate)
	public static ExitDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// When attachToRoot is true, the inflated layout is also added to root. The result comes
		// back typed as this class.
		return DataBindingUtil.inflate(inflater, R.layout.dialog_exit_app, root, attachToRoot);
	}
}
