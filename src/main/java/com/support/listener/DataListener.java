package com.support.listener;

/** Type of what a card reader context holds; no member is called on it. */
public interface DataListener {
}
