package com.s.record;

/** A message payload that logs itself through its own class's logger. */
public abstract class BaseRecord extends com.s.loggable.AbstractLoggable {

    protected final com.s.log.Logger logger =
            com.s.log.Logger.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.6");
}
