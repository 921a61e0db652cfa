package com.s.types;

/** A transaction profile's type: the default one, or one that carries custom bytes (FF000001). */
public enum ProfileType {
    DEFAULT,
    CUSTOM
}
