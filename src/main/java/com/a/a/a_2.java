/*
 * Defines a generic builder on top of c_2, fixed to the f, com.a.a.d.d.e.a_2 and com.a.a.d.d.b.b_2
 * type arguments. Each typed a(...) setter forwards to the base b(...) and returns this, while
 * each b(...) override routes back through a(...), so chained calls keep the a_2 type whichever
 * name is used. Construction always ends by applying c(), and copying through clone or g goes
 * through d.
 */
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.d.c.f;
import com.a.a.d.e;
import com.a.a.d.g;
import com.a.a.e.k;
import com.a.a.h.b.j;

public class a_2<ModelType>
        extends c_2<ModelType, f, com.a.a.d.d.e.a_2, com.a.a.d.d.b.b_2> {

    a_2(
            Context context,
            Class<ModelType> modelClass,
            com.a.a.g.f<ModelType, f, com.a.a.d.d.e.a_2, com.a.a.d.d.b.b_2> loadProvider,
            e_2 requestTracker,
            k lifecycle,
            com.a.a.e.f generalRequestTracker) {
        super(
                context,
                modelClass,
                loadProvider,
                com.a.a.d.d.b.b_2.class,
                requestTracker,
                lifecycle,
                generalRequestTracker);
        // Runs after the base constructor, so every builder starts with a new com.a.a.h.a.a_2
        // handed to the base a method.
        c();
    }

    public a_2<ModelType> d() {
        // Calls the base g directly; the override of g below calls d, so a virtual call here would
        // recurse without end.
        return (a_2<ModelType>) super.g();
    }

    public a_2<ModelType> a() {
        return a(new g[]{c.c()});
    }

    public a_2<ModelType> b() {
        return a(new g[]{c.d()});
    }

    public a_2<ModelType> a(int resourceId) {
        // Must name super.b: a plain b call dispatches to the override below, which calls this
        // method again.
        super.b(resourceId);
        return this;
    }

    public a_2<ModelType> a(int width, int height) {
        super.b(width, height);
        return this;
    }

    public a_2<ModelType> a(com.a.a.d.b.b_2 diskCacheStrategy) {
        super.b(diskCacheStrategy);
        return this;
    }

    public a_2<ModelType> a(com.a.a.d.b_2<f> transformation) {
        super.b(transformation);
        return this;
    }

    public a_2<ModelType> a(com.a.a.d.c_2 encoder) {
        super.b(encoder);
        return this;
    }

    public a_2<ModelType> a(
            e<f, com.a.a.d.d.e.a_2> loadProvider) {
        super.b(loadProvider);
        return this;
    }

    public a_2<ModelType> a(ModelType model) {
        super.b(model);
        return this;
    }

    public a_2<ModelType> a(boolean skip) {
        super.b(skip);
        return this;
    }

    public a_2<ModelType> a(
            g<com.a.a.d.d.e.a_2>... transformations) {
        super.b(transformations);
        return this;
    }

    @Override
    public j<com.a.a.d.d.b.b_2> a(ImageView imageView) {
        return super.a(imageView);
    }

    @Override
    void f() {
        // The base hooks f and e resolve to a() and b(), which pass c.c() and c.d() as
        // single-element g arrays.
        a();
    }

    @Override
    void e() {
        b();
    }

    public final a_2<ModelType> c() {
        super.a(new com.a.a.h.a.a_2());
        return this;
    }

    // Base builder methods, forwarded so they return this builder's type.

    @Override
    public c_2 b(int resourceId) {
        return a(resourceId);
    }

    @Override
    public c_2 b(int width, int height) {
        return a(width, height);
    }

    @Override
    public c_2 b(com.a.a.d.b.b_2 diskCacheStrategy) {
        return a(diskCacheStrategy);
    }

    @Override
    public c_2 b(com.a.a.d.b_2 transformation) {
        return a(transformation);
    }

    @Override
    public c_2 b(com.a.a.d.c_2 encoder) {
        return a(encoder);
    }

    @Override
    public c_2 b(e loadProvider) {
        return a(loadProvider);
    }

    @Override
    public c_2 b(Object model) {
        // Unchecked cast; a model of another type is not rejected here.
        return a((ModelType) model);
    }

    @Override
    public c_2 b(boolean skip) {
        return a(skip);
    }

    @Override
    public c_2 b(g[] transformations) {
        return a(transformations);
    }

    @Override
    public Object clone() {
        return d();
    }

    @Override
    public c_2 g() {
        return d();
    }

}
