package com.a.a.g;

import com.a.a.d.d.f.c;

/* Stand-in for the image library behind com/a/a (outside code that can't be had here): the types and members that a_2 and b_2 use. The app loads no image through it. */
public class e<A, T, Z, R> implements f<A, T, Z, R> {
    public e(com.a.a.d.c.e<A> modelLoader, c<Z, R> transcoder, b_2<T, Z> dataLoadProvider) {
    }
}
