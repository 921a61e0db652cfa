package com.zaldanix.session;

/** The session that a kernel flow runs for. */
public interface SessionCallback {
}
