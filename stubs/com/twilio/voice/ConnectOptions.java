/*
 * Stand-in for com.twilio.voice.ConnectOptions of the Twilio Voice SDK (see Voice.java for why).
 */
package com.twilio.voice;

import java.util.List;
import java.util.Map;

public class ConnectOptions {
    final String accessToken;
    final Map<String, String> params;

    private ConnectOptions(Builder builder) {
        this.accessToken = builder.accessToken;
        this.params = builder.params;
    }

    public static class Builder {
        private final String accessToken;
        private Map<String, String> params;

        public Builder(String accessToken) {
            this.accessToken = accessToken;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * Ignored here, as is the codec list below; the real builder applies both to the call.
         */
        public Builder enableIceGatheringOnAnyAddressPorts(boolean enable) {
            return this;
        }

        public Builder preferAudioCodecs(List<OpusCodec> audioCodecs) {
            return this;
        }

        public ConnectOptions build() {
            return new ConnectOptions(this);
        }
    }
}
