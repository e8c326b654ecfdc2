/*
 * Each b overload and a(animation) return this without storing their argument, the constructor
 * keeps only the request tracker in c, and g() returns a shallow copy through Object.clone, which
 * the Cloneable interface lets succeed.
 */
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.d.e;
import com.a.a.d.g;
import com.a.a.e.k;
import com.a.a.h.b.j;

/* Stand-in for the image library behind com/a/a (outside code that can't be had here): the types and members that a_2 and b_2 use. The app loads no image through it. */
public abstract class c_2<ModelType, DataType, ResourceType, TranscodeType> implements Cloneable {
    protected final e_2 c;

    c_2(Context context, Class<ModelType> modelClass, com.a.a.g.f<ModelType, DataType, ResourceType, TranscodeType> loadProvider,
            Class<TranscodeType> transcodeClass, e_2 requestTracker, k lifecycle, com.a.a.e.f generalRequestTracker) {
        this.c = requestTracker;
    }

    abstract void f();

    abstract void e();

    public c_2<ModelType, DataType, ResourceType, TranscodeType> a(com.a.a.h.a.a_2 animation) {
        return this;
    }

    /** Loads the model into the view; this stand-in loads nothing. */
    public j<TranscodeType> a(ImageView imageView) {
        return null;
    }

    public c_2<ModelType, DataType, ResourceType, TranscodeType> b(int resourceId) {
        return this;
    }

    public c_2<ModelType, DataType, ResourceType, TranscodeType> b(int width, int height) {
        return this;
    }

    public c_2<ModelType, DataType, ResourceType, TranscodeType> b(com.a.a.d.b.b_2 diskCacheStrategy) {
        return this;
    }

    public c_2<ModelType, DataType, ResourceType, TranscodeType> b(com.a.a.d.b_2<DataType> encoder) {
        return this;
    }

    public c_2<ModelType, DataType, ResourceType, TranscodeType> b(com.a.a.d.c_2 encoder) {
        return this;
    }

    public c_2<ModelType, DataType, ResourceType, TranscodeType> b(e<DataType, ResourceType> decoder) {
        return this;
    }

    public c_2<ModelType, DataType, ResourceType, TranscodeType> b(ModelType model) {
        return this;
    }

    public c_2<ModelType, DataType, ResourceType, TranscodeType> b(boolean skipMemoryCache) {
        return this;
    }

    public c_2<ModelType, DataType, ResourceType, TranscodeType> b(g<ResourceType>... transformations) {
        return this;
    }

    public c_2<ModelType, DataType, ResourceType, TranscodeType> g() {
        try {
            return (c_2<ModelType, DataType, ResourceType, TranscodeType>) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
