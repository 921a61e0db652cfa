package com.zaldanix.events;

import com.zaldanix.output.Output;

/** What a kernel flow hands back when it ends. */
public interface KernelOutput extends Output {
}
