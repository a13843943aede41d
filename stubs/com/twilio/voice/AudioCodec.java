/*
 * Stand-in for com.twilio.voice.AudioCodec of the Twilio Voice SDK (see Voice.java for why).
 */
package com.twilio.voice;

public abstract class AudioCodec {
    AudioCodec() {
    }
}
