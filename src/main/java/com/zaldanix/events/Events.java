package com.zaldanix.events;

import com.s.keys.KeyReference;

/** The types of the messages that start a kernel and that hand it data to process. */
public interface Events {

    KeyReference startEvent();

    KeyReference processEvent();
}
