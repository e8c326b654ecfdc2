package com.a.a.d.c;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/* Stand-in for the image library behind com/a/a (outside code that can't be had here): the types and members that a_2 and b_2 use. The app loads no image through it. */
public class e<A> {
    public e(i<A, InputStream> streamLoader, i<A, ParcelFileDescriptor> fileLoader) {
    }
}
