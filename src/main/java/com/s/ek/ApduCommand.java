/*
 * Builds a smart card command from header bytes, optional length-prefixed data and a trailing
 * expected-length byte, and serialises it with toBytes. The constructors call setHeader, which
 * labels known instructions and throws for unknown ones under two classes.
 */
package com.s.ek;

public class ApduCommand {
    private final int headerLength;
    private byte le;
    private byte lc;
    public byte[] data;
    public byte[] header;
    public String description = "";
    /**
     * Both constructors set this to true, so toBytes always appends Le.
     */
    private boolean hasLe = false;

    public ApduCommand(byte cla, byte ins, byte p1, byte p2, byte le) {
        this.headerLength = 4;
        this.setHeader(cla, ins, p1, p2);
        this.le = le;
        this.hasLe = true;
    }

    public ApduCommand(byte cla, byte ins, byte p1, byte p2, byte[] data, byte le) {
        this.headerLength = 4;
        this.setHeader(cla, ins, p1, p2);
        // Lc keeps only the low eight bits of the length; null data gives 0 here, and toBytes then
        // writes no Lc byte at all.
        this.lc = data != null ? (byte)data.length : 0;
        this.data = data;
        this.le = le;
        this.hasLe = true;
    }

    private void setHeader(byte cla, byte ins, byte p1, byte p2) {
        this.header = new byte[4];
        this.header[0] = cla;
        this.header[1] = ins;
        this.header[2] = p1;
        this.header[3] = p2;
        // Cases compare signed bytes, so -128 is class 0x80 and -92 is instruction 0xA4. Other
        // classes, such as 0x84, get an empty description with no instruction check.
        switch (cla) {
            case 0: {
                switch (ins) {
                    case -78: {
                        this.description = "READ RECORD";
                        break;
                    }
                    case -92: {
                        this.description = "SELECT COMMAND";
                        break;
                    }
                    default: {
                        // ApduException escapes the constructors without a throws clause, so it is
                        // unchecked.
                        throw new ApduException("Unknown command: ".concat(String.valueOf(ins)));
                    }
                }
                break;
            }
            case -128: {
                switch (ins) {
                    case -88: {
                        this.description = "GET PROCESSING OPTIONS";
                        break;
                    }
                    case -82: {
                        this.description = "GENERATE AC";
                        break;
                    }
                    case -54: {
                        this.description = "GET DATA";
                        break;
                    }
                    case -38: {
                        this.description = "PUT DATA";
                        break;
                    }
                    case -22: {
                        this.description = "EXCHANGE RELAY RESISTANCE DATA";
                        break;
                    }
                    case 42: {
                        this.description = "COMPUTE CRYPTOGRAPHIC CHECKSUM";
                        break;
                    }
                    default: {
                        throw new ApduException("Unknown command: ".concat(String.valueOf(ins)));
                    }
                }
                break;
            }
            default: {
                this.description = "";
            }
        }
    }

    public final byte[] toBytes() {
        // The length is 4 header bytes, plus Lc and the data when present, plus Le; 3 data bytes
        // give 4 + 1 + 3 + 1 = 9 bytes.
        int length = this.data != null ? 5 + this.data.length : 4;
        if (this.hasLe) {
            ++length;
        }
        byte[] bytes = new byte[length];
        System.arraycopy(this.header, 0, bytes, 0, 4);
        if (this.data != null) {
            bytes[4] = this.lc;
            System.arraycopy(this.data, 0, bytes, 5, this.lc & 0xFF);
        }
        if (this.hasLe) {
            // Pre-decrementing puts Le in the last slot: index 8 in that example, or index 4
            // without data.
            bytes[--length] = this.le;
        }
        return bytes;
    }
}
