/*
 * Base binding for the page-number dialog. Its constructor takes the cancel and OK buttons and the
 * page number field, but hands only the binding component, root and field count to
 * ViewDataBinding.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class PageDialogBinding extends ViewDataBinding {
	public PageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
			TextView btnDialogCancelPage, TextView btnDialogOkPage, TextInputEditText edtNumberPage) {
		super(_bindingComponent, _root, _localFieldCount);
	}
}
