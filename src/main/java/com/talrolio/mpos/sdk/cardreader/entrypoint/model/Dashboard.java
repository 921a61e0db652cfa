package com.talrolio.mpos.sdk.cardreader.entrypoint.model;

/** A kernel as the entry point knows it: the AID (hex) that its applications begin with, and its name. */
public final class Dashboard {
    public final String Dashboard;
    public final String Build;

    public Dashboard(String aid, String name) {
        this.Dashboard = aid;
        this.Build = name;
    }
}
