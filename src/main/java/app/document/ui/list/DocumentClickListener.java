/*
 * Click handler for one document-type tile in TypeDocumentAdapter, bound to that tile's
 * TypeDocument and read at click time.
 */
package app.document.ui.list;

import android.content.Context;
import android.view.View;

import app.ads.facebook.AppUtils;

import com.melvarel.all.document.models.AdHouse;
import com.melvarel.all.document.models.ETypeDocument;
import com.melvarel.all.document.models.TypeDocument;

public final class DocumentClickListener implements View.OnClickListener {
    public final TypeDocument document;
    public final TypeDocumentAdapter adapter;

    public DocumentClickListener(TypeDocument typeDocument, TypeDocumentAdapter typeDocumentAdapter) {
        this.document = typeDocument;
        this.adapter = typeDocumentAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TypeDocument typeDocument = this.document;
        TypeDocumentAdapter typeDocumentAdapter = this.adapter;
        // ALL invokes the open-all callback. QR_CODE opens the promoted app's store page when the
        // adapter holds an AdHouse. Every other type, and QR_CODE without an AdHouse, goes to
        // onClickDocument with the type.
        if (typeDocument.getType() == ETypeDocument.ALL) {
            typeDocumentAdapter.getOnClickAllDocument().invoke();
        } else if (typeDocument.getType() == ETypeDocument.QR_CODE) {
            AdHouse adHouse = typeDocumentAdapter.adHouse;
            if (adHouse == null) {
                typeDocumentAdapter.getOnClickDocument().invoke(typeDocument.getType());
            } else {
                Context context = typeDocumentAdapter.getContext();
                // Without a context the click does nothing.
                if (context != null) {
                    AppUtils.openMarketPage(context, adHouse.getAppPackage());
                }
            }
        } else {
            typeDocumentAdapter.getOnClickDocument().invoke(typeDocument.getType());
        }
    }
}
