/*
 * Manages the audio side of a voice call. It saves and overrides the AudioManager state, routes
 * sound to a Bluetooth, wired, earpiece or speaker device, shows the active route in an observable
 * button state, and tracks when the call becomes connected. init must run first, because it
 * creates the preferences, AudioSwitch and AudioManager that the other methods read. start then
 * either drives routing through AudioSwitch or requests audio focus directly, and release undoes
 * whichever path start took before restoring the saved audio state. startCallInfoPolling hands
 * status checks to CallInfoPollTask and CallInfoCallback, which use the static accessors to count
 * attempts and record the start time in the "call_data" preferences.
 */
package app.call;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.twilio.audioswitch.AudioDevice;
import com.twilio.audioswitch.AudioSwitch;

import headset.HeadsetListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.norriza.phone.view.AudioButton;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class CallAudioController implements HeadsetListener {
    /**
     * Call identifier checked by startCallInfoPolling. It starts empty and is set by callers
     * through getSid(), so polling is skipped until it holds a value.
     */
    private final ObservableField<String> sidState = new ObservableField<>("");
    /**
     * Set to true once the call is seen in progress or when polling is skipped. Nothing in this
     * class sets it back to false.
     */
    private final ObservableBoolean connectedState = new ObservableBoolean(false);
    /**
     * Route indicator for the UI. It stays null until updateButtonState or applyAudioRouting first
     * sets it.
     */
    private final ObservableField<AudioButton.State> buttonState = new ObservableField<>();

    /**
     * Last device list delivered by the AudioSwitch listener in start. Each new list is compared
     * with it so that repeats are ignored, and release clears it.
     */
    private final List<AudioDevice> deviceList = new ArrayList<>();
    /**
     * Built from DefaultDeviceTypes on the first getDeviceTypes() call and reused after that.
     */
    private final Lazy<List<? extends Class<? extends AudioDevice>>> deviceTypesLazy;
    private AudioManager audioManager;
    /**
     * Together with the two fields below, holds the audio mode, mic mute and speaker state
     * captured by saveAudioState during init; release writes them back.
     */
    private int savedAudioMode;
    private boolean savedMicMute;
    private boolean savedSpeakerOn;
    /**
     * True when start used AudioSwitch and false after requestAudioFocus. release uses it to
     * choose between stopping AudioSwitch and abandoning focus.
     */
    private boolean focusRequested;
    private final int[] headsetDeviceTypes;
    private AudioSwitch audioSwitch;
    private FirebaseAnalytics firebaseAnalytics;
    private SharedPreferences prefs;
    /**
     * Timer and task of the current status poll. Each startCallInfoPolling replaces them and
     * stopCall cancels them.
     */
    private Timer pollTimer;
    private TimerTask pollTask;
    /**
     * Number of polls made so far. startCallInfoPolling resets it to 0, and CallInfoPollTask
     * raises it and stops at 40.
     */
    private int pollAttempts;

    /**
     * Kept so that release can abandon the same focus request on API 26 and later.
     */
    private AudioFocusRequest focusRequest;

    public CallAudioController() {
        Lazy<List<? extends Class<? extends AudioDevice>>> deviceTypes;
        deviceTypes = LazyKt.lazy(DefaultDeviceTypes.INSTANCE);
        this.deviceTypesLazy = deviceTypes;
        // Device types that count as a headset when scanning AudioManager devices. TYPE_USB_HEADSET is
        // included only from API 26. The order does not affect matching, because the first device
        // in the system's list wins.
        this.headsetDeviceTypes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new int[]{AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_DEVICE, AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_USB_ACCESSORY, AudioDeviceInfo.TYPE_BUILTIN_EARPIECE} : new int[]{AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_DEVICE, AudioDeviceInfo.TYPE_USB_ACCESSORY, AudioDeviceInfo.TYPE_BUILTIN_EARPIECE};
    }

    /**
     * Static accessors through which the start() device listener, CallInfoPollTask and
     * CallInfoCallback read and change this class's private state.
     */
    public static final List<AudioDevice> getDeviceList(CallAudioController controller) {
        return controller.deviceList;
    }

    public static final int getPollAttempts(CallAudioController controller) {
        return controller.pollAttempts;
    }

    public static final void saveCallStartTime(CallAudioController controller) {
        controller.saveCallStart();
    }

    public static final void setPollAttempts(CallAudioController controller, int attempts) {
        controller.pollAttempts = attempts;
    }

    public static final void routeTo(CallAudioController controller, AudioDevice device) {
        controller.routeToDevice(device);
    }

    public final ObservableField<String> getSid() {
        return this.sidState;
    }

    public final ObservableBoolean getConnectedState() {
        return this.connectedState;
    }

    public final ObservableField<AudioButton.State> getButtonState() {
        return this.buttonState;
    }

    /**
     * Requires init, because audioSwitch is null before it runs.
     */
    public final List<AudioDevice> getAvailableDevices() {
        AudioSwitch audioSwitchH = this.audioSwitch;
        List<AudioDevice> availableAudioDevices = audioSwitchH.getAvailableAudioDevices();
        return availableAudioDevices;
    }

    public final AudioDevice getSelectedDevice() {
        AudioSwitch audioSwitchH = this.audioSwitch;
        return audioSwitchH.getSelectedAudioDevice();
    }

    public final long getCallStartTime() {
        SharedPreferences sharedPreferencesH = this.prefs;
        // Falls back to the current elapsedRealtime when nothing is stored, so a duration computed
        // from it starts near zero. The stored value counts from device boot, as
        // SystemClock.elapsedRealtime does.
        return sharedPreferencesH.getLong("call_start_time", SystemClock.elapsedRealtime());
    }

    /**
     * Picks the state from two facts: whether any Bluetooth headset is available, and which device
     * is selected. Example: Bluetooth available with the earpiece selected gives BLUETOOTH_UNUSED;
     * no Bluetooth with the speakerphone selected gives SPEAKER_ON; no Bluetooth with a wired
     * headset gives NORMAL.
     */
    private final void updateButtonState(AudioDevice audioDevice) {
        boolean hasBluetoothHeadset;
        List<AudioDevice> availableDevices = getAvailableDevices();
        Iterator<AudioDevice> it = availableDevices.iterator();
        while (true) {
            if (!it.hasNext()) {
                hasBluetoothHeadset = false;
                break;
            }
            AudioDevice next = it.next();
            if (next instanceof AudioDevice.BluetoothHeadset) {
                hasBluetoothHeadset = true;
                break;
            }
        }
        int i = hasBluetoothHeadset ? 1 : 0;
        ObservableField<AudioButton.State> observableField = this.buttonState;
        AudioButton.State bluetoothInUse;
        switch (i) {
            case 1:
                if (audioDevice instanceof AudioDevice.BluetoothHeadset) {
                    bluetoothInUse = AudioButton.State.BLUETOOTH_IN_USE;
                } else {
                    bluetoothInUse = AudioButton.State.BLUETOOTH_UNUSED;
                }
                break;
            default:
                bluetoothInUse = audioDevice instanceof AudioDevice.Speakerphone ? AudioButton.State.SPEAKER_ON : AudioButton.State.NORMAL;
                break;
        }
        observableField.set(bluetoothInUse);
    }

    // With no target, picks the first available device in preference order.
    private final void routeToDevice(AudioDevice targetDevice) {
        // Each preference type is matched by exact class against the devices available now. The
        // first type with a match is selected, activated and shown in the button state, and then
        // the method returns; if no type matches, nothing changes. Exceptions from AudioSwitch are
        // logged and swallowed, so a failed switch leaves the earlier route and button state in
        // place.
        try {
            if (targetDevice == null) {
                for (Class<? extends AudioDevice> type : getDeviceTypes()) {
                    List<AudioDevice> availableDevices = getAvailableDevices();
                    Iterator<AudioDevice> it = availableDevices.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            targetDevice = null;
                            break;
                        }
                        AudioDevice next = it.next();
                        if (Intrinsics.areEqual(next.getClass(), type)) {
                            targetDevice = next;
                            break;
                        }
                    }
                    AudioDevice device = targetDevice;
                    if (device != null) {
                        this.audioSwitch.selectDevice(device);
                        this.audioSwitch.activate();
                        updateButtonState(targetDevice);
                        return;
                    }
                }
            } else {
                // An explicit target is selected without checking that it is available;
                // selectDeviceIfAvailable does that check first.
                this.audioSwitch.selectDevice(targetDevice);
                this.audioSwitch.activate();
                updateButtonState(targetDevice);
            }
        } catch (Exception exception) {
            Log.e("AudioSwitch", exception.toString());
        }
    }

    /**
     * Routes only to a device that equals one in the current available list. Otherwise it runs
     * onUnavailable, or does nothing when that is null.
     */
    public final void selectDeviceIfAvailable(AudioDevice audioDevice, Function0<Unit> onUnavailable) {
        List<AudioDevice> availableDevices = getAvailableDevices();
        boolean isAvailable = availableDevices.contains(audioDevice);
        if (isAvailable) {
            routeToDevice(audioDevice);
        } else if (!isAvailable && onUnavailable != null) {
            onUnavailable.invoke();
        }
    }

    @Override
    public void setHeadsetConnected(boolean connected) {
        // A headset event reroutes straight through AudioManager rather than AudioSwitch. true
        // targets the headset types and false targets the built-in speaker.
        applyAudioRouting(connected);
    }

    /**
     * Must run before any method that reads prefs, audioSwitch or audioManager. It also captures
     * and overrides the current audio state through saveAudioState, so release is its matching
     * teardown.
     */
    public final void init(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("call_data", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.firebaseAnalytics = firebaseAnalytics;
        // Focus changes reported by AudioSwitch are ignored. The DefaultDeviceTypes order is
        // passed as the device preference list.
        this.audioSwitch = new AudioSwitch(context, null, false, focusChange -> {
        }, getDeviceTypes());

        // getSystemService can return null, so every later use of audioManager is null-checked.
        this.audioManager = ContextCompat.getSystemService(context, AudioManager.class);
        saveAudioState();
    }

    public final void start() {
        // On API 30-33 audio focus is requested directly instead of through AudioSwitch.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestAudioFocus();
            return;
        }
        // Recorded so that release knows to stop AudioSwitch. Stopping first ends any earlier
        // session before the new listener is registered.
        this.focusRequested = true;
        this.audioSwitch.stop();
        AudioSwitch audioSwitchH = this.audioSwitch;
        final class DeviceListener extends Lambda implements Function2 {
            DeviceListener() {
                super(2);
            }

            /**
             * Called by AudioSwitch when its device list changes. An equal list is ignored and any
             * other list replaces the stored copy. If the list shrank, no reroute happens;
             * otherwise the first listed device is routed to. Example: from 2 devices to 3, it
             * routes to the first of the 3; from 2 devices to 1, it leaves the route alone.
             */
            public final void onDevicesChanged(List<? extends AudioDevice> audioDevices, AudioDevice selectedDevice) {
                if (Intrinsics.areEqual(audioDevices, getDeviceList(CallAudioController.this))) {
                    return;
                }
                int previousSize = getDeviceList(CallAudioController.this).size();
                getDeviceList(CallAudioController.this).clear();
                getDeviceList(CallAudioController.this).addAll(audioDevices);

                if (audioDevices.size() < previousSize) {
                    return;
                }

                AudioDevice audioDevice = CollectionsKt.firstOrNull(audioDevices);
                if (audioDevice != null) {
                    routeTo(CallAudioController.this, audioDevice);
                }
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                // Adapts the untyped Kotlin Function2 call made by AudioSwitch to the typed method
                // above.
                onDevicesChanged((List) obj, (AudioDevice) obj2);
                return Unit.INSTANCE;
            }
        }
        audioSwitchH.start(new DeviceListener());
        // Makes an initial selection right away instead of waiting for a device change.
        routeToDevice(null);
    }

    /**
     * Undoes start. On the AudioSwitch path it stops AudioSwitch; otherwise it abandons focus with
     * the stored request on API 26+, or with the legacy call. It then restores the state captured
     * in init and clears the device cache, so the next start treats its first list as new.
     */
    public final void release() {
        if (this.focusRequested) {
            this.audioSwitch.stop();
        } else if (!this.focusRequested) {
            AudioManager audioManagerH = this.audioManager;
            if (audioManagerH != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AudioFocusRequest audioFocusRequest = this.focusRequest;
                    if (audioFocusRequest != null) {
                        audioManagerH.abandonAudioFocusRequest(audioFocusRequest);
                    }
                } else {
                    audioManagerH.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) null);
                }
            }
        }
        AudioManager audioManagerH2 = this.audioManager;
        if (audioManagerH2 != null) {
            audioManagerH2.setMode(this.savedAudioMode);
            audioManagerH2.setMicrophoneMute(this.savedMicMute);
            audioManagerH2.setSpeakerphoneOn(this.savedSpeakerOn);
        }
        this.deviceList.clear();
    }

    public final void requestAudioFocus() {
        // false marks the direct-focus path, so release abandons focus instead of stopping
        // AudioSwitch.
        this.focusRequested = false;
        AudioManager audioManagerH = this.audioManager;
        if (audioManagerH != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
                // Asks for transient focus for voice speech and accepts a delayed grant. The
                // listener passes changes to onFocusChanged.
                AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setAudioAttributes(attributes).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(focusChange -> {
                    CallAudioController.onFocusChanged(focusChange);
                }).build();
                this.focusRequest = request;
                if (request != null) {
                    audioManagerH.requestAudioFocus(request);
                }
            } else {
                // Before API 26 the legacy call is used on the voice-call stream, with no
                // listener.
                audioManagerH.requestAudioFocus((AudioManager.OnAudioFocusChangeListener) null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            // After focus is requested, routing follows whichever headset devices AudioManager
            // reports.
            updateHeadsetAvailability();
        }
    }

    /**
     * Receives focus changes for the direct request and takes no action.
     */
    private static final void onFocusChanged(int focusChange) {
    }

    // Polls the call status once a second until the call is in progress.
    public final void startCallInfoPolling(String sid, boolean isMute) {
        // A null stored sid counts as empty, which skips polling.
        String sidValue = this.sidState.get();
        if (sidValue == null) {
            sidValue = "";
        }
        this.pollAttempts = 0;
        // Polling runs only when both ids are non-empty and isMute is false; otherwise the call
        // counts as connected at once. Example: a stored sid of "" saves the start time and sets
        // connectedState to true with no timer.
        if (sidValue.length() != 0 && sid.length() != 0 && !isMute) {
            // Cancelling the earlier timer ends its thread, so only one poll schedule runs at a
            // time.
            if (this.pollTimer != null) {
                this.pollTimer.cancel();
            }
            Timer timer = new Timer();
            CallInfoPollTask task = new CallInfoPollTask(sidValue, sid, this);
            // The first poll runs at once and the next ones every 1000 ms, on the Timer's
            // background thread.
            timer.schedule(task, 0L, 1000L);
            this.pollTimer = timer;
            this.pollTask = task;
            return;
        }
        saveCallStart();
        this.connectedState.set(true);
    }

    /**
     * Clears every entry in the call_data preferences, call_start_time included, then stops the
     * poll task and its timer. Requires init, because prefs is read without a null check.
     */
    public final void stopCall() {
        clearPrefs();
        TimerTask pollTaskH = this.pollTask;
        if (pollTaskH != null) {
            pollTaskH.cancel();
        }
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
        }
    }

    public final void setMicMuted(boolean isMicOn) {
        AudioManager audioManagerH = this.audioManager;
        if (audioManagerH != null) {
            // The argument is inverted: true unmutes the microphone and false mutes it.
            audioManagerH.setMicrophoneMute(!isMicOn);
        }
    }

    /**
     * Example: true turns the speakerphone on, routes to TYPE_BUILTIN_SPEAKER, and sets the button
     * to SPEAKER_ON, because applyAudioRouting reads the flag set just before.
     */
    public final void setSpeakerOn(boolean speakerOn) {
        AudioManager audioManagerH = this.audioManager;
        if (audioManagerH != null) {
            audioManagerH.setSpeakerphoneOn(speakerOn);
        }
        // Speaker on routes to the built-in speaker, speaker off routes by the headset types.
        applyAudioRouting(!speakerOn);
    }

    /**
     * Called only from requestAudioFocus. Because TYPE_BUILTIN_EARPIECE is in headsetDeviceTypes,
     * a built-in earpiece also produces a match.
     */
    private final void updateHeadsetAvailability() {
        AudioDeviceInfo matchedInput;
        AudioDeviceInfo matchedOutput;
        AudioManager audioManagerH = this.audioManager;
        if (audioManagerH != null) {
            // Takes the first input and the first output whose type is in headsetDeviceTypes. Either one
            // counts as a headset being present.
            AudioDeviceInfo[] inputDevices = audioManagerH.getDevices(AudioManager.GET_DEVICES_INPUTS);
            int length = inputDevices.length;
            int i = 0;
            while (true) {
                if (i < length) {
                    AudioDeviceInfo inputDevice = inputDevices[i];
                    int[] iArr = this.headsetDeviceTypes;
                    if (!ArraysKt.contains(iArr, inputDevice.getType())) {
                        i++;
                    } else {
                        matchedInput = inputDevice;
                        break;
                    }
                } else {
                    matchedInput = null;
                    break;
                }
            }
            matchedOutput = null;
            for (AudioDeviceInfo outputDevice : audioManagerH.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                int[] iArr2 = this.headsetDeviceTypes;
                if (ArraysKt.contains(iArr2, outputDevice.getType())) {
                    matchedOutput = outputDevice;
                    break;
                }
            }
            applyAudioRouting((matchedInput == null && matchedOutput == null) ? false : true);
        }
    }

    /**
     * isWiredOrBt selects which device types to target. Afterwards the button is NORMAL for a
     * headset; otherwise it follows isSpeakerphoneOn. Example: false with the speakerphone on
     * gives SPEAKER_ON.
     */
    private final void applyAudioRouting(boolean isWiredOrBt) {
        AudioButton.State speakerOn;
        AudioManager audioManagerH = this.audioManager;
        if (audioManagerH != null) {
            int[] audioDeviceTypes;
            // A headset matches headsetDeviceTypes; otherwise the built-in speaker is matched.
            if (isWiredOrBt) {
                audioDeviceTypes = this.headsetDeviceTypes;
            } else {
                audioDeviceTypes = new int[]{AudioDeviceInfo.TYPE_BUILTIN_SPEAKER};
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 31+ the first available communication device whose type is in the target
                // list is chosen, in the order the system returns them.
                List<AudioDeviceInfo> communicationDevices = audioManagerH.getAvailableCommunicationDevices();
                AudioDeviceInfo next = null;
                Iterator<AudioDeviceInfo> it = communicationDevices.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    AudioDeviceInfo next2 = it.next();
                    if (ArraysKt.contains(audioDeviceTypes, next2.getType())) {
                        next = next2;
                        break;
                    }
                }
                AudioDeviceInfo audioDeviceInfo = next;
                // MODE_IN_COMMUNICATION is set only when the device switch succeeds. If no available device
                // matches, routing is left unchanged.
                if (audioDeviceInfo != null && audioManagerH.setCommunicationDevice(audioDeviceInfo)) {
                    audioManagerH.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
            } else {
                // Before API 31 only the wired-headset flag is set, and no device list is
                // consulted.
                audioManagerH.setWiredHeadsetOn(isWiredOrBt);
            }
            if (isWiredOrBt) {
                speakerOn = AudioButton.State.NORMAL;
            } else {
                speakerOn = audioManagerH.isSpeakerphoneOn() ? AudioButton.State.SPEAKER_ON : AudioButton.State.NORMAL;
            }
            this.buttonState.set(speakerOn);
        }
    }

    private final List<Class<? extends AudioDevice>> getDeviceTypes() {
        // Casts the lazily built list back to its element type.
        return (List) this.deviceTypesLazy.getValue();
    }

    private final void clearPrefs() {
        SharedPreferences sharedPreferencesH = this.prefs;
        SharedPreferences.Editor edit = sharedPreferencesH.edit();
        edit.clear();
        edit.apply();
    }

    /**
     * Called only from init. The values captured here are the ones release restores. The call then
     * starts unmuted, with the speaker off, in communication mode.
     */
    private final void saveAudioState() {
        AudioManager audioManagerH = this.audioManager;
        if (audioManagerH != null) {
            this.savedAudioMode = audioManagerH.getMode();
            this.savedMicMute = audioManagerH.isMicrophoneMute();
            this.savedSpeakerOn = audioManagerH.isSpeakerphoneOn();
            audioManagerH.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManagerH.setMicrophoneMute(false);
            audioManagerH.setSpeakerphoneOn(false);
        }
    }

    private final String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (networkCapabilities != null) {
            // Wi-Fi is checked before cellular, so a network reporting both yields "wifi". With no
            // active network the capabilities are null and "Other" is returned.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "wifi";
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "mobile";
            }
        }
        return "Other";
    }

    /**
     * Stores the current elapsedRealtime as call_start_time. It runs when the call is first seen
     * in progress, or when polling is skipped.
     */
    private final void saveCallStart() {
        SharedPreferences sharedPreferencesH = this.prefs;
        SharedPreferences.Editor edit = sharedPreferencesH.edit();
        edit.putLong("call_start_time", SystemClock.elapsedRealtime());
        edit.apply();
    }

    /**
     * Logs one analytics event named by isReceived, carrying the network type and a JSON payload.
     * storeCode has "client:" removed and is cut at the first "_". Example: "client:s1_x" becomes
     * "s1", and a code with no "_" is kept whole. getNetworkType is queried twice, once for the
     * payload and once for the bundle.
     */
    public final void sendCallInfo(Context context, boolean isReceived, String sid, String storeCode) {
        Map<String, String> payload = MapsKt.mapOf(
                TuplesKt.to("sid", sid),
                TuplesKt.to("storeCode", (String) StringsKt.split(StringsKt.replace(storeCode, "client:", "", false), new String[]{"_"}, false, 0).get(0)),
                TuplesKt.to("type", getNetworkType(context))
        );
        Gson gson = new Gson();
        Bundle eventBundle = new Bundle();
        eventBundle.putString("connectivityType", getNetworkType(context));
        eventBundle.putString("call_data", gson.toJson(payload));
        String eventName = isReceived ? "call_info_received" : "call_info_send";
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        analytics.logEvent(eventName, eventBundle);
    }
}
