/*
 * Builds day-and-time choices from four-digit HHmm strings. generateTimeList steps from a start
 * time to an end time in fixed minute gaps, and can start at nextTimeSlot, which rounds one hour
 * from now up to the next gap boundary. buildTimeOptions calls both to fill TimeOption day
 * entries, whose titles and dates come from DateUtils.
 */
package com.rallevel.dddy.util;

import java.util.ArrayList;
import java.util.List;

public class TimeUtil {
    /**
     * The start and end are four-digit HHmm strings compared as numbers, so "0830" reads as 830;
     * the start is split into its first two digits as hours and the remaining digits as minutes.
     */
    public static List<String> generateTimeList(String startTimeStr, String endTimeStr, int gapTime, boolean composite){
        List<String> list = new ArrayList<String>();
        // With composite, the given start is dropped and the next slot after one hour from now is
        // used instead.
        if (composite){
            startTimeStr = nextTimeSlot(gapTime);
        }
        int startTime = Integer.valueOf(startTimeStr);
        int endTime = Integer.valueOf(endTimeStr);

        String cutStart = startTimeStr.substring(0, 2);
        String cutMinutes = startTimeStr.substring(2);
        int hh = Integer.valueOf(cutStart);
        int mm = Integer.valueOf(cutMinutes);
        LogUtil.logError(hh+" -- "+mm+"   "+startTime+"   "+endTime);
        // With gap 30 from "0830" to "1000", the list is 08:30, 09:00, 09:30 and 10:00; the next
        // value, 1030, exceeds 1000 and the loop stops. The end is inclusive, and an end earlier
        // than the start gives an empty list.
        while (startTime <= endTime){
            // Hours under 10 get a leading zero; a minute value of 0 prints as 00, and other
            // minute values print as their plain number.
            if (mm == 0){
                if (hh < 10){
                    list.add("0"+hh+":0"+mm);
                }else{
                    list.add(hh+":0"+mm);
                }
            }else{
                if (hh < 10){
                    list.add("0"+hh+":"+mm);
                }else{
                    list.add(hh+":"+mm);
                }
            }

            mm += gapTime;
            // On reaching 60 the minutes reset to 0 instead of carrying the remainder, so a
            // 45-minute gap from 08:30 gives 08:30 and then 09:00.
            if (mm >= 60){
                hh ++;
                mm = 0;
            }

            // Rebuilt in numeric HHmm form so it can be compared with endTime.
            startTime = hh*100+mm;
            LogUtil.logError(hh+" -- "+mm+"   "+startTime+"   "+endTime);
        }
        return list;
    }

    /**
     * timeSlot must be positive; a value of 0 throws ArithmeticException in the division below.
     */
    public static String nextTimeSlot(int timeSlot){
        int slotSum = 60/timeSlot;
        // The reference point is one hour from now; the code reads hours from the first two
        // characters and minutes from the rest.
        String currentTime = DateUtils.formatHourMinute(System.currentTimeMillis()+60*60*1000L);
        LogUtil.logError(currentTime);
        String curStr = currentTime.substring(0,2);
        String curMinutesStr = currentTime.substring(2);

        int curHH = Integer.valueOf(curStr);
        int curMinutes = Integer.valueOf(curMinutesStr);
        // r is the 1-based index of the slot after the current one. With a 30-minute slot, 14:10
        // gives r = 1, so the result is 14:30; 14:45 gives r = 2, which equals slotSum, so the
        // hour rolls to 15 and the minutes become 00.
        int r = curMinutes/timeSlot+1;

        if (r==slotSum){
            curHH++;
            timeSlot=0;
        }else if (r>slotSum){
            curHH++;
        }else{
            timeSlot*=r;
        }

        String hhStr = curHH < 10 ? "0"+curHH : ""+curHH;
        // Only 0 gets padding, becoming "00"; the result is in HHmm form, such as "1430".
        String mmStr = timeSlot == 0 ? "0"+timeSlot : ""+timeSlot;

        return hhStr+mmStr;
    }

