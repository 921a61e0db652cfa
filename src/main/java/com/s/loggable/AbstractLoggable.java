package com.s.loggable;

/** Base of the loggable kernel values; each says in log() what it writes. */
public abstract class AbstractLoggable implements Loggable {
}
