/*
 * Sends three asynchronous requests for the promotion screen and routes each result back to the
 * PromotionActivity held in promotionActivity. The three requests fetch activity heat, a page of
 * activities and a page of promotion products. Each public method enqueues one Retrofit call and
 * returns at once, and its anonymous Callback later calls a success or failure method on the
 * activity. The heat and activity requests dismiss the activity's mLoadingDialog in both
 * callbacks, but the product request never touches it. Transport errors in all three are only
 * logged and never forwarded to the activity.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseActivityPage
import mall.kotlin.com.bglstore.model.net.response.ResponseAllActivity
import mall.kotlin.com.bglstore.model.net.response.ResponseGetActivityHeat
import mall.kotlin.com.bglstore.ui.activity.PromotionActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps a strong reference to the activity for as long as any enqueued call is pending, because
 * every callback dereferences it when the result arrives.
 */
class PromotionActivityPresenter(val promotionActivity: PromotionActivity) : BasePresenter() {


    /**
     * 获取活动热度
     */
    fun getActivityHeat(userId: Int,activityId: Int) {

        // enqueue returns immediately, and Retrofit later runs exactly one of onFailure or
        // onResponse for this call.
        getActivityHeat.getActivityHeat(userId, activityId).enqueue(object : Callback<ResponseGetActivityHeat> {
            override fun onFailure(call: Call<ResponseGetActivityHeat>, t: Throwable?) {
                promotionActivity.mLoadingDialog.dismiss()
                Log.d("heat", t?.message ?: "没有连上服务器")
            }

            // The dialog is dismissed first, whatever the outcome. A non-2xx status or a null body
            // ends silently with no activity callback. The activity only hears back once the
            // body's success flag is read: true passes value to getActivityHeatSuccess, and false
            // calls getActivityHeatFailed.
            override fun onResponse(call: Call<ResponseGetActivityHeat>, response: Response<ResponseGetActivityHeat>?) {
                promotionActivity.mLoadingDialog.dismiss()
                if (response != null && response.isSuccessful) {
                    val heat = response.body()
                    if (heat != null) {
                        if (heat.success) {
                            val value = heat.value
                            promotionActivity.getActivityHeatSuccess(value)
                        } else {
                            promotionActivity.getActivityHeatFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * 获取所有的活动
     */
    fun getAllPromotion(userId: Int, status: Int, current: Int, size: Int) {

        // userId, status, current and size are forwarded unchanged, and nothing here validates
        // them.
        getAllActivity.getAllActivity(userId, status, current, size).enqueue(object : Callback<ResponseAllActivity> {
            override fun onFailure(call: Call<ResponseAllActivity>, t: Throwable?) {
                promotionActivity.mLoadingDialog.dismiss()
                Log.d("promotion", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAllActivity>, response: Response<ResponseAllActivity>?) {
                promotionActivity.mLoadingDialog.dismiss()
                // This when has no else branch, so a non-2xx status only dismisses the dialog and
                // never reaches the activity.
                when {
                    response == null -> {
                        Log.d("promotion", "服务器异常")
                    }
                    response.isSuccessful -> {
                        val activity = response.body()
                        if (activity != null) {
                            if (activity.success) {
                                val list = activity.page.list
                                // An empty or null list takes the failure path. For example,
                                // success true with zero items calls getPromotionFailed rather
                                // than getPromotionSuccess with an empty list.
                                if (list != null && list.size > 0) {
                                    promotionActivity.getPromotionSuccess(list)
                                } else {
                                    promotionActivity.getPromotionFailed()
                                }
                            } else {
                                promotionActivity.getPromotionFailed()
                            }
                        } else {
                            Log.d("promotion", "服务器异常")
                        }
                    }
                }
            }
        })
    }


    /**
     * 获取商品列表
     */
    fun getPromotionProduct(userId: Int, current: Int, size: Int, orderBy: String, asc: Boolean) {

        // orderBy and asc are passed through as given. Neither callback of this request dismisses
        // mLoadingDialog.
        getProductActivityPage.getProductActivityPage(userId, current, size, orderBy, asc).enqueue(object : Callback<ResponseActivityPage> {
            override fun onFailure(call: Call<ResponseActivityPage>, t: Throwable?) {
                Log.d("promotion", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseActivityPage>, response: Response<ResponseActivityPage>?) {

                // A non-2xx status matches no branch and is dropped without any activity callback.
                when {
                    response == null -> Log.d("promotion", "服务器没有成功返回数据")
                    response.isSuccessful -> {
                        val page = response.body()
                        if (page != null) {
                            if (page.success) {
                                // The list is forwarded without the emptiness check that
                                // getAllPromotion applies, so an empty page still reaches
                                // getPromotionDataSuccess.
                                val list = page.page.list
                                promotionActivity.getPromotionDataSuccess(list)
                            } else {
                                promotionActivity.getPromotionDataFailed()
                            }
                        } else {
                            promotionActivity.getPromotionDataFailed()
                        }
                    }
                }

            }
        })
    }

}
