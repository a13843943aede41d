/*
 * Stand-in for com.twilio.voice.OpusCodec of the Twilio Voice SDK (see Voice.java for why).
 */
package com.twilio.voice;

public class OpusCodec extends AudioCodec {
    private final int maxAverageBitrate;

    public OpusCodec(int maxAverageBitrate) {
        super("opus");
        this.maxAverageBitrate = maxAverageBitrate;
    }

    public int getMaxAverageBitrate() {
        return maxAverageBitrate;
    }
}
