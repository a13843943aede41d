/*
 * Stand-in for com.twilio.voice.VoiceException of the Twilio Voice SDK (see Voice.java for why).
 */
package com.twilio.voice;

public class VoiceException extends Exception {
    private final int errorCode;

    VoiceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
