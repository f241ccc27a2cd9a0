package com.mibevo.MibevoClient.CalendarSchedule;

/** What a calendar instance reports back to; handed to the engine with CalendarManager.createCalendarInstance. */
public interface CalendarFeedback {
}
