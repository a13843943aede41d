/*
 * Stand-in for com.twilio.voice.OpusCodec of the Twilio Voice SDK (see Voice.java for why): there is no media here,
 * so the preferred bitrate goes nowhere.
 */
package com.twilio.voice;

public class OpusCodec {
    public OpusCodec(int maxAverageBitrate) {
    }
}
