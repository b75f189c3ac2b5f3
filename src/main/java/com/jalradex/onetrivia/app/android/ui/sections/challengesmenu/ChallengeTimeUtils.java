/*
 * Turns millisecond values into short elapsed-time labels for the challenge menu.
 * getMillisUntilDayEnd and getPassedTime produce a duration, the toX helpers split it into whole
 * units, and formatElapsed keeps the largest non-zero unit as a label such as "3h". formatCalendar
 * renders instants in UTC for the log lines written by getPassedTime.
 */
package com.jalradex.onetrivia.app.android.ui.sections.challengesmenu;

import android.content.Context;

import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Utils for time format
 */
public class ChallengeTimeUtils {
    private static Logger log = Logger.getLogger(ChallengeTimeUtils.class);
    private static Context context = GroupQuizApplication.getContext();

    /**
     * Subtracts the argument from one day's length of 86,400,000 ms, so 3,600,000 gives
     * 82,800,000, shown as "23h". Any value above a day gives a negative result, which
     * formatElapsed shows with a minus sign.
     */
    public static long getMillisUntilDayEnd(long millis) {
        long MILLIS_IN_DAY = TimeUnit.DAYS.toMillis(1);
        long diff = MILLIS_IN_DAY - millis;
        log.info("<incoming> diff: " + diff);
        return diff;
    }

    /**
     * Returns the absolute distance between now and the given epoch instant, so past and future
     * timestamps both give a positive duration. Setting UTC only changes how the calendars print
     * in the log; getTimeInMillis does not depend on the zone.
     */
    public static long getPassedTime(long diff) {
        Calendar updated = Calendar.getInstance();
        updated.setTimeZone(TimeZone.getTimeZone("UTC"));
        updated.setTime(new Date(diff));
        log.info("<history> updated date: " + formatCalendar(updated));

        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone("UTC"));
        now.setTime(new Date(System.currentTimeMillis()));
        log.info("<history> current date: " + formatCalendar(now));

        long millis = now.getTimeInMillis() - updated.getTimeInMillis();
        if (millis < 0) {
            millis *= -1;
        }
        log.info("<history> passedTime: " + formatElapsed(millis));
        return millis;
    }

    public static long toSeconds(long millis) {
        return TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    public static long toMinutes(long millis) {
        return TimeUnit.MILLISECONDS.toMinutes(millis);
    }

    public static long toHours(long millis) {
        return TimeUnit.MILLISECONDS.toHours(millis);
    }

    public static long toDays(long millis) {
        return TimeUnit.MILLISECONDS.toDays(millis);
    }

    /**
     * Whole weeks come from whole days divided by 7, so 13 days gives 1.
     */
    public static long toWeeks(long millis) {
        return TimeUnit.MILLISECONDS.toDays(millis) / 7;
    }

    /**
     * Divides whole days by the length of the month that the value, read as an epoch instant in
     * the default zone, falls in: 40 days lands in February 1970, so 40 / 28 gives 1.
     */
    public static int toMonths(long millis) {
        Date date = new Date(millis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        long toDays = toDays(millis);
        return (int) toDays / days;
    }

    /**
     * Uses the length of the year the instant falls in, 365 or 366, so 400 days, which lands in
     * 1971, gives 400 / 365 = 1.
     */
    public static int toYears(long millis) {
        Date date = new Date(millis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int days = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        long toDays = toDays(millis);
        return (int) toDays / days;
    }

    public static String formatCalendar(Calendar calendar) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS 'Z'");
        sf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sf.format(calendar.getTime());
    }

    /**
     * Checks units from largest to smallest and keeps the first non-zero one: 90,000,000 ms is 25
     * hours, so years, months and weeks are 0 and the label is "1d". Values below one second,
     * including 0, stay "now".
     */
    public static String formatElapsed(long millis) {
        String text = "now";
        // year
        long years = toYears(millis);
        // month
        long months = toMonths(millis);
        // week
        long weeks = toWeeks(millis);
        // day
        long days = toDays(millis);
        // hour
        long hours = toHours(millis);
        // minute
        long minutes = toMinutes(millis);
        // seconds
        long seconds = toSeconds(millis);

        if(years != 0) {
            text = years + "yr";
        } else if(months != 0) {
            text = months + "mo";
        } else if(weeks != 0) {
            text = weeks + "w";
        } else if(days != 0) {
            text = days + "d";
        } else if(hours != 0) {
            text = hours + "h";
        } else if(minutes != 0) {
            text = minutes + "m";
        } else if(seconds != 0) {
            text = seconds + "s";
        }
        return text;
    }
}
