/*
 * Stand-in for com.twilio.voice.UnregistrationListener of the Twilio Voice SDK (see Voice.java for why).
 */
package com.twilio.voice;

public interface UnregistrationListener {
    void onUnregistered(String accessToken, String fcmToken);

    void onError(RegistrationException registrationException, String accessToken, String fcmToken);
}
