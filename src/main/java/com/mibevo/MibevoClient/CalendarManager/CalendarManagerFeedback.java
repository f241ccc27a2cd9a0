package com.mibevo.MibevoClient.CalendarManager;

/** What the calendar manager reports back to; handed to the engine when a CalendarManager is constructed. */
public interface CalendarManagerFeedback {
}
