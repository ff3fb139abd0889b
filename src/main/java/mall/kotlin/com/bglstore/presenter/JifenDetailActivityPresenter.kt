/*
 * Loads one page of the user's point history and hands the result to the detail activity.
 * getUserPointHistory enqueues the request and returns at once. Later the activity gets either the
 * list from the response's page or a failure call.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseUserHistoryPoint
import mall.kotlin.com.bglstore.ui.activity.JifenDetailActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JifenDetailActivityPresenter(val jifenDetailActivity: JifenDetailActivity) : BasePresenter() {

    /**
     * 获取用户的积分历史记录
     */
    fun getUserPointHistory(userId: Int, current: Int, size: Int) {
        // userId, current and size pass straight to the service. The presenter keeps no paging
        // state, so the caller must track which page to ask for next.
        getUserPointHistory.getUserPointHistory(userId, current, size)
                .enqueue(object : Callback<ResponseUserHistoryPoint> {
                    override fun onFailure(call: Call<ResponseUserHistoryPoint>, t: Throwable) {
                        // The throwable's message is logged when it has one, otherwise a fixed
                        // text, and the activity is told of the failure either way.
                        Log.d("pointHistory", t.message ?: "没有连上服务器")
                        jifenDetailActivity.getUserPointHistoryFailed()
                    }

                    override fun onResponse(call: Call<ResponseUserHistoryPoint>, response: Response<ResponseUserHistoryPoint>) {
                        // Only a 2xx response reaches the activity here. A non-2xx response
                        // calls neither method; a network error reports failure.
                        if (response.isSuccessful) {
                            val point = response.body()!!
                           // A 2xx body whose success flag is false counts as a failure, the same
                           // as a network error.
                           if (point.success) {
                               // Only the list inside page is passed on, and the other page fields
                               // are dropped here.
                               val list = point.page.list
                               jifenDetailActivity.getUserPointHistorySuccess(list)
                           } else {
                               jifenDetailActivity.getUserPointHistoryFailed()
                           }
                        }
                    }

                })
    }
}
