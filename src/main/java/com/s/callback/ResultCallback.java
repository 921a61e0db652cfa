package com.s.callback;

/** Told when a handler has done its work. */
public interface ResultCallback {
    void onComplete();
}
