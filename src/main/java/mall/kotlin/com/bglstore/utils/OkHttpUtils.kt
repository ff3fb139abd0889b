package mall.kotlin.com.bglstore.utils

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import mall.kotlin.com.bglstore.base.ServerSetting

/**
 * HTTP GET with OkHttp. The body is parsed by Gson into the callback's type argument (a String
 * callback gets the raw body), and onSuccess/onFailure run on the main thread. The URL goes through
 * ServerSetting, like the app's other servers.
 */
object OkHttpUtils {
    private val client = OkHttpClient()
    private val gson = Gson()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun <T> get(url: String, callback: ResultCallback<T>) {
        val request = Request.Builder().url(ServerSetting.url(url)).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.onFailure(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val body = response.use {
                        if (!it.isSuccessful) throw IOException("HTTP " + it.code() + " for " + url)
                        it.body()!!.string()
                    }
                    @Suppress("UNCHECKED_CAST")
                    val result: T = if (callback.type == String::class.java) body as T
                    else gson.fromJson<T>(body, callback.type)
                    mainHandler.post { callback.onSuccess(result) }
                } catch (e: Exception) {
                    mainHandler.post { callback.onFailure(e) }
                }
            }
        })
    }

    /** Subclasses name the result type, e.g. `object : ResultCallback<WeChatInfo>()`. */
    abstract class ResultCallback<T> {
        internal val type: Type =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

        abstract fun onSuccess(response: T)

        abstract fun onFailure(e: Exception)
    }
}
