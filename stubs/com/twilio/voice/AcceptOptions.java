/*
 * Stand-in for com.twilio.voice.AcceptOptions of the Twilio Voice SDK (see Voice.java for why).
 */
package com.twilio.voice;

import java.util.List;

public class AcceptOptions {
    public static class Builder {
        /**
         * Ignored here, as is the codec list; the real builder applies both.
         */
        public Builder enableIceGatheringOnAnyAddressPorts(boolean enable) {
            return this;
        }

        public Builder preferAudioCodecs(List<OpusCodec> audioCodecs) {
            return this;
        }

        public AcceptOptions build() {
            return new AcceptOptions();
        }
    }
}
