package com.talrolio.mpos.sdk.cardreader.entrypoint.model;

/** A kernel as the entry point knows it: the AID (hex) that its applications begin with, and its name. */
public final class Kernel {
    public final String aid;
    public final String name;

    public Kernel(String aid, String name) {
        this.aid = aid;
        this.name = name;
    }
}
