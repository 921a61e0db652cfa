package com.support.data;

/** Tells whether a card's answer is a good one, whose content is then parsed. */
public interface ResponseValidator<T> {
    boolean isValid(T data);
}
