/*
 * Provides time helpers tied to the device's local midnight. getCurDayMinTimestamp computes
 * today's 00:00 in epoch milliseconds, and isToday, isYeaterday, isThirdDay and isSeventhDay test
 * a millisecond timestamp against one-day windows offset from it. The remaining helpers check the
 * current local hour against an inclusive range and return the current time in whole seconds as
 * text. Each day check returns false for non-positive timestamps.
 */
package com.talretia.game.mpsdk.utils;

import android.os.Build;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

    /**
     * Fixed 86,400,000 ms day; every window is local midnight shifted by whole multiples of it.
     */
    private static final long Milli_OF_DAY = 24 * 60 * 60 * 1000;

    /**
     * 是否今天
     *
     * @param targetDate 毫秒时间戳
     */
    public static boolean isToday(long targetDate) {
        if (targetDate <= 0)
            return false;
        long currTime = getCurDayMinTimestamp();
        // Window is [M, M + day) for midnight M; for M = 1,000,000,000, targets 1,000,000,000
        // through 1,086,399,999 match. A midnight of 0 (failed computation) never matches.
        if(currTime > 0 && targetDate >= currTime  && targetDate < currTime + Milli_OF_DAY){
            return true;
        }
        return false;
    }

    /**
     * 是否昨天
     *
     * @param targetDate 毫秒时间戳
     */
    public static boolean isYeaterday(long targetDate) {
        if (targetDate <= 0)
            return false;
        long currTime = getCurDayMinTimestamp();
        long betweenDay = currTime - targetDate;
        // Accepts targets in (M - day, M], so a target exactly at today's midnight also gives
        // betweenDay 0 and counts here.
        if (betweenDay >= 0 && betweenDay < Milli_OF_DAY) {
            return true;
        }
        return false;
    }

    /**
     * 是否第三天
     *
     * @param targetDate 毫秒时间戳
     */
    public static boolean isThirdDay(long targetDate) {
        if (targetDate <= 0)
            return false;
        long currTime = getCurDayMinTimestamp();
        // Shifts the window back two days: targets in (M - 3 days, M - 2 days] match.
        long betweenDay = currTime - 2 * Milli_OF_DAY - targetDate;

        if(betweenDay >=0 && betweenDay < Milli_OF_DAY)
            return true;
        return false;
    }

    /**
     * 是否第七天
     *
     * @param targetDate 毫秒时间戳
     */
    public static boolean isSeventhDay(long targetDate) {
        if (targetDate <= 0)
            return false;
        long currTime = getCurDayMinTimestamp();
        // Same pattern six days back: targets in (M - 7 days, M - 6 days] match.
        long betweenDay = currTime - 6 * Milli_OF_DAY - targetDate;
        if(betweenDay >= 0 && betweenDay < Milli_OF_DAY)
            return true;
        return false;
    }

    /**
     * 获取当天零点的毫秒时间戳
     */
    public static long getCurDayMinTimestamp(){
        long currDayMinMilli = 0l;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Midnight of the device's current date in the device zone, as on older devices.
            currDayMinMilli = LocalDateTime.of(LocalDate.now(), LocalTime.MIN).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } else {
            // Formatting to a date-only string and parsing it back in the default zone yields
            // local midnight; on a parse failure the result stays 0, which makes every day check
            // return false.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String currDay = dateFormat.format(new Date());
            try {
                currDayMinMilli = dateFormat.parse(currDay).getTime();
            } catch (ParseException e) {

            }
        }
        Log.i("DateTimeUtil","currDayMinMilli=" + currDayMinMilli);
        return currDayMinMilli;
    }

    /**
     * 当前小时是否在[startHour, endHour]区间内
     *
     * @param startHour
     * @param endHour
     */
    public static boolean isCurHourInThePeriod(int startHour, int endHour){
        boolean isIn = false;
        try {
            int currHour = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                currHour = LocalTime.now().getHour();
            } else {
                Calendar curCalendar = Calendar.getInstance();
                currHour = curCalendar.get(Calendar.HOUR_OF_DAY);
            }
            // Both bounds are inclusive and there is no wrap past midnight: 9 to 18 matches from
            // 9:00 through 18:59, while a range such as 22 to 2 never matches.
            if(currHour >= startHour && currHour <= endHour){
                isIn =  true;
            }
        }catch (Exception e){

        }
        return isIn;
    }

    /**
     * 获取10位时间戳
     * @return
     */
    public static String getTimestamp(){
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Keeps the first 10 digits of the millisecond value, i.e. whole seconds while it has 13
        // digits: 1234567890123 becomes "1234567890".
        if(timestamp.length() >= 10) {
            timestamp = timestamp.substring(0, 10);
        }
        return timestamp;
    }
}
