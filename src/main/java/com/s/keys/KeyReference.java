package com.s.keys;

import java.util.Objects;

/** A named key (a registry key, a component or state id): equal when scope and name are. */
public class KeyReference {

    private final Object scope;
    private final String name;

    public KeyReference(KeyNamespace namespace, String name) {
        this.scope = namespace;
        this.name = name;
    }

    /** A key scoped by a number from KeyNamespace.next(). */
    public KeyReference(int id, String name) {
        this.scope = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof KeyReference && Objects.equals(scope, ((KeyReference) other).scope)
                && Objects.equals(name, ((KeyReference) other).name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(scope, name);
    }

    @Override
    public String toString() {
        return name;
    }
}
