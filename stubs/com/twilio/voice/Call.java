/*
 * Stand-in for com.twilio.voice.Call of the Twilio Voice SDK (see Voice.java for why). Every call is kept by its
 * sid so that the web-service stand-in can report its status (findBySid, stand-in only).
 */
package com.twilio.voice;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Call {
    private static final Map<String, Call> calls = new ConcurrentHashMap<>();

    private final String sid;
    private final String from;
    // What the call was placed with: what the voice service would pass on to the app's server.
    private final Map<String, String> params;
    private final Listener listener;
    private volatile State state = State.CONNECTING;
    private volatile boolean muted;

    public enum State {
        CONNECTING,
        RINGING,
        CONNECTED,
        DISCONNECTED
    }

    public enum CallQualityWarning {
    }

    public interface Listener {
        void onConnectFailure(Call call, CallException callException);

        void onRinging(Call call);

        void onConnected(Call call);

        void onReconnecting(Call call, CallException callException);

        void onReconnected(Call call);

        void onDisconnected(Call call, CallException callException);

        default void onCallQualityWarningsChanged(Call call, Set<CallQualityWarning> currentWarnings,
                                                  Set<CallQualityWarning> previousWarnings) {
        }
    }

    Call(String sid, String from, Map<String, String> params, Listener listener) {
        this.sid = sid;
        this.from = from;
        this.params = params;
        this.listener = listener;
        calls.put(sid, this);
    }

    static String newSid() {
        return "CA" + UUID.randomUUID().toString().replace("-", "");
    }

    /** The call of this sid, or null (stand-in only). */
    public static Call findBySid(String sid) {
        return calls.get(sid);
    }

    public String getSid() {
        return sid;
    }

    public String getFrom() {
        return from;
    }

    public State getState() {
        return state;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Only sets the flag that isMuted reads; the real SDK also silences the audio sent to the far
     * side.
     */
    public void mute(boolean mute) {
        muted = mute;
    }

    public void disconnect() {
        if (state == State.DISCONNECTED) {
            return;
        }
        state = State.DISCONNECTED;
        if (listener != null) {
            Voice.post(() -> listener.onDisconnected(this, null));
        }
    }

    void ringThenConnect() {
        Voice.post(() -> {
            if (state == State.CONNECTING) {
                state = State.RINGING;
                listener.onRinging(this);
            }
        });
        connect();
    }

    void connect() {
        Voice.post(() -> {
            if (state == State.CONNECTING || state == State.RINGING) {
                state = State.CONNECTED;
                listener.onConnected(this);
            }
        });
    }

    void fail(CallException exception) {
        state = State.DISCONNECTED;
        Voice.post(() -> listener.onConnectFailure(this, exception));
    }
}
