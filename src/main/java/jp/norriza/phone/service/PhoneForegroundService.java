/*
 * Runs a Twilio Voice call inside a foreground service. The action of each start intent accepts an
 * incoming invite, places an outgoing call or hangs up. The service then shows an ongoing, silent,
 * high-priority notification that reopens PhoneActivity. Call progress reaches the rest of the app
 * as broadcasts from a listener built for each call. The call, invite, caller name, direction and
 * running flag live in static fields, read through Companion or the static getters; a connect
 * failure or disconnect stops the service, and onDestroy disconnects any remaining call and clears
 * them.
 */
package jp.norriza.phone.service;

import res.ColorRes;
import res.DrawableRes;
import res.LayoutRes;
import res.StringRes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.Firebase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.FirebaseCrashlyticsKt;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.twilio.voice.AcceptOptions;
import com.twilio.voice.Call;
import com.twilio.voice.CallException;
import com.twilio.voice.CallInvite;
import com.twilio.voice.ConnectOptions;
import com.twilio.voice.OpusCodec;
import com.twilio.voice.Voice;

import contacts.ContactNameResolver;
import data.SessionInfo;

import state.CallState;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import jp.norriza.phone.view.CallLauncher;
import jp.norriza.phone.view.PhoneActivity;

import kotlin.collections.CollectionsKt;

public final class PhoneForegroundService extends Service {
    /**
     * Set true on every start command, and false on a hang-up action or in onDestroy.
     */
    private static boolean isRunning;
    /**
     * Holds the Call returned by accept or connect, and onConnected replaces it with the connected
     * call. It is null after a hang-up or destroy, or when an outgoing call had no token.
     */
    private static Call activeCall;
    /**
     * Set from the USER_INCOMING_CALL_INVITE extra on each incoming action, so a missing extra
     * leaves it null.
     */
    private static CallInvite pendingInvite;
    /**
     * Set from PHONE_TO_NAME on outgoing actions only; an incoming action does not change it.
     */
    private static String callerName;
    /**
     * Holds handleIntentAction's result for the latest start command, so a hang-up or unknown
     * action sets it to null.
     */
    private static CallDirection callDirection;
    public static final Companion Companion = new Companion();

    public enum CallDirection {
        Incoming,
        Outgoing
    }

    /**
     * Mirrors a Kotlin companion object; the static getters below delegate here, so both reach the
     * same fields.
     */
    public static final class Companion {
        private Companion() {
        }

        public final Call getActiveCall() {
            return PhoneForegroundService.activeCall;
        }

        public final CallInvite getPendingInvite() {
            return PhoneForegroundService.pendingInvite;
        }

        public final String getCallerName() {
            return PhoneForegroundService.callerName;
        }

        public final CallDirection getCallDirection() {
            return PhoneForegroundService.callDirection;
        }

        public final boolean isServiceRunning() {
            return PhoneForegroundService.isRunning;
        }

        public final void setActiveCall(Call call) {
            PhoneForegroundService.activeCall = call;
        }
    }

    public static Call getActiveCall() {
        return Companion.getActiveCall();
    }

    public static CallInvite getPendingInvite() {
        return Companion.getPendingInvite();
    }

    public static String getCallerName() {
        return Companion.getCallerName();
    }

    public static CallDirection getCallDirection() {
        return Companion.getCallDirection();
    }

    public static boolean isServiceRunning() {
        return Companion.isServiceRunning();
    }

