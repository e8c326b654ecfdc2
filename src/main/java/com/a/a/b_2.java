/*
 * Builds an a_2 from an i for InputStream and an i for ParcelFileDescriptor, keeping both and the
 * transcoder in fields. The static a helper has to be static because it runs inside the super
 * call, before the instance exists.
 */
package com.a.a;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.a.a.d.c.i;
import com.a.a.d.d.f.c;
import com.a.a.e.f;
import com.a.a.e.k;
import com.a.a.g.e;

import java.io.InputStream;

public class b_2<ModelType> extends a_2<ModelType> {

    private final i<ModelType, InputStream> g;
    private final i<ModelType, ParcelFileDescriptor> h;
    private final h_2.c i;

    b_2(
            Class<ModelType> modelClass,
            i<ModelType, InputStream> streamLoader,
            i<ModelType, ParcelFileDescriptor> fileLoader,
            Context context,
            e_2 requestTracker,
            k lifecycle,
            f generalRequestTracker,
            h_2.c transcoder) {

        // Passes a null transcoder, so the helper always looks one up from requestTracker; the
        // transcoder given to this constructor is only stored.
        super(
                context,
                modelClass,
                a(
                        requestTracker,
                        streamLoader,
                        fileLoader,
                        com.a.a.d.d.e.a_2.class,
                        com.a.a.d.d.b.b_2.class,
                        null),
                requestTracker,
                lifecycle,
                generalRequestTracker);

        this.g = streamLoader;
        this.h = fileLoader;
        this.i = transcoder;
    }

    private static <A, Z, R> e<A, com.a.a.d.c.f, Z, R> a(
            e_2 requestTracker,
            i<A, InputStream> streamLoader,
            i<A, ParcelFileDescriptor> fileLoader,
            Class<Z> resourceClass,
            Class<R> transcodedClass,
            c<Z, R> transcoder) {

        // With neither loader there is nothing to load from, so the base receives null.
        if (streamLoader == null && fileLoader == null) {
            return null;
        }

        c resolvedTranscoder = transcoder;
        if (transcoder == null) {
            resolvedTranscoder = requestTracker.a(resourceClass, transcodedClass);
        }

        com.a.a.g.b_2 modelLoaderFactory =
                requestTracker.b(com.a.a.d.c.f.class, resourceClass);

        // Both loaders go into one com.a.a.d.c.e; either one may be null as long as the other is
        // not.
        com.a.a.d.c.e storelessModelLoader =
                new com.a.a.d.c.e<>(streamLoader, fileLoader);

        return new e<>(storelessModelLoader, resolvedTranscoder, modelLoaderFactory);
    }
}
