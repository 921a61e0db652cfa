/*
 * Holds one ApduCommand for logging; log() reads its description, header and data as hex, and does
 * nothing when the command is null.
 */
package com.s.record;

final public class ApduCommandRecord extends BaseRecord {

    //<editor-fold desc="public variables">
    public com.s.ek.ApduCommand command;
    //</editor-fold>

    public ApduCommandRecord(com.s.ek.ApduCommand command) {
        this.command = command;
    }

    //<editor-fold desc="logger methods">
    @Override
    public void log() {
        if (command != null) {
            com.s.ek.ApduCommand current = command;
            if (current.description.isEmpty()) {
                com.s.bytes.ByteArray.fromBytes(current.header).toHex();
            } else {
                String label = current.description;
            }
            com.s.bytes.ByteArray.fromBytes(command.header).toHex();
            com.s.ek.ApduCommand latest = command;
            // A null data array is rendered as an empty array.
            com.s.bytes.ByteArray.fromBytes(latest.data != null ? latest.data : new byte[0]).toHex();
            command.toString();
        }
    }
    //</editor-fold>
}
