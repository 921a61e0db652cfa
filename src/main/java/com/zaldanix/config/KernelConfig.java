package com.zaldanix.config;

import com.s.keys.KeyReference;

/** A kernel's configuration: the id of its flow and the id that it answers to. */
public interface KernelConfig {

    KeyReference id();

    KeyReference identifier();
}