    /**
     * A new listener is built for each accepted or placed call. Every callback is relayed as an
     * app broadcast, and a failure or disconnect also ends the service.
     */
    private final Call.Listener createCallListener() {
        return new Call.Listener() {
            @Override
            public void onCallQualityWarningsChanged(Call call, Set set, Set set1) {
                Call.Listener.super.onCallQualityWarningsChanged(call, set, set1);
            }

            // On a failed connect, the notification is removed and the call state is set to IDLE
            // before the error goes to Crashlytics. stopForegroundService then repeats those two
            // steps and stops the service.
            @Override
            public void onConnectFailure(Call call, CallException error) {
                Intent intent = new Intent();
                intent.setAction("USER_ACTION_CALL_CONNECT_FAILURE");
                PhoneForegroundService.this.sendBroadcast(intent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    PhoneForegroundService.this.stopForeground(STOP_FOREGROUND_REMOVE);
                } else {
                    PhoneForegroundService.this.stopForeground(true);
                }
                CallLauncher.Companion.setCallState(CallState.IDLE);
                Firebase firebase = Firebase.INSTANCE;
                FirebaseCrashlytics crashlytics = FirebaseCrashlyticsKt.getCrashlytics(firebase);
                String sid = call.getSid();
                // The key is set to "none" when the call has no sid yet, so the value is never
                // null.
                crashlytics.setCustomKey("sid", sid == null ? "none" : sid);
                // The recorded message is the error code, a space and the message, so code 5 with
                // message m gives "5 m".
                FirebaseCrashlyticsKt.getCrashlytics(firebase).recordException(new Exception(error.getErrorCode() + " " + error.getMessage()));
                PhoneForegroundService.this.stopForegroundService();
            }

            // Stores the connected call as the active call. call_type carries the CallDirection
            // enum, which putExtra takes as a Serializable; call_id and call_from come from the
            // call itself.
            @Override
            public void onConnected(Call call) {
                Companion companion = PhoneForegroundService.Companion;
                companion.setActiveCall(call);
                Intent intent = new Intent();
                intent.setAction("USER_ACTION_CALL_CONNECTED");
                intent.putExtra("call_type", companion.getCallDirection());
                intent.putExtra("call_id", call.getSid());
                intent.putExtra("call_from", call.getFrom());
                PhoneForegroundService.this.sendBroadcast(intent);
            }

            // Any disconnect, with or without an error, ends the service, and its onDestroy then
            // clears the shared call state.
            @Override
            public void onDisconnected(Call call, CallException error) {
                Intent intent = new Intent();
                intent.setAction("USER_ACTION_CALL_DISCONNECTED");
                PhoneForegroundService.this.sendBroadcast(intent);
                PhoneForegroundService.this.stopForegroundService();
            }

            @Override
            public void onReconnected(Call call) {
                Intent intent = new Intent();
                intent.setAction("USER_ACTION_CALL_RECONNECTED");
                PhoneForegroundService.this.sendBroadcast(intent);
            }

            @Override
            public void onReconnecting(Call call, CallException callException) {
                Intent intent = new Intent();
                intent.setAction("USER_ACTION_CALL_RECONNECTING");
                PhoneForegroundService.this.sendBroadcast(intent);
            }

            @Override
            public void onRinging(Call call) {
                Intent intent = new Intent();
                intent.setAction("USER_ACTION_CALL_RINGING");
                PhoneForegroundService.this.sendBroadcast(intent);
            }
        };
    }

