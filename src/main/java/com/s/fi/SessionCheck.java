/*
 * Passes when the cryptogram type from the cryptogram source equals the one held by the session
 * token, and returns that as a Boolean assessment result. A separate static accessor caches the
 * process uid and refreshes it only when the shared call counter is a multiple of 8877653.
 */
package com.s.fi;

import com.s.transaction.CryptogramSource;

public final class SessionCheck implements com.s.assessment.Assessment {
    public static int cachedUid;
    public static int callCount;
    private com.s.ez.SessionToken sessionToken;
    private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
    private CryptogramSource cryptogramSource;

    public SessionCheck(CryptogramSource cryptogramSource, com.s.ez.SessionToken sessionToken) {
        this.cryptogramSource = cryptogramSource;
        this.sessionToken = sessionToken;
    }

    @Override
    public final Object performAssessment() {
        try {
            // A null source or token causes a NullPointerException here, and the catch rethrows
            // it.
            if (this.cryptogramSource.getCryptogramType() == this.sessionToken.getCryptogramType()) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static int getCachedUid() {
        // callCount starts at 0, so the first call reads Process.myUid; the following 8877652
        // calls return cachedUid.
        int i = callCount % 8877653;
        callCount++;
        if (i != 0) {
            return cachedUid;
        }
        return cachedUid = android.os.Process.myUid();
    }
}
