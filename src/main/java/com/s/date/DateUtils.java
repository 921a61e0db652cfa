/*
 * Checks and compares calendar dates limited to the years 2000 to 2099, taking two-digit years,
 * BCD byte triples or formatted strings, and encodes today's date as YYMMDD. compareBcdDates turns
 * BCD into two-digit values for compareDates, which validates both dates through isValidDate
 * before comparing.
 */
package com.s.date;

import com.s.error.ValidationException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class DateUtils {
    public static byte compareDates(int year1, int month1, int day1, int year2, int month2, int day2) throws ValidationException {
        // Two-digit years are shifted to 2000-based before validation, so 24 becomes 2024; any
        // invalid date, such as 23/02/29, throws.
        if (isValidDate(year1 += 2000, month1, day1) && isValidDate(year2 += 2000, month2, day2)) {
            // Compares year, then month, then day, returning 1, -1 or 0 like a comparator;
            // 24/02/29 against 24/03/01 gives -1.
            return year1 > year2 ? (byte)1 : (year1 < year2 ? (byte)-1 : (month1 > month2 ? (byte)1 : (month1 < month2 ? (byte)-1 : (day1 > day2 ? (byte)1 : (day1 < day2 ? (byte)-1 : (byte)0)))));
        }
        throw new ValidationException("Invalid Date provided for comparison");
    }

    // Compares two dates given as three BCD bytes each (YY, MM, DD).
    public static byte compareBcdDates(byte[] bcd1, byte[] bcd2) throws ValidationException {
        if (bcd1 == null || bcd2 == null || bcd1.length != 3 || bcd2.length != 3) {
            throw new ValidationException("Invalid dates");
        }
        // Each nibble is taken as one decimal digit, so byte 0x24 gives 24.
        int year1 = (bcd1[0] >> 4 & 0xF) * 10 + (bcd1[0] & 0xF);
        int month1 = (bcd1[1] >> 4 & 0xF) * 10 + (bcd1[1] & 0xF);
        int day1 = (bcd1[2] >> 4 & 0xF) * 10 + (bcd1[2] & 0xF);
        int year2 = (bcd2[0] >> 4 & 0xF) * 10 + (bcd2[0] & 0xF);
        int month2 = (bcd2[1] >> 4 & 0xF) * 10 + (bcd2[1] & 0xF);
        int day2 = (bcd2[2] >> 4 & 0xF) * 10 + (bcd2[2] & 0xF);
        return compareDates(year1, month1, day1, year2, month2, day2);
    }

    public static boolean isValidDate(int year, int month, int day) {
        return DateUtils.isValidYear(year) && DateUtils.isValidMonth(month) && DateUtils.isValidDayForMonth(year, month, day);
    }

    public static boolean isLeapYear(int year) {
        // Gregorian rule: 2000 is a leap year because it divides by 400, while 2100 would not be.
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    public static boolean isValidYear(int year) {
        return year >= 2000 && year <= 2099;
    }

    public static boolean isValidMonth(int month) {
        return month > 0 && month <= 12;
    }

    public static boolean isValidDay(int day) {
        return day > 0 && day <= 31;
    }

    public static boolean isValidThirtyDayMonthDay(int day) {
        return day > 0 && day <= 30;
    }

    public static boolean isValidFebruaryDay(int day, int year) {
        return DateUtils.isLeapYear(year) ? day > 0 && day <= 29 : day > 0 && day <= 28;
    }

    public static boolean isValidDayForMonth(int year, int month, int day) {
        // Any month other than the seven 31-day months and February falls to the 30-day check, so
        // callers must validate the month first, as isValidDate does.
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            return DateUtils.isValidDay(day);
        }
        if (month == 2) {
            return DateUtils.isValidFebruaryDay(day, year);
        }
        return DateUtils.isValidThirtyDayMonthDay(day);
    }

    public static boolean isValidDateString(String dateString, DatePattern format) throws ParseException, ValidationException {
        if (dateString == null || format == null) {
            throw new ValidationException("Date is Null");
        }
        // Non-lenient parsing rejects out-of-range fields, such as month 13 in yyMMdd, with a
        // ParseException. This method therefore either returns true or throws, and never returns
        // false.
        SimpleDateFormat sdf = new SimpleDateFormat(format.pattern());
        sdf.setLenient(false);
        sdf.parse(dateString);
        return true;
    }

    public static byte[] currentDateBytes() throws ValidationException {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // A year of 2025 becomes 25 here; years before 2000 are rejected.
        if ((year += -2000) < 0) {
            throw new ValidationException(" Year < 0");
        }
        // Calendar.MONTH counts from zero, hence the +1; year 25, month index 2 and day 7 give
        // 250307, which is then encoded into 3 bytes.
        int yymmdd = year * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        return com.gardatia.util.NumericEncoder.encode(yymmdd, 3);
    }

    public enum DatePattern {
        MMYY("MMyy"),
        YYMMDD("yyMMdd");

        private String pattern;

        DatePattern(String pattern) {
            this.pattern = pattern;
        }

        public final String pattern() {
            return this.pattern;
        }
    }
}
