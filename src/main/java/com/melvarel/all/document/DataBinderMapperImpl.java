/*
 * Maps a layout resource id and an inflated root view to the ViewDataBinding class written for
 * that layout, across 21 layouts. The static SparseIntArray turns each layout id into a case index
 * from 1 to 21. b switches on that index, checks that the root view's tag names the same layout,
 * and constructs that case's binding class with the given component and view. Ids missing from the
 * table make both b and c return null. c takes several views but reads only the first view's tag.
 * a returns one further mapper from the library's baseAdapters package.
 */
package com.melvarel.all.document;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.databinding.DocumentActivityBindingImpl;
import app.ui.databinding.DocumentListBindingImpl;
import app.ui.databinding.SearchFragmentBinding;
import app.ui.databinding.ExitDialogBindingImpl;
import app.ui.databinding.FileItemBinding;
import app.ui.databinding.FolderItemBinding;
import app.ui.databinding.HomeFragmentBindingImpl;
import app.ui.databinding.ImageViewerBindingImpl;
import app.ui.databinding.MainActivityBindingImpl;
import app.ui.databinding.MainTabPagerBindingImpl;
import app.ui.databinding.OnboardingBinding;
import app.ui.databinding.PageDialogBindingImpl;
import app.ui.databinding.PasswordDialogBindingImpl;
import app.ui.databinding.PdfViewerBindingImpl;
import app.ui.databinding.QrScannerBinding;
import app.ui.databinding.RemoveAdsDialogBindingImpl;
import app.ui.databinding.ResultBinding;
import app.ui.databinding.SplashBinding;
import app.ui.databinding.TipBinding;
import app.ui.databinding.UpdateDialogBindingImpl;
import app.ui.databinding.CropBinding;

