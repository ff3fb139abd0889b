/*
 * Loads the area list and saves a store's location through Retrofit for the
 * AddStoreLocationActivity it was built with. Each method enqueues its call and returns at once.
 * The reply comes back in onResponse or onFailure, and both close the activity's mLoadingDialog
 * before anything else, so the dialog closes whatever the outcome. Only a 2xx reply whose body has
 * success set counts as success, and a 2xx reply with no body or success false calls the
 * activity's failed methods. A null response, a non-2xx status or a transport failure is only
 * logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAddStoreLocation
import mall.kotlin.com.bglstore.model.net.response.ResponseAllAreaList
import mall.kotlin.com.bglstore.ui.activity.AddStoreLocationActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddStoreLocationActivityPresenter(val addStoreLocationActivity: AddStoreLocationActivity) : BasePresenter() {
    /**
     * 获取地区信息
     */
    fun getAllAreaList() {
        getAllAreaList.getAllAreaList().enqueue(object : Callback<ResponseAllAreaList> {
            override fun onResponse(call: Call<ResponseAllAreaList>?, response: Response<ResponseAllAreaList>?) {
                addStoreLocationActivity.mLoadingDialog.dismiss()
                if (response == null) {
                    Log.d("area", "服务器没有返回数据")
                } else if (response.isSuccessful) {
                    val list = response.body()
                    // An empty body or a success=false reply fires both getAreaFailed and
                    // getUserRoleDataFailed, in that order.
                    if (list != null && list.success) {
                        // The area and value fields of the same body are handed over together in
                        // one getAreaSuccess call.
                        val area = list.area
                        val value = list.value
                        addStoreLocationActivity.getAreaSuccess(area, value)
                    } else {
                        addStoreLocationActivity.getAreaFailed()
                        addStoreLocationActivity.getUserRoleDataFailed()
                    }
                }
            }

            // A network failure leaves the activity with no success or failed callback; only the
            // log records it.
            override fun onFailure(call: Call<ResponseAllAreaList>?, t: Throwable?) {
                addStoreLocationActivity.mLoadingDialog.dismiss()
                Log.d("area", t?.message ?: "没有连上服务器")
            }
        })
    }


    /**
     * Posts userId, storeArea and storeAreaCode through addStoreLocation; the activity hears back
     * through setStoreLocationSuccess or setStoreLocationFailed.
     */
    fun setStoreLocation(userId: Int, storeArea: String, storeAreaCode: Int) {
        addStoreLocation.addStoreLocation(userId, storeArea, storeAreaCode)
                .enqueue(object : Callback<ResponseAddStoreLocation> {
                    override fun onResponse(call: Call<ResponseAddStoreLocation>?, response: Response<ResponseAddStoreLocation>?) {
                        addStoreLocationActivity.mLoadingDialog.dismiss()
                        if (response == null) {
                            Log.d("storeLocation", "服务器没有返回数据")
                        } else if (response.isSuccessful) {
                            val location = response.body()
                            if (location != null && location.success) {
                                addStoreLocationActivity.setStoreLocationSuccess()
                            } else {
                                addStoreLocationActivity.setStoreLocationFailed()
                            }
                        }
                    }

                    override fun onFailure(call: Call<ResponseAddStoreLocation>?, t: Throwable?) {
                        addStoreLocationActivity.mLoadingDialog.dismiss()
                        Log.d("storeLocation", t?.message ?: "没有连上服务器")
                    }
                })
    }
}
