package com.gardatia.util;

import java.time.LocalDate;

/** EMV date (n6, YYMMDD) as three BCD bytes. */
public final class DateEncoder {

    private DateEncoder() {
    }

    public static byte[] encode(LocalDate date) {
        return NumericEncoder.encode((date.getYear() % 100) * 10000 + date.getMonthValue() * 100 + date.getDayOfMonth(), 3);
    }
}
