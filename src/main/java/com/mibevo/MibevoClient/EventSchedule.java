package com.mibevo.MibevoClient;

public class EventSchedule {
    public EventSchedule() {
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances are equal, as there are no fields; null never is.
        return obj instanceof EventSchedule;
    }
}
