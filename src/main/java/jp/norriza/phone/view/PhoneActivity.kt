/*
 * Drives the call screen for one Twilio voice call, incoming or outgoing, while the call itself is
 * run by PhoneForegroundService. onCreate resolves the call direction from the launching intent
 * and builds the screen. It then either reattaches to a running service or asks for audio
 * permissions, and granting them starts the audio controller and then places or answers the call.
 * User actions go to the service as intents with action strings. The service reports back through
 * broadcasts that CallEventReceiver turns into Handler messages on the main looper. The pending
 * invite sits in a companion field shared by every instance, call progress is published through
 * CallLauncher.setCallState, and the exit paths end in finishCall, which clears the UI at once and
 * tears down the rest one second later.
 */
package jp.norriza.phone.view

import android.app.AppOpsManager
import android.app.NotificationManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import analytics.CallTracker
import app.call.CallAudioController
import com.bumptech.glide.Glide
import contacts.ContactNameResolver
import app.databinding.CallScreenBindingBase
import events.AudioHelper
import events.CallEventReceiver
import app.permission.AudioPermissionActivity
import res.AvatarRes
import res.ColorRes
import res.DrawableRes
import res.LayoutRes
import res.StringRes
import state.CallState
import com.google.firebase.analytics.FirebaseAnalytics
import com.twilio.audioswitch.AudioDevice
import com.twilio.voice.Call
import com.twilio.voice.CallInvite
import com.twilio.voice.CancelledCallInvite
import java.util.Timer
import java.util.TimerTask
import jp.norriza.phone.service.PhoneForegroundService

/**
 * Implements the mic, audio-output and device-selection callbacks, so the custom buttons and the
 * device dialog report straight back to this activity.
 */
