/*
 * Declares a POST to apk/getLatestApkVersion that takes no parameters and is parsed as
 * ResponseLatestApkVersion.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseLatestApkVersion
import retrofit2.Call
import retrofit2.http.POST

interface GetLatestApkVersion {

    @POST("apk/getLatestApkVersion")
    fun getLatestApkVersion(): Call<ResponseLatestApkVersion>
}
