/*
 * Stand-in for the reader interface of the vendor's contactless EMV kernel client (not served by any
 * registry): what the kernel client talks to the card through. The client's caller implements it.
 */
package com.pelvinex.vac.tc.emvconverter;

import android.app.Activity;

public abstract class EmvReader {

    public abstract int getActiveInterface();

    public abstract int getInterfaceType();

    public abstract boolean isCardPresent();

    public abstract boolean start();

    public abstract void stop();

    /** The card's response to the command, status word last. */
    public abstract byte[] sendAndReceive(byte[] command) throws Exception;

    public abstract void sendCancel();

    public abstract void updateActivity(Activity activity);
}
