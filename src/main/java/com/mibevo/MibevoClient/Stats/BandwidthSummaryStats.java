package com.mibevo.MibevoClient.Stats;

public class BandwidthSummaryStats {
    public BandwidthSummaryStats() {
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances are equal, as there are no fields; null never is.
        return obj instanceof BandwidthSummaryStats;
    }
}