import com.melvarel.ms.office.document.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Read by b and c and filled once in the static block below. Keys are R.layout ids and values
     * are the case numbers in b's switch, so a layout must be added here and as a case with the
     * same number.
     */
    public static final SparseIntArray layoutIds;
    static {
        // The capacity of 21 equals the number of put calls below, and SparseIntArray still grows
        // if more are added. Values start at 1 because SparseIntArray.get returns 0 for an absent
        // key, and b and c treat 0 as an unknown layout.
        layoutIds = new SparseIntArray(21);
        // Indices 1 to 9 are the activity_ layouts, 10 to 14 the dialog_ layouts, 15 to 19 the
        // fragment_ layouts and 20 to 21 the item_ layouts. Within each group the names are in
        // alphabetical order.
        layoutIds.put(R.layout.activity_document_reader, 1);
        layoutIds.put(R.layout.activity_main, 2);
        layoutIds.put(R.layout.activity_pdf_reader, 3);
        layoutIds.put(R.layout.activity_qr_scan, 4);
        layoutIds.put(R.layout.activity_result_scan, 5);
        layoutIds.put(R.layout.activity_screenshot, 6);
        layoutIds.put(R.layout.activity_splash, 7);
        layoutIds.put(R.layout.activity_tutorial, 8);
        layoutIds.put(R.layout.activity_view_image, 9);
        layoutIds.put(R.layout.dialog_check_update, 10);
        layoutIds.put(R.layout.dialog_exit_app, 11);
        layoutIds.put(R.layout.dialog_go_to_page, 12);
        layoutIds.put(R.layout.dialog_input_password, 13);
        layoutIds.put(R.layout.dialog_remove_ads, 14);
        layoutIds.put(R.layout.fragment_all_document, 15);
        layoutIds.put(R.layout.fragment_document, 16);
        layoutIds.put(R.layout.fragment_home, 17);
        layoutIds.put(R.layout.fragment_search, 18);
        layoutIds.put(R.layout.fragment_tutorial, 19);
        layoutIds.put(R.layout.item_document, 20);
        layoutIds.put(R.layout.item_type_document, 21);
    }
    @Override
    public List<DataBinderMapper> a() {
        // Each call builds a new list holding one new mapper from
        // androidx.databinding.library.baseAdapters; the capacity of 1 matches that single entry.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    @Override
    public ViewDataBinding b(DataBindingComponent component, View view, int layoutId) {
        // For an id never put into layoutIds this is 0, so the method skips the tag check and
        // returns null. Example: R.layout.activity_screenshot gives 6 and reaches case 6 below.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Each case compares the tag to a string literal with equals, so a tag of another
            // type, or a String with different text, reaches that case's throw.
            final Object tag = view.getTag();
            // For a listed layout, an untagged root view is treated as an error rather than giving
            // a null result.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag "layout/<name>_0" for its layout; any other tag
            // on a known layout throws IllegalArgumentException instead of returning null. Binding
            // class names do not follow layout names, e.g. activity_screenshot yields CropBinding
            // and fragment_tutorial yields TipBinding, so changes must follow the case
            // index, not the class name.
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/activity_document_reader_0".equals(tag)) {
                        return new DocumentActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_document_reader is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/activity_pdf_reader_0".equals(tag)) {
                        return new PdfViewerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pdf_reader is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/activity_qr_scan_0".equals(tag)) {
                        return new QrScannerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_qr_scan is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/activity_result_scan_0".equals(tag)) {
                        return new ResultBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_result_scan is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/activity_screenshot_0".equals(tag)) {
                        return new CropBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_screenshot is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new SplashBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/activity_tutorial_0".equals(tag)) {
                        return new OnboardingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/activity_view_image_0".equals(tag)) {
                        return new ImageViewerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_view_image is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/dialog_check_update_0".equals(tag)) {
                        return new UpdateDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_check_update is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/dialog_exit_app_0".equals(tag)) {
                        return new ExitDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_exit_app is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/dialog_go_to_page_0".equals(tag)) {
                        return new PageDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_go_to_page is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/dialog_input_password_0".equals(tag)) {
                        return new PasswordDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_input_password is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/dialog_remove_ads_0".equals(tag)) {
                        return new RemoveAdsDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_remove_ads is invalid. Received: " + tag);
                }
                // Traced: fragment_all_document maps to 15. A root tagged
                // "layout/fragment_all_document_0" returns a new MainTabPagerBindingImpl. A root
                // tagged "layout/fragment_all_document_1" or "layout/fragment_home_0" lands on the
                // throw, whose message includes the received tag.
                case  15: {
                    if ("layout/fragment_all_document_0".equals(tag)) {
                        return new MainTabPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_all_document is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/fragment_document_0".equals(tag)) {
                        return new DocumentListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_document is invalid. Received: " + tag);
                }
                case  17: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new HomeFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  18: {
                    if ("layout/fragment_search_0".equals(tag)) {
                        return new SearchFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                }
                // fragment_tutorial (19) and activity_tutorial (8) are separate layouts with
                // separate tags, so a view tagged for one fails under the other's id.
                case  19: {
                    if ("layout/fragment_tutorial_0".equals(tag)) {
                        return new TipBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
                }
                case  20: {
                    if ("layout/item_document_0".equals(tag)) {
                        return new FileItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_document is invalid. Received: " + tag);
                }
                // 21 is the highest index. A new layout needs index 22 in layoutIds and a matching
                // case 22 here. With no such case the switch matches nothing and b falls through
                // to return null.
                case  21: {
                    if ("layout/item_type_document_0".equals(tag)) {
                        return new FolderItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_type_document is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for a layout id absent from layoutIds. For every listed id, the case with
        // its index either returns or throws.
        return null;
    }

    /**
     * Takes several root views for one layout but constructs no binding. It returns null for every
     * input that does not throw.
     */
    @Override
    public ViewDataBinding c(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before the table lookup, so views[0] below always
        // exists when it is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; the other views are not read. For an unknown
            // layout id this check is skipped, so untagged views give null instead of an
            // exception.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
