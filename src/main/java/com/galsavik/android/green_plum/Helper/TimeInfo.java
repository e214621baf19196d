/*
 * Gives Unix timestamps in seconds offset from the current clock, one in milliseconds, and a check
 * on a token timestamp.
 */
package com.galsavik.android.green_plum.Helper;

public class TimeInfo {
    /**
     * Returns true when the token, in seconds, is at most 604800 seconds (seven days) ahead of
     * now, including any past value; for example, a token eight days ahead returns false.
     */
    public boolean isTokenOld(long token){
        return token - (System.currentTimeMillis() / 1000L) <= 604800;
    }

    public long currentUnixTimeInMillis(){
        return System.currentTimeMillis();
    }

    public long currentUnixTime(){
        return System.currentTimeMillis() / 1000L;
    }

    public long getTimestampForTwelveHoursAgo(){
        return (System.currentTimeMillis() / 1000L)-(12*60*60);
    }

    public long getTimestampForSevenDaysFromNow(){
        return (System.currentTimeMillis() / 1000L)+(7*24*3600);
    }

    public long getTimestampForThreeMonthsAgo(){
        // Three months is taken as 90 days, which is 7776000 seconds.
        return (currentUnixTime() - ( 90 * 24 * 3600 ));
    }
}
