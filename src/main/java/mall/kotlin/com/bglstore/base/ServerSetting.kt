package mall.kotlin.com.bglstore.base

/**
 * Where the app's servers are. With the system property `mall.server` set (e.g.
 * `http://127.0.0.1:8080/`), a URL `scheme://host/path` is sent to `<mall.server>host/path`
 * instead; unset, the URL stays as the code gives it.
 */
object ServerSetting {

    @JvmStatic
    fun url(url: String): String {
        val server = System.getProperty("mall.server") ?: return url
        return server + url.substringAfter("://")
    }
}
