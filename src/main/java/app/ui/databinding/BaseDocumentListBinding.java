/*
 * Abstract holder for a searchable document list. A subclass passes in the search field, back and
 * search icons, empty-state view, list, toolbar and search bar. The field, icons, empty-state view
 * and RecyclerView are then kept in final fields for callers to read.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDocumentListBinding extends ViewDataBinding  {

    public BaseDocumentListBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.EditText edtSearch
        , android.widget.ImageView imgBack
        , android.widget.ImageView imgSearch
        , android.view.View layoutEmpty
        , androidx.recyclerview.widget.RecyclerView rcvDocument
        , android.widget.RelativeLayout rlToolbar
        , android.widget.LinearLayout searchView
        ) {
        super(bindingComponent, root, localFieldCount);
        // Parameters come in alphabetical order. imgBack and imgSearch are both ImageViews, so a
        // subclass can swap them without any compile error.
        this.edtSearch = edtSearch;
        this.imgBack = imgBack;
        this.imgSearch = imgSearch;
        this.layoutEmpty = layoutEmpty;
        this.rcvDocument = rcvDocument;
    }
    @NonNull
    public final android.widget.EditText edtSearch;
    @NonNull
    public final android.widget.ImageView imgBack;
    @NonNull
    public final android.widget.ImageView imgSearch;
    @NonNull
    public final android.view.View layoutEmpty;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rcvDocument;
}
