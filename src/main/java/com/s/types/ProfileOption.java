package com.s.types;

/** A transaction profile's option. */
public enum ProfileOption {
    DEFAULT
}
