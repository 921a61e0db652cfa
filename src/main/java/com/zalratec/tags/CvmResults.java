package com.zalratec.tags;

import com.s.emv.TlvElement;

import java.util.Arrays;

/** CVM Results (9F34), 3 bytes: the CVM performed, its condition and its result. */
public class CvmResults extends TlvElement {

    /** The CVM codes recorded by name. */
    public enum Method {
        NO_CVM_REQUIRED((byte) 0x1F),
        CDCVM((byte) 0x01);

        private final byte code;

        Method(byte code) {
            this.code = code;
        }
    }

    public enum Result {
        UNKNOWN((byte) 0x00),
        FAILED((byte) 0x01),
        SUCCESSFUL((byte) 0x02);

        private final byte code;

        Result(byte code) {
            this.code = code;
        }

        public byte code() {
            return code;
        }
    }

    public CvmResults(int tag, byte[] value) {
        super(tag, value != null && value.length >= 3 ? value : Arrays.copyOf(value == null ? new byte[0] : value, 3));
    }

    /** The method with no condition, and the result. */
    public void record(Method method, Result result) {
        recordRaw(method.code, (byte) 0, result.code);
    }

    public void recordRaw(byte method, byte condition, byte result) {
        value[0] = method;
        value[1] = condition;
        value[2] = result;
    }
}