class PhoneActivity : AudioPermissionActivity(),
    MicButton.MicListener,
    AudioButton.AudioButtonListener,
    AudioDeviceDialog.DeviceSelectListener {

    /**
     * Owns audio routing, mute, speaker and call timing; it is given init(this) in onCreate before
     * start() runs in onPermissionsGranted.
     */
    private val viewModel = CallAudioController()
    /**
     * Set only when resuming from the service or on the connected message; until then mute calls
     * and the back-press check see null.
     */
    private var activeCall: Call? = null
    /**
     * Direction resolved once in onCreate; a null value makes setupCallScreen finish the screen.
     */
    private var serviceState: PhoneForegroundService.CallDirection? = null
    private var toId: String? = null
    private var toName: String? = null
    private var threadId: String? = null
    private var typeId: String? = null
    private var hostName: String? = null
    private var resourceInfoName: String? = null
    /**
     * Set once the user answers, so that back press and audio-permission denial no longer treat
     * the invite as unanswered.
     */
    private var callAnswered = false
    /**
     * Snapshot of the picture-in-picture permission taken in onPause and read by onDestroy.
     */
    private var pipAllowed: Boolean = false
    /**
     * SharedPreferences file and key whose stored string is handed to the controller as its sid.
     */
    private val cookieName = "UserCookie"
    private val cookieKey = "Cookie"
    /**
     * Assigned in the init block during construction, before onCreate registers it.
     */
    private val callEventReceiver: CallEventReceiver
    private var audioHelper: AudioHelper? = null
    lateinit var layoutBinding: CallScreenBindingBase

    /**
     * Does not accept the invite here: it hands the invite from the launching intent to the
     * service. On API 26 and later the service is started as a foreground service.
     */
    private fun answerIncomingCall() {
        callAnswered = true
        hideCallButtons()
        val serviceIntent = Intent(this, PhoneForegroundService::class.java)
        serviceIntent.action = "USER_ACTION_INCOMING_CALL"
        serviceIntent.putExtra(
            "USER_INCOMING_CALL_INVITE",
            intent.getParcelableExtra<CallInvite>("USER_INCOMING_CALL_INVITE")
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        } else {
            startService(serviceIntent)
        }
    }

    /**
     * Copies the six call parameters unchanged from the launching intent into the service intent,
     * so a missing extra is passed on as null, then marks the state CONNECTING.
     */
    private fun startOutgoingCall() {
        val serviceIntent = Intent(this, PhoneForegroundService::class.java)
        serviceIntent.action = "USER_ACTION_OUTGOING_CALL"
        serviceIntent.putExtra("PHONE_TYPE_ID", intent.getStringExtra("PHONE_TYPE_ID"))
        serviceIntent.putExtra("PHONE_THREAD_ID", intent.getStringExtra("PHONE_THREAD_ID"))
        serviceIntent.putExtra("PHONE_TO_ID", intent.getStringExtra("PHONE_TO_ID"))
        serviceIntent.putExtra("PHONE_TO_NAME", intent.getStringExtra("PHONE_TO_NAME"))
        serviceIntent.putExtra("PHONE_HOST_NAME", intent.getStringExtra("PHONE_HOST_NAME"))
        serviceIntent.putExtra("RESOURCE_INFO_NAME", intent.getStringExtra("RESOURCE_INFO_NAME"))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        } else {
            startService(serviceIntent)
        }
        CallLauncher.setCallState(CallState.CONNECTING)
    }

    /**
     * Clears the buttons and timer immediately, stops the audio controller and disconnects any
     * call the service holds, then defers the rest by 1000 ms.
     */
    private fun finishCall() {
        resetCallUi()
        viewModel.stopCall()
        layoutBinding.callTimer.stop()
        PhoneForegroundService.getActiveCall()?.disconnect()
        // The TimerTask runs on the Timer's own thread, so the state reset, CallTracker release,
        // result and finishAndRemoveTask all happen one second after the call is torn down.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                activeCall = null
                pendingInvite = null
                CallLauncher.setCallState(CallState.IDLE)
                CallTracker.release()
                setResult(RESULT_OK, Intent())
                finishAndRemoveTask()
            }
        }, 1000)
    }

    /**
     * Maps the intent action to a call direction and updates shared state on the way. Outgoing
     * marks PENDING. Incoming stores the invite and marks PENDING, or finishes at once when only a
     * cancelled invite arrived. Resume pulls direction, invite and call back from the running
     * service. A null or unknown action yields null.
     */
    private fun resolveServiceState(intent: Intent?): PhoneForegroundService.CallDirection? {
        if (intent == null || intent.action == null) {
            return null
        }
        return when (intent.action) {
            "USER_ACTION_OUTGOING_CALL" -> {
                CallLauncher.setCallState(CallState.PENDING)
                PhoneForegroundService.CallDirection.Outgoing
            }
            "USER_ACTION_INCOMING_CALL" -> {
                val invite: CallInvite? = intent.getParcelableExtra("USER_INCOMING_CALL_INVITE")
                val canceledInvite: CancelledCallInvite? = intent.getParcelableExtra("USER_CANCELED_CALL_INVITE")
                if (invite != null) {
                    pendingInvite = invite
                    CallLauncher.setCallState(CallState.PENDING)
                } else if (canceledInvite != null) {
                    finishCall()
                }
                // Incoming is returned even when the cancelled-invite branch has already started
                // finishing the screen.
                PhoneForegroundService.CallDirection.Incoming
            }
            "USER_ACTION_RESUME_PHONE" -> {
                val direction = PhoneForegroundService.getCallDirection()
                if (direction == PhoneForegroundService.CallDirection.Incoming) {
                    // Only incoming calls restore the invite; for outgoing calls the companion
                    // value is left as it was.
                    pendingInvite = PhoneForegroundService.getPendingInvite()
                }
                activeCall = PhoneForegroundService.getActiveCall()
                direction
            }
            else -> null
        }
    }

    /**
     * Asks the service to end the call, with the same foreground-start split by API level as the
     * other service starts.
     */
    private fun sendHangUp() {
        val serviceIntent = Intent(this, PhoneForegroundService::class.java)
        serviceIntent.action = "USER_ACTION_HANG_UP"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        } else {
            startService(serviceIntent)
        }
    }

    // ピクチャーインピクチャーが許可されているか
    private fun isPictureInPictureAllowed(): Boolean {
        val appOpsManager: AppOpsManager? = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        // Subtracting MODE_ALLOWED and comparing with zero is true only when the op mode equals
        // MODE_ALLOWED. A null manager makes the chain null, which is not 0, so the result is
        // false. Q and later use the unsafe variant of the same check.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOpsManager?.unsafeCheckOpNoThrow("android:picture_in_picture", Process.myUid(), packageName)?.minus(
                AppOpsManager.MODE_ALLOWED) == 0
        } else {
            appOpsManager?.checkOpNoThrow("android:picture_in_picture", Process.myUid(), packageName)?.minus(
                AppOpsManager.MODE_ALLOWED) == 0
        }
    }

    private fun showIncomingCallUi() {
        // Does nothing without a pending invite. The label resolves the invite's from value
        // through ContactNameResolver and falls back to the unknown-caller string when from is
        // null.
        val invite = pendingInvite ?: return
        CallTracker.attach(this)
        updateAvatar()
        val callerName = invite.from?.let(ContactNameResolver::resolveName) ?: getString(StringRes.unknownCaller)
        layoutBinding.iconImage.visibility = View.VISIBLE
        layoutBinding.endCallButton.visibility = View.VISIBLE
        layoutBinding.speakerButton.visibility = View.VISIBLE
        layoutBinding.labelText.text = callerName
        layoutBinding.labelText.visibility = View.VISIBLE
        layoutBinding.buttonRow.visibility = View.VISIBLE
        layoutBinding.bottomBar.visibility = View.VISIBLE
    }

    /**
     * Same layout as the incoming view but without the end-call button. It is labelled with
     * toName, which setupCallScreen or onCreate fills.
     */
    private fun showOutgoingCallUi() {
        updateAvatar()
        layoutBinding.iconImage.visibility = View.VISIBLE
        layoutBinding.speakerButton.visibility = View.VISIBLE
        layoutBinding.labelText.text = toName
        layoutBinding.labelText.visibility = View.VISIBLE
        layoutBinding.buttonRow.visibility = View.VISIBLE
        layoutBinding.bottomBar.visibility = View.VISIBLE
    }

    private fun setupCallScreen() {
        // Hides the status bar through WindowInsetsController from API 30, and through the
        // fullscreen flag on the decor view before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            layoutBinding.root.getWindowInsetsController()?.hide(WindowInsets.Type.statusBars())
        } else {
            val decorView = getWindow().getDecorView()
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        val animation = AlphaAnimation(0f, 1f).apply {
            duration = 1000
            startOffset = 0
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }

        Glide.with(this).load(AvatarRes.defaultAvatar).into(layoutBinding.avatarImage)
        layoutBinding.audioButton.setListener(this)
        layoutBinding.micButton.setMicListener(this)
        layoutBinding.endCallButton.setOnClickListener { onAnswerClick(it) }
        layoutBinding.speakerButton.setOnClickListener { onHangUpClick(it) }

        // A null direction closes the screen through finishCall. Outgoing parameters are read only
        // on a fresh outgoing launch; on a resume these fields stay unset, and onCreate then takes
        // toName from the service.
        when (serviceState) {
            PhoneForegroundService.CallDirection.Incoming -> showIncomingCallUi()
            PhoneForegroundService.CallDirection.Outgoing -> {
                if (intent.action == "USER_ACTION_OUTGOING_CALL") {
                    toId = intent.getStringExtra("PHONE_TO_ID")
                    threadId = intent.getStringExtra("PHONE_THREAD_ID")
                    toName = intent.getStringExtra("PHONE_TO_NAME")
                    typeId = intent.getStringExtra("PHONE_TYPE_ID")
                    hostName = intent.getStringExtra("PHONE_HOST_NAME")
                    resourceInfoName = intent.getStringExtra("RESOURCE_INFO_NAME")
                }
                showOutgoingCallUi()
            }
            else -> finishCall()
        }
    }

    private fun onAnswerClick(view: View) {
        answerIncomingCall()
    }

    /**
     * With the service running, the hang-up goes through it; otherwise only an unanswered invite
     * can exist, and it is rejected directly. finishCall runs in both cases.
     */
    private fun onHangUpClick(view: View) {
        if (PhoneForegroundService.isServiceRunning()) {
            sendHangUp()
        } else {
            pendingInvite?.reject(this)
        }
        finishCall()
    }

    /**
     * Seeds the controller's sid from the stored cookie, or null when none is stored.
     * connectedState turning true shows the in-call controls and timer, and each button-state
     * change updates the audio button and the status text. Registered only on the path where the
     * service was not already running.
     */
    private fun observeCallSettings() {
        val sharedPreferences = getSharedPreferences(cookieName, Context.MODE_PRIVATE)
        viewModel.sid.set(sharedPreferences.getString(cookieKey, null))

        viewModel.connectedState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propId: Int) {
                if (sender is ObservableBoolean && sender.get()) {
                    showCallButtons()
                }
            }
        })

        viewModel.getButtonState().addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propId: Int) {
                if (sender is ObservableField<*>) {
                    val state = sender.get()
                    if (state is AudioButton.State) {
                        layoutBinding.audioButton.setState(state)
                        layoutBinding.statusText.text = state.getLabel(this@PhoneActivity)
                    }
                }
            }
        })
    }

    /**
     * Runs after permissions are granted. An outgoing direction dials immediately, and a launch
     * carrying USER_ANSWER_INCOMING_CALL as true is answered without a tap. The two checks are
     * independent.
     */
    private fun handleAutoStart() {
        if (serviceState == PhoneForegroundService.CallDirection.Outgoing) {
            startOutgoingCall()
        }
        if (getIntent().getBooleanExtra("USER_ANSWER_INCOMING_CALL", false)) {
            answerIncomingCall()
        }
    }

    /**
     * Picks icon and background for USER or SHOP callers; any other type leaves the icon as laid
     * out.
     */
    private fun updateAvatar() {
        val callerType = CallLauncher.getCallerType()
        when (callerType) {
            CallLauncher.CallerType.USER -> {
                layoutBinding.iconImage.setImageResource(DrawableRes.userIcon)
                layoutBinding.iconImage.setBackgroundResource(ColorRes.userBackground)
            }
            CallLauncher.CallerType.SHOP -> {
                layoutBinding.iconImage.setImageResource(DrawableRes.shopIcon)
                layoutBinding.iconImage.setBackgroundResource(ColorRes.shopBackground)
            }
            else -> {}
        }
    }

    private fun stopForegroundService() {
        stopService(Intent(this, PhoneForegroundService::class.java))
    }

    private fun hideCallButtons() {
        CallTracker.reset()
        layoutBinding.endCallButton.visibility = View.GONE
        layoutBinding.speakerButton.visibility = View.GONE
    }

    /**
     * The chronometer counts from the controller's call start time rather than from now. The
     * method then sends an implicit USER_ACTION_CALL_START broadcast.
     */
    private fun showCallButtons() {
        Glide.with(this).clear(layoutBinding.avatarImage)
        layoutBinding.speakerButton.visibility = View.VISIBLE
        layoutBinding.callTimer.visibility = View.VISIBLE
        layoutBinding.callTimer.base = viewModel.getCallStartTime()
        layoutBinding.callTimer.start()
        val intent = Intent()
        intent.action = "USER_ACTION_CALL_START"
        sendBroadcast(intent)
    }

    /**
     * Same as hideCallButtons, plus stopping the call timer.
     */
    private fun resetCallUi() {
        CallTracker.reset()
        layoutBinding.callTimer.stop()
        layoutBinding.endCallButton.visibility = View.GONE
        layoutBinding.speakerButton.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel("INCOMING_CALL_NOTIFICATION_TAG", 1000)
        layoutBinding = DataBindingUtil.setContentView(this, LayoutRes.phoneActivity)
        viewModel.init(this)
        serviceState = resolveServiceState(getIntent())
        setupCallScreen()
        // A running service means a call already exists, so its UI and controls are shown right
        // away and the permission flow is skipped. Otherwise the call starts only from
        // onPermissionsGranted.
        if (PhoneForegroundService.isServiceRunning()) {
            if (serviceState == PhoneForegroundService.CallDirection.Outgoing) {
                toName = PhoneForegroundService.getCallerName()
                showOutgoingCallUi()
                CallLauncher.setCallState(CallState.CONNECTED)
            } else {
                hideCallButtons()
            }
            showCallButtons()
        } else {
            checkAudioPermissions()
            observeCallSettings()
        }

        // Listens only for the service's call-progress actions and is not exported; it is
        // unregistered in onDestroy.
        IntentFilter().apply {
            addAction("USER_ACTION_CALL_CONNECT_FAILURE")
            addAction("USER_ACTION_CALL_CONNECTED")
            addAction("USER_ACTION_CALL_DISCONNECTED")
            addAction("USER_ACTION_CALL_RINGING")
            addAction("USER_ACTION_CALL_RECONNECTED")
            addAction("USER_ACTION_CALL_RECONNECTING")
        }.also {
            ContextCompat.registerReceiver(this, callEventReceiver, it, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * The order matters: the controller starts first, then the call is placed or answered.
     */
    override fun onPermissionsGranted() {
        viewModel.start()
        handleAutoStart()
    }

    /**
     * Without Bluetooth permission, an AudioHelper is attached to the controller and audio focus
     * is requested; onDestroy releases the helper.
     */
    override fun onBluetoothPermissionDenied() {
        audioHelper = AudioHelper(this).also {
            it.attach(viewModel)
            viewModel.requestAudioFocus()
        }
    }

    /**
     * Without microphone permission the call cannot proceed: an unanswered invite is rejected and
     * the screen finishes.
     */
    override fun onAudioPermissionDenied() {
        if (pendingInvite != null && !callAnswered) {
            pendingInvite?.reject(this)
        }
        finishCall()
    }

    override fun onEnableSpeaker() {
        viewModel.setSpeakerOn(true)
    }

    override fun onDisableSpeaker() {
        viewModel.setSpeakerOn(false)
    }

    override fun onAudioDeviceSelect() {
        AudioDeviceDialog.newInstance(this, viewModel.getAvailableDevices(), viewModel.getSelectedDevice()).show(supportFragmentManager, "AudioSettingsDialog")
    }

    /**
     * activeCall is null until the connected message, so before then only the button and hint
     * change.
     */
    override fun onUnmute() {
        activeCall?.mute(false)
        viewModel.setMicMuted(true)
        layoutBinding.micButton.setState(MicButton.MicState.MIC_ON)
        layoutBinding.hintText.setText(getString(StringRes.micOn))
    }

    override fun onMute() {
        activeCall?.mute(true)
        viewModel.setMicMuted(false)
        layoutBinding.micButton.setState(MicButton.MicState.MIC_OFF)
        layoutBinding.hintText.setText(getString(StringRes.micOff))
    }

    override fun onDeviceSelected(device: AudioDevice) {
        // The lambda runs only when the controller cannot switch to the chosen device, and it
        // shows a long toast.
        viewModel.selectDeviceIfAvailable(device) {
            Toast.makeText(this, getString(StringRes.deviceSwitchFailed), Toast.LENGTH_LONG).show()
        }
    }

    override fun onBackPressed() {
        // Back is ignored during a connected call or an invite already answered; in any other
        // state it ends the call.
        if (activeCall?.state == Call.State.CONNECTED || (pendingInvite != null && callAnswered)) {
            return
        }
        finishCall()
    }

    override fun onDestroy() {
        viewModel.release()
        // The call is disconnected and the service stopped only when PiP is allowed both now and
        // at the last onPause, the API is 26 or higher, and the call is connected. The audio
        // helper and receiver are released in every case.
        if (isPictureInPictureAllowed() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && activeCall?.state == Call.State.CONNECTED && pipAllowed) {
            activeCall?.disconnect()
            stopForegroundService()
            finishCall()
        }
        audioHelper?.release()
        unregisterReceiver(callEventReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // Applies the new intent's effects on the invite, active call and call state. The returned
        // direction is not stored, so serviceState keeps its onCreate value.
        resolveServiceState(intent)
        super.onNewIntent(intent)
    }

    override fun onPause() {
        // Records the PiP permission at pause time for onDestroy.
        pipAllowed = isPictureInPictureAllowed()
        super.onPause()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        // In PiP only the name text stays visible; leaving PiP restores the full layout.
        if (isInPictureInPictureMode) {
            layoutBinding.controlBar.visibility = View.GONE
            layoutBinding.mainLayout.visibility = View.GONE
            layoutBinding.infoLayout.visibility = View.GONE
            layoutBinding.nameText.visibility = View.VISIBLE
        } else {
            layoutBinding.controlBar.visibility = View.VISIBLE
            layoutBinding.mainLayout.visibility = View.VISIBLE
            layoutBinding.infoLayout.visibility = View.VISIBLE
            layoutBinding.nameText.visibility = View.GONE
        }
        // A mode change while the lifecycle is at CREATED, which is after onStop, with PiP allowed
        // sends a hang-up to the service.
        if (lifecycle.currentState == Lifecycle.State.CREATED && isPictureInPictureAllowed()) {
            sendHangUp()
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    override fun onUserLeaveHint() {
        // Tries to shrink to PiP whenever the user leaves the screen: with params on API 26 and
        // later, with the older call on 24 and 25, and not at all below that. An
        // IllegalStateException is logged and ignored.
        try {
            if (26 <= Build.VERSION.SDK_INT) {
                enterPictureInPictureMode(PictureInPictureParams.Builder().build())
            } else if (24 <= Build.VERSION.SDK_INT) {
                enterPictureInPictureMode()
            }
        } catch (e: IllegalStateException) {
            Log.e("PhoneActivity", "Device doesn't support picture-in-picture mode.")
        }
        super.onUserLeaveHint()
    }

    companion object {
        /**
         * Static, so an invite outlives a recreated activity and is shared by every instance in
         * the process; finishCall clears it.
         */
        private var pendingInvite: CallInvite? = null
    }

    init {
        // The handler runs on the main looper, so the UI changes in these branches happen on the
        // UI thread.
        callEventReceiver = CallEventReceiver(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // 接続失敗
                    1 -> {
                        finishCall()
                        Toast.makeText(applicationContext, getString(StringRes.connectFailed), Toast.LENGTH_SHORT).show()
                        FirebaseAnalytics.getInstance(applicationContext).logEvent("twilio_connect_failure", null)
                    }
                    // 接続完了
                    2 -> {
                        CallTracker.reset()
                        CallLauncher.setCallState(CallState.CONNECTED)
                        var callIdentity = msg.data.getString("call_from")
                        val callSid = msg.data.getString("call_id")
                        // The identity from the message is used only for incoming calls; otherwise
                        // toId replaces it. A null sid or identity is sent as an empty string, and
                        // the same sid starts the polling.
                        if (serviceState != PhoneForegroundService.CallDirection.Incoming) {
                            callIdentity = toId
                        }
                        viewModel.sendCallInfo(
                            applicationContext,
                            serviceState == PhoneForegroundService.CallDirection.Incoming,
                            callSid ?: "",
                            callIdentity ?: ""
                        )
                        activeCall = PhoneForegroundService.getActiveCall()
                        viewModel.startCallInfoPolling(callSid ?: "", serviceState == PhoneForegroundService.CallDirection.Incoming)
                    }
                    // 切断
                    3 -> {
                        // The service is stopped before the UI teardown begins.
                        stopForegroundService()
                        finishCall()
                    }
                }
                super.handleMessage(msg)
            }
        })
    }
}
