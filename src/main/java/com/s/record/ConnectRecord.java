/*
 * Wraps a connection state; log() asks the state to describe itself only when it is not null.
 */
package com.s.record;

final public class ConnectRecord extends BaseRecord {

    //<editor-fold desc="public variables">
    public final com.s.connection.ConnectionState state;
    //</editor-fold>

    public ConnectRecord(com.s.connection.ConnectionState state) {
        this.state = state;
    }

    //<editor-fold desc="logger methods">
    @Override
    public void log() {
        if (state != null) {
            state.describe();
        }
    }
    //</editor-fold>
}
