/*
 * Stand-in for com.twilio.voice.AcceptOptions of the Twilio Voice SDK (see Voice.java for why).
 */
package com.twilio.voice;

import java.util.List;

public class AcceptOptions {
    private AcceptOptions() {
    }

    public static class Builder {
        public Builder enableIceGatheringOnAnyAddressPorts(boolean enable) {
            return this;
        }

        public Builder preferAudioCodecs(List<AudioCodec> audioCodecs) {
            return this;
        }

        public AcceptOptions build() {
            return new AcceptOptions();
        }
    }
}
