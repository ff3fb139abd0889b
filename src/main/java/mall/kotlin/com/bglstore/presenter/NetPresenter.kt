/*
 * Builds a Gson-backed Retrofit client each time an instance is constructed and exposes its
 * NewsService, which subclasses of this open class inherit.
 */
package mall.kotlin.com.bglstore.presenter

import mall.kotlin.com.bglstore.base.ServerSetting
import mall.kotlin.com.bglstore.model.net.service.NewsService

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

open class NetPresenter {
    val newsService: NewsService = Retrofit.Builder()
            .baseUrl(ServerSetting.url("http://203.0.113.36:8090/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(NewsService::class.java)

}
