package com.s.strings;

/** Scratch state of ChannelKeys' string decoder; holds no key. */
public final class DecoderState {

    public static final Object LOCK = new Object();
    public static int position;
}
