package com.s.log;

/**
 * The kernel's logger handle: each kernel class creates one (component, class name, version) and
 * keeps it; none logs through it.
 */
public final class Logger {

    private Logger() {
    }

    public static Logger create(String component, String name, String version) {
        return new Logger();
    }
}
