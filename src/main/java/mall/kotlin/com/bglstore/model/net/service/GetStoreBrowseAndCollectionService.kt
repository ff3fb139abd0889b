/*
 * Declares a single-field form POST of a user id to statics/getStoreBrowseAndCollection that
 * returns ResponseStoreBrowseAndCollection.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.ResponseStoreBrowseAndCollection
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The returned Call runs on the calling thread when executed, or in the background when enqueued.
 */
interface GetStoreBrowseAndCollectionService {

    /**
     *获取用户访问与收藏数量接口
     */
    @POST("statics/getStoreBrowseAndCollection")
    @FormUrlEncoded
    fun getStoreBrowseAndCollection(@Field("userId")userId:Int):Call<ResponseStoreBrowseAndCollection>
}
