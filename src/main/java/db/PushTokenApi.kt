package db

import app.network.RetrofitProvider
import jp.norriza.user.model.token.DeviceToken
import jp.norriza.user.network.api.AppInfoAPI
import org.json.JSONObject
import retrofit2.Call

/**
 * Registers this device's FCM token with the API host (anonymous: no session needed).
 */
class PushTokenApi {
    fun registerToken(token: String): Call<JSONObject> =
        RetrofitProvider.Companion.getApi().create(AppInfoAPI::class.java).pushToken(DeviceToken(token))
}
