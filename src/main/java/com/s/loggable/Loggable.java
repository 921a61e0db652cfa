package com.s.loggable;

/** Something that writes itself to the kernel's log. */
public interface Loggable {
    void log();
}
