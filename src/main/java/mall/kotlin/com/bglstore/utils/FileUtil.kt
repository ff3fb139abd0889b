package mall.kotlin.com.bglstore.utils

import android.content.Context

object FileUtil {
    /** The whole text of a file in the app's assets, read as UTF-8. */
    @JvmStatic
    fun getAssetsFileText(context: Context, fileName: String): String =
            context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
