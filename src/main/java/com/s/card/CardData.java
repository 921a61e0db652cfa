package com.s.card;

/** Six data fields that the card returned, in the order the kernel logs them. */
public final class CardData {

    private final byte[][] fields;

    public CardData(byte[] first, byte[] second, byte[] third, byte[] fourth, byte[] fifth, byte[] sixth) {
        fields = new byte[][]{first, second, third, fourth, fifth, sixth};
    }

    public byte[] firstBytes() {
        return fields[0];
    }

    public byte[] secondBytes() {
        return fields[1];
    }

    public byte[] thirdBytes() {
        return fields[2];
    }

    public byte[] fourthBytes() {
        return fields[3];
    }

    public byte[] fifthBytes() {
        return fields[4];
    }

    public byte[] sixthBytes() {
        return fields[5];
    }
}
