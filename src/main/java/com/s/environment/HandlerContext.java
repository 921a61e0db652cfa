package com.s.environment;

/** What a kernel message handler is run in; the handlers read nothing from it. */
public interface HandlerContext {
}
