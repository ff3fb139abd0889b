/*
 * Requests one page of gifts for a user and feeds it to GiftGetActivity, whose current field also
 * serves as the load-more page counter. getGiftList enqueues the call with current, size and
 * userId. A non-empty page.list goes to getGiftListSuccess. A null or empty list, or a false
 * success flag, goes to getGiftListFailed. A missing body, a null response or a non-2xx status
 * produces no activity callback.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseGiftList
import mall.kotlin.com.bglstore.ui.activity.GiftGetActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GiftGetActivityPresenter(val giftGetActivity: GiftGetActivity) : BasePresenter() {

    /**
     * 获取gift list
     */
    fun getGiftList(current: Int, size: Int, userId: Int) {

        getGiftListByUserId.getGiftList(current, size, userId).enqueue(object : Callback<ResponseGiftList> {
            // current is only decremented while it is above 1. For example, a failed request for
            // page 3 leaves current at 2, while a failed first page leaves it at 1.
            override fun onFailure(call: Call<ResponseGiftList>, t: Throwable?) {
                Log.d("gift", t?.message ?: "没有连上服务器")
                // Only step the load-more page back; getGiftListFailed would toast "no gifts".
                if (giftGetActivity.current > 1) giftGetActivity.current--
            }

            override fun onResponse(call: Call<ResponseGiftList>, response: Response<ResponseGiftList>?) {
                if (response == null) {
                    Log.d("gift", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val giftList = response.body()
                        if (giftList != null) {
                            if (giftList.success) {
                                val list = giftList.page.list
                                if (list != null && list.size > 0) {
                                    giftGetActivity.getGiftListSuccess(list)
                                } else {
                                    giftGetActivity.getGiftListFailed()
                                }
                            } else {
                                giftGetActivity.getGiftListFailed()
                            }
                        }
                    }
                }
            }
        })
    }
}
