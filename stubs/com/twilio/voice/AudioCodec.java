/*
 * Stand-in for com.twilio.voice.AudioCodec of the Twilio Voice SDK (see Voice.java for why).
 */
package com.twilio.voice;

public abstract class AudioCodec {
    private final String name;

    AudioCodec(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
