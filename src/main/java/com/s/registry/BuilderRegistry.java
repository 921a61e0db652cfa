package com.s.registry;

import com.s.keys.KeyReference;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The message builders by key. Whoever creates a component's keys registers its builders here;
 * a send whose key holds no builder fails with the caller's SecurityException. builders is the
 * same map under its other name.
 */
public final class BuilderRegistry {

    public static final Map<KeyReference, Object> BUILDERS = new ConcurrentHashMap<>();
    public static final Map<KeyReference, Object> builders = BUILDERS;

    private BuilderRegistry() {
    }
}
