/*
 * Base binding for the password dialog. Its constructor takes the two buttons, the password field,
 * the lock icon and the wrong-password text, but forwards only the binding component, root and
 * field count to ViewDataBinding.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class PasswordDialogBinding extends ViewDataBinding {
	public PasswordDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
			TextView btnDialogCancel, TextView btnDialogOk, TextInputEditText edtPass,
			ImageView imgLock, TextView txtWrongPass) {
		super(_bindingComponent, _root, _localFieldCount);
	}
}
