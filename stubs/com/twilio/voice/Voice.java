/*
 * Stand-in for the Twilio Programmable Voice SDK (com.twilio:voice-android): the real AAR does its work only in
 * native libraries, which can't load on the JVM (Robolectric), so this plain stand-in takes its place, with the real
 * API's names for the members the app calls. There is no far side: connect/accept give a Call whose listener hears
 * ringing (outgoing) and connected, posted on the main looper; disconnect ends it with onDisconnected; an empty
 * access token fails the way a token Twilio can't accept does (20101). handleMessage turns the twi_* keys of a push
 * into a CallInvite or a CancelledCallInvite; register/unregister answer their listener on the main looper.
 * Stand-in only: Call.findBySid, for the web-service stand-in's call status.
 */
package com.twilio.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public abstract class Voice {
    static final int INVALID_ACCESS_TOKEN = 20101;

    public enum RegistrationChannel {
        FCM
    }

    private Voice() {
    }

    public static Call connect(Context context, ConnectOptions connectOptions, Call.Listener listener) {
        Call call = new Call(Call.newSid(), null, connectOptions.params, listener);
        if (connectOptions.accessToken.isEmpty()) {
            call.fail(new CallException(INVALID_ACCESS_TOKEN, "Invalid Access Token"));
        } else {
            call.ringThenConnect();
        }
        return call;
    }

    /** A push from Twilio: twi_message_type "twilio.voice.call" (an invite) or "twilio.voice.cancel". */
    public static boolean handleMessage(Context context, Map<String, String> data, MessageListener listener) {
        String type = data.get("twi_message_type");
        String callSid = data.get("twi_call_sid");
        // Only twi_call_sid is required here, while the real SDK also checks the push's other twi_
        // keys before it accepts a message.
        if (callSid == null) {
            return false;
        }
        if ("twilio.voice.call".equals(type)) {
            listener.onCallInvite(new CallInvite(callSid, data.get("twi_from")));
            return true;
        }
        if ("twilio.voice.cancel".equals(type)) {
            listener.onCancelledCallInvite(new CancelledCallInvite(), null);
            return true;
        }
        return false;
    }

    public static void register(String accessToken, RegistrationChannel channel, String registrationToken,
                                RegistrationListener listener) {
        post(() -> {
            // Only an empty token fails here, while the real SDK sends the token to Twilio, which
            // can reject any invalid one.
            if (accessToken.isEmpty()) {
                listener.onError(new RegistrationException(INVALID_ACCESS_TOKEN, "Invalid Access Token"), accessToken, registrationToken);
            } else {
                listener.onRegistered(accessToken, registrationToken);
            }
        });
    }

    public static void unregister(String accessToken, RegistrationChannel channel, String registrationToken,
                                  UnregistrationListener listener) {
        post(() -> {
            if (accessToken.isEmpty()) {
                listener.onError(new RegistrationException(INVALID_ACCESS_TOKEN, "Invalid Access Token"), accessToken, registrationToken);
            } else {
                listener.onUnregistered(accessToken, registrationToken);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
