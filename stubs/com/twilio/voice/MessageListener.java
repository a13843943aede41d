/*
 * Stand-in for com.twilio.voice.MessageListener of the Twilio Voice SDK (see Voice.java for why).
 */
package com.twilio.voice;

public interface MessageListener {
    void onCallInvite(CallInvite callInvite);

    void onCancelledCallInvite(CancelledCallInvite cancelledCallInvite, CallException callException);
}
