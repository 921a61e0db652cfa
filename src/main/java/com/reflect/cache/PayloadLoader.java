package com.reflect.cache;

/**
 * The obfuscator's loader of members kept in an encrypted payload, under all the names its callers
 * use. No payload ships with this build: a lookup finds nothing and a load gives null, so each
 * caller takes its own error path.
 */
public final class PayloadLoader {

    private PayloadLoader() {
    }

    public static Object getCached(int id) {
        return null;
    }

    public static Object findCached(int id) {
        return null;
    }

    public static Object getCachedMethod(int id) {
        return null;
    }

    public static Object cached(int id) {
        return null;
    }

    public static Object get(int id) {
        return null;
    }

    public static Object find(int id) {
        return null;
    }

    public static Object load(int id, char key, int shift, int seed, boolean isField, String name, Class<?>[] types) {
        return null;
    }

    public static Object loadMethod(int id, char key, int shift, int seed, boolean isField, String name, Class<?>[] types) {
        return null;
    }

    public static Object resolveMethod(int id, char key, int shift, int seed, boolean isField, String name, Class<?>[] types) {
        return null;
    }

    public static Object resolve(int id, char key, int shift, int seed, boolean isField, String name, Class<?>[] types) {
        return null;
    }
}
