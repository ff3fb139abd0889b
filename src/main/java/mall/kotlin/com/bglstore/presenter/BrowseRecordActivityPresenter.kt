/*
 * Fetches a page of a user's browse records for BrowseRecordActivity. When the body is successful,
 * a non-empty value.list goes to onSuccess and an empty one goes to onFailed, so the activity
 * shows "no records" as its failed state. A body whose success flag is false calls neither method.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseBrowseRecord
import mall.kotlin.com.bglstore.ui.activity.BrowseRecordActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BrowseRecordActivityPresenter(val bbrowseRecordActivity: BrowseRecordActivity): BasePresenter() {
    fun getProductBrowsePageInfo(userId:Int, current:Int, size:Int, orderBy:String, asc:Boolean) {
        productBrowsePageService.getProductBrowsePageInfo(userId, current, size, orderBy, asc).enqueue(object : Callback<ResponseBrowseRecord>{
            override fun onFailure(call: Call<ResponseBrowseRecord>?, t: Throwable?) {
                // This logs the call object, and the next line logs the throwable's message, or
                // the fixed text when the message is null.
                Log.e("browsePageList", "没有连上服务器" + call)
                Log.e("服务器连不上的原因",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseBrowseRecord>?, response: Response<ResponseBrowseRecord>?) {
                if (response == null) {
                    Log.e("browsepage", "服务器没有成功返回数据")
                } else if (response.isSuccessful) {
                    with(response.body()!!){
                        if (success) {
                            // Records are read from value.list here, not from page.list.
                            val list = value.list
                            if (list.isNotEmpty()) {
                                bbrowseRecordActivity.onSuccess(list)
                            } else {
                                bbrowseRecordActivity.onFailed()
                            }
                        }
                    }
                }
            }
        })
    }

}
