package com.a.a.h.b;

/* Stand-in for the image library behind com/a/a (outside code that can't be had here): the types and members that a_2 and b_2 use. The app loads no image through it. */
public interface j<R> {
}
