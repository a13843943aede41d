/*
 * Stand-in for com.twilio.voice.CallException of the Twilio Voice SDK (see Voice.java for why).
 */
package com.twilio.voice;

public class CallException extends VoiceException {
    CallException(int errorCode, String message) {
        super(errorCode, message);
    }
}
