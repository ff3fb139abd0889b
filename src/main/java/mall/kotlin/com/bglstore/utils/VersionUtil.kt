package mall.kotlin.com.bglstore.utils

import android.content.Context

object VersionUtil {

    /** The versionName of the installed app, as the manifest gives it. */
    @JvmStatic
    fun getVersionNameUtil(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
}
