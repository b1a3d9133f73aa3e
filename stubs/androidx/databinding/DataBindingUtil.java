// Stand-in for the androidx data-binding runtime: inflates a layout and returns the binding the app's mapper makes for it.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    /**
     * The app's mapper, named as the data-binding compiler names it for this app. It is looked
     * up by name because the generated class that would name it is not part of the sources.
     */
    private static final String APP_MAPPER = "com.melvarel.all.document.DataBinderMapperImpl";
    private static List<DataBinderMapper> mappers;

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindAdded(content, 0, layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        int before = attachToParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            return bindAdded(parent, before, layoutId);
        }
        return bind(new View[]{view}, layoutId);
    }

    private static <T extends ViewDataBinding> T bindAdded(ViewGroup parent, int from,
            int layoutId) {
        View[] views = new View[parent.getChildCount() - from];
        for (int i = 0; i < views.length; i++) {
            views[i] = parent.getChildAt(from + i);
        }
        return bind(views, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = views.length == 1 ? mapper.b(null, views[0], layoutId)
                    : mapper.c(null, views, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static List<DataBinderMapper> mappers() {
        if (mappers == null) {
            mappers = new ArrayList<>();
            try {
                add((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor()
                        .newInstance());
            } catch (ReflectiveOperationException e) {
                // Without the app's mapper no layout is bound, and each call returns null.
            }
        }
        return mappers;
    }

    private static void add(DataBinderMapper mapper) {
        for (DataBinderMapper known : mappers) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.a()) {
            add(dependency);
        }
    }
}
