package com.s.common;

/** A test on a value. */
public interface Matcher<T> {
    boolean matches(T value);
}
