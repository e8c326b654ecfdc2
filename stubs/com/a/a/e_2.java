package com.a.a;

import com.a.a.d.d.e.a_2;
import com.a.a.d.d.f.c;
import com.a.a.d.g;
import com.a.a.g.b_2;

/* Stand-in for the image library behind com/a/a (outside code that can't be had here): the types and members that a_2 and b_2 use. The app loads no image through it. */
public class e_2 {
    /** The transcoder from Z to R; none is registered in this stand-in. */
    public <Z, R> c<Z, R> a(Class<Z> resourceClass, Class<R> transcodedClass) {
        return null;
    }

    /** The load provider from T to Z; none is registered in this stand-in. */
    public <T, Z> b_2<T, Z> b(Class<T> dataClass, Class<Z> resourceClass) {
        return null;
    }

    /** Centre-crop transformation; none in this stand-in. */
    public g<a_2> c() {
        return null;
    }

    /** Fit-centre transformation; none in this stand-in. */
    public g<a_2> d() {
        return null;
    }
}
