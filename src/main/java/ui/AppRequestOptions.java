package ui;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Every override delegates to super and casts the result back to AppRequestOptions, so chained
 * calls keep this type. A cast throws ClassCastException if super returns any other type.
 */
public final class AppRequestOptions extends b.d.a.p.e_2 implements Cloneable {
    @CheckResult
    @NonNull
    public AppRequestOptions G(@NonNull b.d.a.p.a<?> options) {
        return (AppRequestOptions) super.a(options);
    }

    @NonNull
    @Override
    public b.d.a.p.a n() {
        // Sets G directly and returns this, without calling super.
        this.G = true;
        return this;
    }

    @NonNull
    @Override
    public b.d.a.p.a b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    @CheckResult
    public Object clone() {
        return (AppRequestOptions) super.e_5();
    }

    @Override
    @CheckResult
    public b.d.a.p.a e_5() {
        return (AppRequestOptions) super.e_5();
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a a(@NonNull b.d.a.p.a options) {
        return (AppRequestOptions) super.a(options);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a k() {
        return (AppRequestOptions) super.k();
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a f(@NonNull Class aClass) {
        return (AppRequestOptions) super.f(aClass);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a v(@NonNull b.d.a.f_2 value) {
        return (AppRequestOptions) super.v(value);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a o() {
        return (AppRequestOptions) super.o();
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a g(@NonNull b.d.a.l.n.k_2 value) {
        return (AppRequestOptions) super.g(value);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a x(@NonNull b.d.a.l.g_2 option, @NonNull Object o) {
        return (AppRequestOptions) super.x(option, o);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a y(@NonNull b.d.a.l.e_2 value) {
        return (AppRequestOptions) super.y(value);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a p() {
        return (AppRequestOptions) super.p();
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a r() {
        return (AppRequestOptions) super.r();
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a t(int i, int i1) {
        return (AppRequestOptions) super.t(i, i1);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a u(@DrawableRes int i) {
        return (AppRequestOptions) super.u(i);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a i(@DrawableRes int i) {
        return (AppRequestOptions) super.i(i);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a j(@DrawableRes int i) {
        return (AppRequestOptions) super.j(i);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a h(@NonNull b.d.a.l.p.c.l_2 value) {
        return (AppRequestOptions) super.h(value);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.p.a z(boolean b) {
        return (AppRequestOptions) super.z(b);
    }


    @SafeVarargs
    @CheckResult
    @NonNull
    @Override
    public final b.d.a.p.a E(@NonNull b.d.a.l.l_2... objects) {
        return (AppRequestOptions) super.E(objects);
    }

    @CheckResult
    @NonNull
    @Override
    public b.d.a.p.a F(boolean b) {
        return (AppRequestOptions) super.F(b);
    }


    @CheckResult
    @NonNull
    @Override
    public b.d.a.p.a A(@NonNull b.d.a.l.l_2 transformation) {
        return (AppRequestOptions) this.B(transformation, true);
    }

    public AppRequestOptions() {
        super();
    }
}
