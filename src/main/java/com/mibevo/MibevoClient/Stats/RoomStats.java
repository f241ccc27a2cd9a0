/*
 * Aggregates room-wide statistics: per-direction CPU and bandwidth headroom, pixel-rate limits,
 * bit rates, nested bandwidth and rate-shaper summaries for app, audio and video, and lists of
 * per-participant and transport records. Every field is public and mutable, and equals compares
 * all of them, delegating to the nested types' own equals and to ArrayList.equals for the lists.
 */
package com.mibevo.MibevoClient.Stats;

import java.util.ArrayList;

public class RoomStats {
    public int availableDecodeBwPercent;
    public int availableDecodeCpuPercent;
    public int availableEncodeBwPercent;
    public int availableEncodeCpuPercent;
    /**
     * Nested summaries and strings are created eagerly so equals can call methods on them without
     * null checks, as long as callers do not assign null.
     */
    public BandwidthSummaryStats bandwidthApp = new BandwidthSummaryStats();
    public BandwidthSummaryStats bandwidthAudio = new BandwidthSummaryStats();
    public BandwidthSummaryStats bandwidthVideo = new BandwidthSummaryStats();
    public String callId = new String();
    public String conferenceId = new String();
    public int cpuUsage;
    public long currentBandwidthDecodePixelRate;
    public long currentBandwidthEncodePixelRate;
    public long currentCpuDecodePixelRate;
    public long currentCpuEncodePixelRate;
    public String id = new String();
    public long maxDecodePixelRate;
    public long maxEncodePixelRate;
    public int maxVideoSources;
    /**
     * Both participantGenerationStats and selectedParticipantsStats hold
     * ParticipantGenerationStats; equality on these lists is order-sensitive, so the same elements
     * in a different order compare unequal.
     */
    public ArrayList<ParticipantGenerationStats> participantGenerationStats = new ArrayList<ParticipantGenerationStats>();
    public ArrayList<ParticipantStats> participantStats = new ArrayList<ParticipantStats>();
    public RateShaperStats rateShaperApp = new RateShaperStats();
    public RateShaperStats rateShaperAudio = new RateShaperStats();
    public RateShaperStats rateShaperVideo = new RateShaperStats();
    public long receiveBitRateAvailable;
    public long receiveBitRateTotal;
    public String reflectorId = new String();
    public ArrayList<ParticipantGenerationStats> selectedParticipantsStats = new ArrayList<ParticipantGenerationStats>();
    public long sendBitRateAvailable;
    public long sendBitRateTotal;
    public int staticSources;
    /**
     * Starts empty, and an empty list equals another empty list, so two freshly constructed
     * RoomStats compare equal only if the nested default objects also compare equal.
     */
    public ArrayList<MediaConnectionTransportInfo> transportInformation = new ArrayList<MediaConnectionTransportInfo>();

    public RoomStats() {
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument or any object that is not a RoomStats yields false.
        if (!(obj instanceof RoomStats)) {
            return false;
        }
        RoomStats other = (RoomStats) obj;
        // Short-circuit && stops at the first differing field; primitive fields are checked with
        // == and object fields with equals, so two instances differing only in cpuUsage (40 vs 41)
        // return false before any list is compared.
        return availableDecodeBwPercent == other.availableDecodeBwPercent &&
        availableDecodeCpuPercent == other.availableDecodeCpuPercent &&
        availableEncodeBwPercent == other.availableEncodeBwPercent &&
        availableEncodeCpuPercent == other.availableEncodeCpuPercent &&
        bandwidthApp.equals(other.bandwidthApp) &&
        bandwidthAudio.equals(other.bandwidthAudio) &&
        bandwidthVideo.equals(other.bandwidthVideo) &&
        callId.equals(other.callId) &&
        conferenceId.equals(other.conferenceId) &&
        cpuUsage == other.cpuUsage &&
        currentBandwidthDecodePixelRate == other.currentBandwidthDecodePixelRate &&
        currentBandwidthEncodePixelRate == other.currentBandwidthEncodePixelRate &&
        currentCpuDecodePixelRate == other.currentCpuDecodePixelRate &&
        currentCpuEncodePixelRate == other.currentCpuEncodePixelRate &&
        id.equals(other.id) &&
        maxDecodePixelRate == other.maxDecodePixelRate &&
        maxEncodePixelRate == other.maxEncodePixelRate &&
        maxVideoSources == other.maxVideoSources &&
        participantGenerationStats.equals(other.participantGenerationStats) &&
        participantStats.equals(other.participantStats) &&
        rateShaperApp.equals(other.rateShaperApp) &&
        rateShaperAudio.equals(other.rateShaperAudio) &&
        rateShaperVideo.equals(other.rateShaperVideo) &&
        receiveBitRateAvailable == other.receiveBitRateAvailable &&
        receiveBitRateTotal == other.receiveBitRateTotal &&
        reflectorId.equals(other.reflectorId) &&
        selectedParticipantsStats.equals(other.selectedParticipantsStats)  &&
        sendBitRateAvailable == other.sendBitRateAvailable &&
        sendBitRateTotal == other.sendBitRateTotal &&
        staticSources == other.staticSources &&
        transportInformation.equals(other.transportInformation);
    }
}
