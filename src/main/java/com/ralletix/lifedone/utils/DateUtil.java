/*
 * Helpers for computing a fractional age in years. getAgeFromBirthday counts whole years up to the
 * most recent birthday anniversary. It then adds the time since that anniversary divided by the
 * length of the current year. isBirthdayPassed chooses this year's or last year's anniversary, and
 * convertStringToDate parses it. getIntervalMillis measures the gap, and isLeapYear picks a 365-
 * or 366-day divisor. stringToDate parses date-only strings.
 */
package com.ralletix.lifedone.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static double getAgeFromBirthday(Date birthDate) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthDate);
        int birthDay = calendar.get(Calendar.DATE);
        int birthMonth = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，需要加1
        int birthYear = calendar.get(Calendar.YEAR);

        Calendar currentCalendar = Calendar.getInstance();
        int currentYear = currentCalendar.get(Calendar.YEAR);

        String start;

        long diff_second;
        int year;
        double year_fraction;
        // Example: born 1990-03-10, today 2024-05-01. The birthday has passed, so the start is
        // 2024-3-10 00:00, about 52 days ago. The result is 34 + 52*86400/31622400, about 34.14,
        // because 2024 is a leap year.
        if (isBirthdayPassed(birthDate)){
            // The month and day are not zero-padded, but parsing with yyyy-MM-dd still accepts
            // single-digit month and day fields.
            start = String.format("%d-%d-%d 00:00:00", currentYear, birthMonth, birthDay);
            Date start_date = DateUtil.convertStringToDate(start);
            diff_second = DateUtil.getIntervalMillis(start_date, currentCalendar.getTime())/1000;
            year = currentYear - birthYear;
            if (!DateUtil.isLeapYear(currentCalendar.getTime())){
                // 31536000 is the number of seconds in 365 days and 31622400 in 366. The divisor
                // follows the current year, even when the span began in the previous year.
                year_fraction = diff_second/31536000.0;
            }  else {
                year_fraction = diff_second/31622400.0;
            }
        }else {
            // The birthday is not yet reached this year, so the anchor is last year's anniversary
            // and the whole-year count drops by one.
            start = String.format("%d-%d-%d 00:00:00", currentYear - 1, birthMonth, birthDay);
            Date start_date = DateUtil.convertStringToDate(start);
            diff_second = DateUtil.getIntervalMillis(start_date, currentCalendar.getTime())/1000;

            year = (currentYear - birthYear) - 1;
            if (!DateUtil.isLeapYear(currentCalendar.getTime())){
                year_fraction = diff_second/31536000.0;
            }  else {
                year_fraction = diff_second/31622400.0;
            }
        }
        return year + year_fraction;
    }

    /**
     * Compares only month and day against today, so a birthday falling on today counts as passed.
     */
    public static boolean isBirthdayPassed(Date birthDate) {
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTime(birthDate);
        int birthDay = birthCalendar.get(Calendar.DAY_OF_MONTH);
        int birthMonth = birthCalendar.get(Calendar.MONTH) + 1;

        Calendar currentCalendar = Calendar.getInstance();
        int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;

        if (currentMonth > birthMonth) {
            return true;
        } else if (currentMonth == birthMonth && currentDay >= birthDay) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns end minus start in milliseconds; the result is negative when end comes before start.
     */
    public static long getIntervalMillis(Date start, Date end) {
        return end.getTime() - start.getTime();
    }

    public static Date convertStringToDate(String dateString) throws ParseException {
        // Parses in the default time zone, the same one Calendar.getInstance() uses for the
        // current time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.parse(dateString);
    }

    /**
     * Gregorian rule: a year divisible by 4 is a leap year, except centuries not divisible by 400,
     * so 2000 is true and 1900 is false.
     */
    public static boolean isLeapYear(Date date) {
        // 获取给定日期的年份
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);

        // 判断是否是闰年
        if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns text such as 1995-06-15 into midnight local time on that day, and throws
     * ParseException if the text does not begin with that pattern.
     */
    public static Date stringToDate(String dateString) throws ParseException {
        // 创建 SimpleDateFormat 实例，指定日期格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // 将字符串解析为 Date 对象
        return format.parse(dateString);
    }
}
