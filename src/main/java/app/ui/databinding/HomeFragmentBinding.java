/*
 * Exposes the home screen's views as final fields, filled once from the constructor, plus getters
 * that return the same views under their layout id names. setListener is the one abstract method
 * and takes a DocumentTypeViewModel. HomeFragmentBindingImpl supplies that method and the views
 * from its ten mapped slots.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.document.fetch.DocumentTypeViewModel;

public abstract class HomeFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView loadingImage;
    @NonNull
    public final LinearLayout adsContainer;
    @NonNull
    public final LinearLayout rateButton;
    @NonNull
    public final TextView loadingText;
    @NonNull
    public final TextView sponsoredText;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * The home screen's document list, filled from the rcvDocument slot.
     */
    @NonNull
    public final RecyclerView documentList;


    /**
     * Subclasses pass views by position: rate button, loading image, ads container, root,
     * update layout, progress bar, document list, loading text, sponsored text.
     */
    public HomeFragmentBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rateButton, ImageView loadingImage, LinearLayout adsContainer, LinearLayout lnRoot, RelativeLayout updateLayout, ProgressBar progressBar, RecyclerView documentList, TextView loadingText, TextView sponsoredText) {
        super(bindingComponent, root, localFieldCount);
        this.adsContainer = adsContainer;
        this.loadingImage = loadingImage;
        this.rateButton = rateButton;
        this.progressBar = progressBar;
        this.documentList = documentList;
        this.loadingText = loadingText;
        this.sponsoredText = sponsoredText;
    }

    /**
     * Receives the view model for this layout; each subclass decides what it binds from it.
     */
    public abstract void setListener(@Nullable DocumentTypeViewModel viewModel);

    // the views under their layout ids, as HomeFragment and ScanDataSuspend name them
    public LinearLayout getBtnImgRate() {
        // Returns the same object as the rateButton field, not a copy, so changes through either
        // name reach one view; the other getters behave alike.
        return rateButton;
    }

    public ImageView getImgLoading() {
        return loadingImage;
    }

    public LinearLayout getLnAds() {
        return adsContainer;
    }

    public TextView getTxtLoading() {
        return loadingText;
    }

    public TextView getTxtSponsored() {
        return sponsoredText;
    }
}
