package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Every builder from this manager is an AppRequestBuilder, which keeps the casts in j, k and m
 * valid.
 */
public class AppRequestManager extends b.d.a.h_2 {

    public AppRequestManager(@NonNull b.d.a.c glide, @NonNull b.d.a.m.h_2 lifecycle, @NonNull b.d.a.m.m_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult//Indicates the result of a method call should be checked before proceeding.
    public b.d.a.g_2 i(@NonNull Class resourceClass) {
        return new AppRequestBuilder<>(c, this, resourceClass, n);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.g_2 j() {
        // Bitmap requests also apply b_4.
        return (AppRequestBuilder) i(Bitmap.class).a(b.d.a.h_2.b_4);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.g_2 k() {
        return (AppRequestBuilder) i(Drawable.class);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.g_2 m(@Nullable Object drawable) {
        // Starts from the Drawable builder of k(), then passes the model to M.
        b.d.a.g_2 builder = k();
        builder.M(drawable);
        return (AppRequestBuilder) builder;
    }

    @Override
    public void p(@NonNull b.d.a.p.e_2 options) {
        if (options instanceof AppRequestOptions) {
            super.p(options);
        } else {
            super.p(new AppRequestOptions().G(options));
        }
    }
}