    /**
     * With isNow, a "现在" option with the single "随叫随到" time and an empty date comes first, and the
     * day items get no times (null). Otherwise day items share one list instance (with a valid
     * date and timeSlotFlag, day 0 has its own), so changing it changes every day sharing it.
     * charteredDays of 0 or less adds no day items.
     */
    public static ArrayList<TimeOption> buildTimeOptions(boolean isNow, boolean timeSlotFlag, int charteredDays, String charteredDate, String startTime, String endTime, int gapTime) {
        boolean isDateCorrect = DateUtils.isDateFormat(charteredDate, "yyyy-MM-dd");

        ArrayList<TimeOption> list = new ArrayList<TimeOption>();
        TimeOption instant = null;
        TimeOption item = null;
        ArrayList<String> timeList = new ArrayList<String>();
        if (isNow) {
            instant = new TimeOption();
            timeList.add("随叫随到");
            instant.times = timeList;
            instant.title = "现在";
            instant.date = "";
            list.add(instant);

            // With a valid date and timeSlotFlag, today's remaining slots are generated only to
            // decide whether day 0 is offered; if none remain, the days start at 1, and the
            // generated times are not stored.
            if (isDateCorrect){
                if (timeSlotFlag){
                    List<String> todayTimeList = generateTimeList(startTime, endTime, gapTime,true);
                    if (todayTimeList.size() > 0){
                        for (int i = 0; i < charteredDays; i++) {
                            item = new TimeOption();
                            item.title = DateUtils.dayTitle(i, charteredDate);
                            item.date = DateUtils.dayDate(i, charteredDate);
                            list.add(item);
                        }
                    }else{
                        for (int i = 1; i < charteredDays; i++) {
                            item = new TimeOption();
                            item.title = DateUtils.dayTitle(i, charteredDate);
                            item.date = DateUtils.dayDate(i, charteredDate);
                            list.add(item);
                        }
                    }
                }else{
                    // Without timeSlotFlag, day 0 is never listed when the date is valid.
                    for (int i = 1; i < charteredDays; i++) {
                        item = new TimeOption();
                        item.title = DateUtils.dayTitle(i, charteredDate);
                        item.date = DateUtils.dayDate(i, charteredDate);
                        list.add(item);
                    }
                }
            }else{
                // An invalid date lists every day from 0, and DateUtils still receives the raw
                // date string.
                for (int i = 0; i < charteredDays; i++) {
                    item = new TimeOption();
                    item.title = DateUtils.dayTitle(i, charteredDate);
                    item.date = DateUtils.dayDate(i, charteredDate);
                    list.add(item);
                }
            }
        } else {
            if (isDateCorrect){
                if (timeSlotFlag){
                    // Day 0 starts from the current time; later days get the full range.
                    timeList.addAll(TimeUtil.generateTimeList(startTime, endTime, gapTime,true));
                    ArrayList<String> fullTimeList = new ArrayList<String>(TimeUtil.generateTimeList(startTime, endTime, gapTime,false));
                    // Day 0 is added even when no slots remain today, in which case its times list
                    // is empty.
                    for (int i = 0; i < charteredDays; i++) {
                        item = new TimeOption();
                        item.title = DateUtils.dayTitle(i, charteredDate);
                        item.date = DateUtils.dayDate(i, charteredDate);
                        item.times = i == 0 ? timeList : fullTimeList;
                        list.add(item);
                    }
                }else{
                    timeList.addAll(TimeUtil.generateTimeList(startTime, endTime, gapTime,false));
                    // A valid date without timeSlotFlag skips day 0 here too, so a charteredDays
                    // of 1 gives an empty result.
                    for (int i = 1; i < charteredDays; i++) {
                        item = new TimeOption();
                        item.title = DateUtils.dayTitle(i, charteredDate);
                        item.date = DateUtils.dayDate(i, charteredDate);
                        item.times = timeList;
                        list.add(item);
                    }
                }
            }else{
                // An invalid date offers every day from 0 with the full start-to-end range, with
                // no cut-off at the current time for day 0.
                timeList.addAll(TimeUtil.generateTimeList(startTime, endTime, gapTime,false));
                for (int i = 0; i < charteredDays; i++) {
                    item = new TimeOption();
                    item.title = DateUtils.dayTitle(i, charteredDate);
                    item.date = DateUtils.dayDate(i, charteredDate);
                    item.times = timeList;
                    list.add(item);
                }
            }
        }

        return list;
    }
}
