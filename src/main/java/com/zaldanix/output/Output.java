package com.zaldanix.output;

/** What a flow hands back when it ends. */
public interface Output {
}
