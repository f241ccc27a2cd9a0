package com.mibevo.MibevoClient.Stats;

public class RateShaperStats {
    public RateShaperStats() {
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances are equal, as there are no fields; null never is.
        return obj instanceof RateShaperStats;
    }
}
