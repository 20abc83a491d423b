// Stand-in for the shrunk Hijri date helper b.a.f: Gregorian to tabular (arithmetic,
// civil epoch) Islamic calendar, plus the Hijri month names.
package b.a;

import hirondelle.date4j.DateTime;

public class f {
    // Julian Day Number of 1 Muharram 1 AH, Friday 16 July 622 (Julian calendar).
    private static final long EPOCH = 1948440;

    private static final String[] MONTHS = {
        "Muharram", "Safar", "Rabi al-Awwal", "Rabi al-Thani", "Jumada al-Awwal",
        "Jumada al-Thani", "Rajab", "Shaban", "Ramadan", "Shawwal", "Dhu al-Qadah",
        "Dhu al-Hijjah"
    };

    // Hijri date of a Gregorian day (month 1-12). date4j checks Gregorian month lengths, so
    // 29 Safar throws DateTime.ItemOutOfRange when hYear is not a Gregorian-rule leap year.
    public static DateTime a(int year, int month, int day) {
        long jd = gregorianToJdn(year, month, day);
        int hYear = (int) Math.floorDiv(30 * (jd - EPOCH) + 10646, 10631);
        int hMonth = 1;
        while (hMonth < 12 && jd >= hijriToJdn(hYear, hMonth + 1, 1)) {
            hMonth++;
        }
        int hDay = (int) (jd - hijriToJdn(hYear, hMonth, 1)) + 1;
        return DateTime.forDateOnly(hYear, hMonth, hDay);
    }

    // Hijri month name, 0 for Muharram.
    public static String a(int monthIndex) {
        return MONTHS[monthIndex];
    }

    private static long gregorianToJdn(int year, int month, int day) {
        long a = (14 - month) / 12;
        long y = year + 4800 - a;
        long m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + Math.floorDiv(y, 4) - Math.floorDiv(y, 100)
                + Math.floorDiv(y, 400) - 32045;
    }

    // Months alternate 30/29 days; years 2,5,7,10,13,16,18,21,24,26,29 of each 30-year
    // cycle are leap (355 days, month 12 has 30).
    private static long hijriToJdn(int year, int month, int day) {
        return EPOCH - 1 + day + (59 * (month - 1) + 1) / 2 + 354L * (year - 1)
                + Math.floorDiv(3 + 11L * year, 30);
    }
}
