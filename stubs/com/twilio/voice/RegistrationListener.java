/*
 * Stand-in for com.twilio.voice.RegistrationListener of the Twilio Voice SDK (see Voice.java for why).
 */
package com.twilio.voice;

public interface RegistrationListener {
    void onRegistered(String accessToken, String fcmToken);

    void onError(RegistrationException registrationException, String accessToken, String fcmToken);
}
