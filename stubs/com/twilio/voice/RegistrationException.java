/*
 * Stand-in for com.twilio.voice.RegistrationException of the Twilio Voice SDK (see Voice.java for why).
 */
package com.twilio.voice;

public class RegistrationException extends VoiceException {
    RegistrationException(int errorCode, String message) {
        super(errorCode, message);
    }
}
