/*
 * Exercises TimeUtil's booking times: generateTimeList steps from a start to an end, nextTimeSlot
 * picks the first slot on its grid past now plus an hour, and buildTimeOptions lists the bookable
 * days, optionally led by an immediate entry.
 */
package com.rallevel.dddy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class TimeUtilTest {

    @Test
    public void listsSlotsFromStartToEndInclusive() {
        assertEquals(Arrays.asList("09:30", "10:00", "10:30", "11:00"),
                TimeUtil.generateTimeList("0930", "1100", 30, false));
        // From 0800 in 60-minute steps the list is 08:00, 09:00; the next step, 10:00, passes
        // 0930, so an end that is off the grid is not itself added.
        assertEquals(Arrays.asList("08:00", "09:00"), TimeUtil.generateTimeList("0800", "0930", 60, false));
    }

    @Test
    public void nextSlotIsAfterNowPlusOneHour() {
        String later = DateUtils.formatHourMinute(System.currentTimeMillis() + 60 * 60 * 1000L);
        String slot = TimeUtil.nextTimeSlot(30);
        assertEquals(4, slot.length());
        int minutes = Integer.parseInt(slot.substring(2));
        assertEquals(0, minutes % 30);
        int slotValue = Integer.parseInt(slot.substring(0, 2)) * 60 + minutes;
        int laterValue = Integer.parseInt(later.substring(0, 2)) * 60 + Integer.parseInt(later.substring(2));
        // The slot must lie in (later, later + 31] minutes: a 30-minute grid has one point in
        // every 30 minutes after later, and the extra minute lets the clock turn over between the
        // two reads.
        assertEquals(true, slotValue > laterValue && slotValue <= laterValue + 31);
    }

    @Test
    public void bookingOptionsStartWithNowAndFollowTheCharterDays() {
        ArrayList<TimeOption> now = TimeUtil.buildTimeOptions(true, false, 3, "2030-05-01", "0800", "1800", 60);
        assertEquals("现在", now.get(0).title);
        assertEquals(Arrays.asList("随叫随到"), now.get(0).times);
        // a valid date without time slots starts on the second day
        assertEquals(3, now.size());
        assertEquals("2030-05-02", now.get(1).date);
        assertNull(now.get(1).times);

        ArrayList<TimeOption> later = TimeUtil.buildTimeOptions(false, false, 2, "bad", "0800", "0900", 60);
        assertEquals(2, later.size());
        // A date that does not parse still yields the requested number of days, and when the
        // booking is not for today the first day gets the full list from opening to closing.
        assertEquals(Arrays.asList("08:00", "09:00"), later.get(0).times);

        // booking the same day: today's times start after now, the next days' at opening
        ArrayList<TimeOption> sameDay = TimeUtil.buildTimeOptions(false, true, 2, "2030-05-01", "0830", "1800", 60);
        assertEquals(TimeUtil.generateTimeList("0830", "1800", 60, true), sameDay.get(0).times);
        assertEquals(TimeUtil.generateTimeList("0830", "1800", 60, false), sameDay.get(1).times);
    }
}
