/*
 * Checks DateUtils comparisons of int dates and of three-byte BCD dates ordered YY MM DD. It also
 * checks calendar validation including leap years, string validation against a DatePattern, and
 * currentDateBytes against LocalDate.now().
 */
package com.s.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.s.date.DateUtils.DatePattern;
import com.s.error.ValidationException;

import java.text.ParseException;
import java.time.LocalDate;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void comparesIntAndBcdDatesAndRejectsInvalidOnes() throws Exception {
        // The arguments are year, month and day for each date. 25-01-02 is later than 24-12-31, so
        // the result is 1. 24-02-29 is accepted because 24 is a leap year.
        assertEquals(1, DateUtils.compareDates(25, 1, 2, 24, 12, 31));
        assertEquals(-1, DateUtils.compareDates(24, 2, 29, 24, 3, 1));
        assertEquals(0, DateUtils.compareBcdDates(new byte[] {0x25, 0x12, 0x31}, new byte[] {0x25, 0x12, 0x31}));
        assertEquals(-1, DateUtils.compareBcdDates(new byte[] {0x25, 0x12, 0x30}, new byte[] {0x25, 0x12, 0x31}));
        // 25-02-29 is not a real date, so the call throws rather than returning a sign. A two-byte
        // BCD date is rejected the same way.
        assertThrows(ValidationException.class, () -> DateUtils.compareDates(25, 2, 29, 25, 3, 1));
        assertThrows(ValidationException.class, () -> DateUtils.compareBcdDates(new byte[] {0x25, 0x12}, new byte[3]));
    }

    @Test
    public void validatesDaysMonthsAndDateStrings() throws Exception {
        assertTrue(DateUtils.isValidDate(2024, 2, 29));
        assertFalse(DateUtils.isValidDate(2100, 2, 28));
        assertFalse(DateUtils.isValidDate(2025, 2, 29));
        assertFalse(DateUtils.isValidDate(2025, 4, 31));
        assertFalse(DateUtils.isValidDate(2025, 13, 1));
        assertTrue(DateUtils.isValidDateString("1225", DatePattern.MMYY));
        assertTrue(DateUtils.isValidDateString("240229", DatePattern.YYMMDD));
        // Bad date strings throw ParseException rather than returning false, and a null string
        // throws ValidationException.
        assertThrows(ParseException.class, () -> DateUtils.isValidDateString("1325", DatePattern.MMYY));
        assertThrows(ParseException.class, () -> DateUtils.isValidDateString("250229", DatePattern.YYMMDD));
        assertThrows(ValidationException.class, () -> DateUtils.isValidDateString(null, DatePattern.MMYY));
    }

    @Test
    public void givesTodayAsBcd() throws Exception {
        LocalDate today = LocalDate.now();
        byte[] bcd = DateUtils.currentDateBytes();
        // Printing each byte as two hex digits reads the BCD back as decimal. For example, bytes
        // 0x25 0x01 0x02 give 250102.
        int yymmdd = Integer.parseInt(String.format("%02x%02x%02x", bcd[0], bcd[1], bcd[2]));
        assertEquals((today.getYear() - 2000) * 10000 + today.getMonthValue() * 100 + today.getDayOfMonth(), yymmdd);
    }
}
