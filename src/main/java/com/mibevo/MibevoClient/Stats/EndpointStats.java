package com.mibevo.MibevoClient.Stats;

import java.util.ArrayList;

public class EndpointStats {
    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<RoomStats> roomStats = new ArrayList<RoomStats>();

    public EndpointStats() {
    }
}
