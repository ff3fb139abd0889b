/*
 * Fetches pages of skin detection reports through a Retrofit call and hands the result to
 * SkinDetectReportActivity. The request goes through the getReportList service and runs
 * asynchronously via enqueue. Its callbacks therefore fire after the activity method that started
 * the request has returned.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseSkinReport
import mall.kotlin.com.bglstore.model.net.response.SkinReportList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SkinDetectReportActivityPresenter(val skinDetectReportActivity: SkinDetectReportActivity) : BasePresenter() {


    /**
     * Results go back to the activity. A network failure is reported to the activity as a failed
     * load; an HTTP response that is not successful is only logged, so the activity is not called then.
     */
    fun getSkinDetectReportList(userId: Int, institutionId: Int, equipmentId: Int, current: Int, size: Int, startTime: String, endTime: String, search: String, orderBy: String, asc: Boolean) {
        getReportList.getSkinDetectReport(userId, institutionId, equipmentId, current, size, startTime, endTime, search, orderBy, asc).enqueue(object : Callback<ResponseSkinReport> {
            override fun onFailure(call: Call<ResponseSkinReport>?, t: Throwable?) {
                Log.d("skinskin",t?.message ?: "没有连上服务器")
                // Lets the activity step its page counter back so the same page can be requested
                // again.
                skinDetectReportActivity.getSkinReportListFailed()
            }

            override fun onResponse(call: Call<ResponseSkinReport>?, response: Response<ResponseSkinReport>?) {
                // A null response is only logged, and the activity gets no callback in that case.
                if (response == null) {
                    Log.d("skin", "服务器没有返回数据")
                } else if (response.isSuccessful) {
                    val dataBean = response.body()!!
                    // success is the server's own flag inside the HTTP reply; when it is false,
                    // the activity handles it like a failed load.
                    if (dataBean.success) {
                        // Only page.list is passed on, and the activity appends it to the rows it
                        // already holds.
                        val data : List<SkinReportList> = dataBean.page.list
                        skinDetectReportActivity.getSkinReportListSuccess(data)
                    } else {
                        skinDetectReportActivity.getSkinReportListFailed()
                    }
                }
            }
        })
    }
}