    /**
     * The service is only started, never bound; a null binder refuses binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private final void stopForegroundService() {
        // stopForeground(STOP_FOREGROUND_REMOVE) and stopForeground(true) both remove the notification. The int form
        // needs API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
        // The call state is reset before stopSelf, which leads to onDestroy since nothing is
        // bound.
        CallLauncher.Companion.setCallState(CallState.IDLE);
        stopSelf();
    }

    /**
     * Carries out the intent's action and returns the call direction. It returns Incoming or
     * Outgoing for those actions, and null for a null intent, a missing action, a hang-up or any
     * other action. Remote Config is read on each call, so changed codec settings apply only to
     * later calls.
     */
    private final CallDirection handleIntentAction(Intent intent) {
        CallDirection direction = null;
        if (intent == null || intent.getAction() == null) {
            return direction;
        }
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        boolean isAdjustAudioCodec = remoteConfig.getBoolean("is_adjust_codec");
        // When is_adjust_codec is true, this becomes Opus's maximum average bitrate, narrowed from
        // long to int. For 32000 the call prefers OpusCodec(32000); values beyond int range wrap.
        Long maxAudioAverageBitrate = Long.valueOf(remoteConfig.getLong("max_average_bitrate"));
        String action = intent.getAction();
        if (action == null) {
            return direction;
        }
        switch (action) {
            case "USER_ACTION_INCOMING_CALL":
                direction = CallDirection.Incoming;
                pendingInvite = intent.getParcelableExtra("USER_INCOMING_CALL_INVITE");
                CallInvite callInvite = pendingInvite;
                if (callInvite != null) {
                    AcceptOptions.Builder acceptOptionsBuilder = new AcceptOptions.Builder();
                    // ICE candidates are gathered on any address and port, the same as for
                    // outgoing calls below.
                    acceptOptionsBuilder.enableIceGatheringOnAnyAddressPorts(true);
                    if (isAdjustAudioCodec) {
                        acceptOptionsBuilder.preferAudioCodecs(CollectionsKt.listOf(new OpusCodec((int) maxAudioAverageBitrate.longValue())));
                    }
                    AcceptOptions acceptOptions = acceptOptionsBuilder.build();
                    // The Call returned by accept is kept at once, so a hang-up before onConnected
                    // still disconnects it.
                    activeCall = callInvite.accept(this, acceptOptions, createCallListener());
                }
                break;
            case "USER_ACTION_HANG_UP":
                // Clears the flag and the shared call data at once. handleIntentAction returns
                // null here, so the caller clears callDirection as well.
                isRunning = false;
                Call currentCall = activeCall;
                if (currentCall != null) {
                    currentCall.disconnect();
                }
                activeCall = null;
                pendingInvite = null;
                callerName = null;
                break;
            case "USER_ACTION_OUTGOING_CALL":
                direction = CallDirection.Outgoing;
                String fromPhoneTypeId = intent.getStringExtra("PHONE_TYPE_ID");
                // Parameters sent with the outgoing call. direction is always ToStore, and
                // messageType is sent only for a PHONE_TYPE_ID of "1" or "2"; any other value
                // leaves it out.
                Map<String, String> callParams = new HashMap<>();
                callParams.put("direction", "ToStore");
                if (fromPhoneTypeId != null) {
                    if ("1".equals(fromPhoneTypeId)) {
                        callParams.put("messageType", "1");
                    } else if ("2".equals(fromPhoneTypeId)) {
                        callParams.put("messageType", "2");
                    }
                }
                String fromThreadId = intent.getStringExtra("PHONE_THREAD_ID");
                if (fromThreadId != null) {
                    callParams.put("threadId", fromThreadId);
                }
                SessionInfo.Companion companion = SessionInfo.Companion;
                String from = companion.getFrom();
                if (from != null) {
                    callParams.put("from", from);
                }
                String fromToId = intent.getStringExtra("PHONE_TO_ID");
                callerName = intent.getStringExtra("PHONE_TO_NAME");
                // to is added only when both the id and the name are present and the resolver
                // returns a value; callerName is kept even when no to is sent.
                if (!(fromToId == null || callerName == null)) {
                    ContactNameResolver contactNameResolver = ContactNameResolver.instance;
                    String name = callerName;
                    Objects.requireNonNull(name);
                    String to = contactNameResolver.resolve(fromToId, name);
                    if (to != null) {
                        callParams.put("to", to);
                    }
                }
                String fromHostName = intent.getStringExtra("PHONE_HOST_NAME");
                // An empty host name is treated like a missing one.
                if (fromHostName != null && fromHostName.length() > 0) {
                    callParams.put("hostName", fromHostName);
                }
                String resourceInfoName = intent.getStringExtra("RESOURCE_INFO_NAME");
                if (resourceInfoName != null) {
                    callParams.put("resourceInfo", resourceInfoName);
                }
                // Without a session token no options are built and Voice.connect is not called, so
                // activeCall becomes null and no listener callbacks follow.
                String accessToken = companion.getToken();
                ConnectOptions connectOption = null;
                if (accessToken != null) {
                    ConnectOptions.Builder connectOptionsBuilder = new ConnectOptions.Builder(accessToken);
                    connectOptionsBuilder.enableIceGatheringOnAnyAddressPorts(true);
                    if (isAdjustAudioCodec) {
                        connectOptionsBuilder.preferAudioCodecs(CollectionsKt.listOf(new OpusCodec((int) maxAudioAverageBitrate.longValue())));
                    }
                    connectOptionsBuilder.params(callParams);
                    connectOption = connectOptionsBuilder.build();
                }
                activeCall = connectOption != null ? Voice.connect(this, connectOption, createCallListener()) : null;
                break;
        }
        return direction;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set before the action is handled, so a hang-up action, which sets it false, has the last
        // word.
        isRunning = true;
        callDirection = handleIntentAction(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("NORRIZA_PHONE", getString(StringRes.channelName), NotificationManager.IMPORTANCE_HIGH);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Intent phoneIntent = new Intent(this, PhoneActivity.class);
        phoneIntent.setAction("USER_ACTION_RESUME_PHONE");
        // Tapping the notification reopens PhoneActivity with the resume action.
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for request code 54321, and FLAG_IMMUTABLE
        // stops whoever receives it from changing it.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 54321, phoneIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // One custom layout serves as both the collapsed and the expanded view.
        RemoteViews remoteView = new RemoteViews(getPackageName(), LayoutRes.notification);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "NORRIZA_PHONE").setContentIntent(contentIntent).setAutoCancel(false).setOngoing(true).setSilent(true).setCustomContentView(remoteView).setCustomBigContentView(remoteView).setPriority(NotificationCompat.PRIORITY_MAX).setSmallIcon(DrawableRes.smallIcon).setColor(getColor(ColorRes.accent)).setColorized(true);
        // Every start uses notification id 12345, so each start command updates the same
        // notification instead of adding another.
        startForeground(12345, notificationBuilder.build());
        // Not restarted after the process is killed: a restart has no intent and so no call.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Disconnects any call still held, then clears every shared field, so readers through
        // Companion see no call once the service is gone.
        isRunning = false;
        Call call = activeCall;
        if (call != null) {
            call.disconnect();
        }
        activeCall = null;
        pendingInvite = null;
        callerName = null;
        callDirection = null;
        super.onDestroy();
    }
}
