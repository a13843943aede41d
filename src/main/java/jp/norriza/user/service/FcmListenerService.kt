/*
 * Receives Firebase Cloud Messaging pushes and token changes for the user app. Messages with a
 * "twi_message_type" key go straight to phoneManager. Other messages may download an image and, if
 * that works, save a campaign record and post an image notification. Some "type" values then
 * trigger a main-thread access-token refresh or an "INTENT_FILTER" broadcast that MainActivity's
 * webReceiver handles, and any notification payload is also shown as a plain notification. The
 * TokenHelper companion fetches the current FCM token asynchronously and either stores it as a
 * cookie or registers it with the server.
 */
package jp.norriza.user.service

import phone.PhoneManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.support.CookieHelper
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import db.PushTokenApi
import javax.inject.Inject
import jp.norriza.user.R
import jp.norriza.user.model.briradex.Campaign
import jp.norriza.user.view.activity.MainActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONObject
import java.net.URL
import briradex.BriraDexRepository
import webview.WebNavigationViewModel

class FcmListenerService : FirebaseMessagingService() {

    @Inject
    lateinit var phoneManager: PhoneManager

    @Inject
    lateinit var briraDexRepository: BriraDexRepository

    companion object TokenHelper {
        /**
         * Prints the response body or the failure message and stack to standard output; a failed
         * registration is not retried and the caller is not told.
         */
        private class RegisterTokenCallback : Callback<JSONObject> {
            override fun onResponse(call: Call<JSONObject>?, response: Response<JSONObject>?) {
                println(response?.body())
            }

            override fun onFailure(call: Call<JSONObject>?, t: Throwable?) {
                println(t?.message)
                println(t?.stackTrace)
            }
        }

        /**
         * Keeps the token as the "deviceToken" cookie on the base URL.
         */
        fun fetchTokenAndStore() {
            // The token task completes later on its own thread, so the cookie is written after
            // this method returns; a failed task or a null token leaves any existing cookie as it
            // was.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        return@addOnCompleteListener
                    }
                    val token = task.getResult()
                    token?.let {
                        CookieHelper.setCookie(WebNavigationViewModel.baseUrl, "deviceToken", it)
                    }
                }
        }

        /**
         * Uses the same asynchronous fetch but sends the token to the server through PushTokenApi;
         * the only result handling is RegisterTokenCallback's printing.
         */
        fun fetchTokenAndRegister() {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        return@addOnCompleteListener
                    }
                    val token = task.getResult()
                    token?.let {
                        PushTokenApi().registerToken(it).enqueue(RegisterTokenCallback())
                    }
                }
        }
    }

    override fun onCreate() {
        // Injection comes before super.onCreate so phoneManager and briraDexRepository are set
        // before any message callback uses them.
        AndroidInjection.inject(this)
        super.onCreate()
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O. This one must exist before
        // showImageNotification posts to "imageNotification", and the id also serves as the
        // user-visible name. Creating a channel again with the same id on each service start does
        // not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "imageNotification"
            val notificationChannel =
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Phone-call messages are handed off completely, so none of the campaign, broadcast or
        // notification handling below runs for them.
        if (remoteMessage.data.containsKey("twi_message_type")) {
            phoneManager.handleMessage(remoteMessage.data)
            return
        }

        val type = remoteMessage.data["type"]

        // onMessageReceived runs off the main thread, so this blocking download can run here. A
        // null result, from a missing url or any failure, skips both the campaign save and the
        // image notification.
        val bitmap = downloadBitmap(remoteMessage.data["image_url"])
        bitmap?.let {
            // save campaign
            val campaignId = saveCampaign(remoteMessage.data)

            // show image notification
            showImageNotification(campaignId,
                remoteMessage.data["body"],
                bitmap,
                remoteMessage.data["url"],
                remoteMessage.data["type"],
                remoteMessage.data["expand_type"])
        }

        // This dispatch runs after the image branch and does not depend on it, so one message can
        // both post an image notification and trigger a broadcast.
        when (type) {
            "phone_access_token" -> {
                // The refresh is posted to the main looper, so it runs on the UI thread after this
                // method has returned.
                Handler(Looper.getMainLooper()).post(Runnable {
                    handlePhoneAccessToken(this)
                })
            }
            "reservation", "review", "chat", "message" -> {
                // The action must match the IntentFilter that MainActivity registers for
                // webReceiver, which reads these same "url" and "type" extras.
                val intent = Intent("INTENT_FILTER").apply {
                    putExtra("url", remoteMessage.data["url"]);
                    putExtra("type", type);
                }
                sendBroadcast(intent)
            }
        }

        // normal notification
        remoteMessage.notification?.let { notification ->
            val intent = Intent(this, MainActivity::class.java).apply {
                putExtra("url", remoteMessage.data["url"])
                putExtra("type", type)
            }

            // The fixed request code 200 with FLAG_UPDATE_CURRENT rewrites the extras of any
            // earlier pending intent for MainActivity with this code. Tapping an older
            // notification still on screen therefore opens with the newest url and type.
            val pendingIntent = PendingIntent.getActivity(
                this,
                200,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notificationBuilder =
                NotificationCompat.Builder(this, getString(R.string.general_notification_channel_id))
                    .setSmallIcon(R.drawable.icon_notice)
                    .setColor(ContextCompat.getColor(this, R.color.iconOrange))
                    .setContentTitle(notification.title)
                    .setContentText(notification.body)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
            // With a fixed tag and id 1000, each plain notification replaces the previous one
            // instead of stacking.
            NotificationManagerCompat.from(this)
                .notify("FOREGROUND_NOTIFICATION_TAG", 1000, notificationBuilder.build())
        }
    }

    /**
     * The token argument is ignored: both helpers fetch the current token from FirebaseMessaging
     * again.
     */
    override fun onNewToken(token: String) {
        TokenHelper.fetchTokenAndStore()
        TokenHelper.fetchTokenAndRegister()
    }

    /**
     * The tap opens MainActivity with campaign_id (only when a campaign was saved), url and type
     * extras, which handleIntentExtras reads there. The title parameter receives the message body
     * and is shown as the content text.
     */
    private fun showImageNotification(
        campaignId: Long?,
        title: String?,
        bitmap: Bitmap,
        url: String?,
        type: String?,
        expandType: String?,
    ) {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val intent = Intent(this, MainActivity::class.java).apply {
            campaignId?.let {
                putExtra("campaign_id", it)
            }
            putExtra("url", url)
            putExtra("type", type)
        }

        // If a MainActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP removes every activity
        // stacked above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous image pending intent. The
        // notify call below uses a fixed tag and id 0, so each image notification also replaces
        // the last one on screen.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
        );

        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, "imageNotification")
                .setSmallIcon(R.drawable.icon_notify_user)
                .setColor(ContextCompat.getColor(this, R.color.iconOrange))
                .setContentText(title)
                .setContentIntent(pendingIntent)
                .setLargeIcon(bitmap)
                .setStyle(buildNotificationStyle(expandType, bitmap, title))
        // Assigning flags sets FLAG_AUTO_CANCEL, so the notification is dismissed when tapped.
        val notification = notificationBuilder.build().apply {
            flags = Notification.FLAG_AUTO_CANCEL
        }

        notificationManager.notify("imageNotification", 0, notification)
    }

    /**
     * Returns null without saving unless all of these hold: the payload has a url that passes
     * isHttpsUrlWithHost against the host of the fixed base, it has a body, and
     * Campaign.buildCampaign yields a campaign. Otherwise it returns the id from
     * briraDexRepository.insert.
     */
    private fun saveCampaign(data: Map<String, String>): Long? {
        val url = data["url"] ?: return null
        if (!CookieHelper.isHttpsUrlWithHost(
                url,
                Uri.parse("https://www.service.example/").host
            )
        ) {
            return null
        }
        val body = data["body"] ?: return null

        // A null answer from isPickup is treated as not pickup.
        val isPickup =
            briraDexRepository.isPickup(body) ?: false

        val campaign = Campaign.buildCampaign(data, isPickup) ?: return null
        return briraDexRepository.insert(campaign)
    }

    /**
     * An expand type of exactly "image" gives a big picture and clears the large icon in the
     * expanded view. Any other value, including null, gives big text showing the title.
     */
    private fun buildNotificationStyle(
        expandType: String?,
        bitmap: Bitmap?,
        title: String?,
    ): NotificationCompat.Style {

        return if (expandType == "image") {
            // Big image
            NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null as Bitmap?)
        } else {
            // Big text
            NotificationCompat.BigTextStyle().bigText(title)
        }
    }

    /**
     * URL(null) throws, and that is caught like any network or stream error and turned into null.
     * decodeStream also returns null for data it cannot decode.
     */
    private fun downloadBitmap(url: String?): Bitmap? {
        return try {
            val connection = URL(url).openConnection()
            return connection.getInputStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun handlePhoneAccessToken(context: FcmListenerService) {
        context.phoneManager.refreshAccessToken(true)
    }
}
