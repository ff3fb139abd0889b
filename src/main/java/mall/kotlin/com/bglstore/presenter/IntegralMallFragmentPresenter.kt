/*
 * Loads the two data sets that IntegralMallFragment shows: a page of experience-hall products and
 * a page of advertisements. Both methods forward their paging and filter arguments to their own
 * service, enqueue the call and report back asynchronously. Product results go to
 * onIntegralMallProductSuccess or onIntegralMallProductFailed, and ad results go to getAdSuccess
 * or getAdFailed. The two requests share no state and can finish in either order. Transport
 * errors, null responses and non-2xx statuses are logged under the same tag with no fragment
 * callback, so the fragment only sees outcomes decided from a parsed body.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAdPage
import mall.kotlin.com.bglstore.model.net.response.ResponseProductExperiencePage
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.IntegralMallFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IntegralMallFragmentPresenter(val integralMallFragment: IntegralMallFragment) : BasePresenter() {

    /**
     * 获取体验馆信息
     */
    fun getExperienceProductInfo(userId: Int, current: Int, size: Int, institutionId: Int, verify: Int
                                 , status: Int, search: String, orderBy: String, asc: String) {

        // Nine arguments go through by position. institutionId, verify and status are all Int, so
        // swapping them compiles but changes the filter. asc is a String here, while getAdInfo
        // takes a Boolean.
        productExperiencePageService.getProductExperiencePageInfo(userId, current, size, institutionId, verify, status, search, orderBy, asc)
                .enqueue(object : Callback<ResponseProductExperiencePage> {
                    override fun onFailure(call: Call<ResponseProductExperiencePage>?, t: Throwable?) {
                        Log.e("news", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseProductExperiencePage>?, response: Response<ResponseProductExperiencePage>?) {
                        if (response == null) {
                            Log.e("news", "服务器没有成功返回数据")
                        } else {
                            if (response.isSuccessful) {
                                val integralMallProductData = response.body()
                                if (integralMallProductData == null) {
                                    integralMallFragment.onIntegralMallProductFailed()
                                } else {
                                    // A successful product body forwards page.list without
                                    // checking whether it is empty, unlike the ad branch below.
                                    if (integralMallProductData.success) {
                                        val list = integralMallProductData.page.list
                                        integralMallFragment.onIntegralMallProductSuccess(list)
                                    } else {
                                        integralMallFragment.onIntegralMallProductFailed()
                                    }
                                }
                            } else {
                                Log.e("news", "服务器代码出现错误")
                            }
                        }
                    }
                })
    }

    /**
     * 获取广告消息
     */
    fun getAdInfo(userId: Int, type: Int, current: Int, size: Int, orderBy: String, asc: Boolean) {

        adPageService.getAdPageServiceInfo(userId, type, current, size, orderBy, asc)
                .enqueue(object : Callback<ResponseAdPage> {
                    override fun onFailure(call: Call<ResponseAdPage>?, t: Throwable?) {
                        Log.e("news", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseAdPage>?, response: Response<ResponseAdPage>?) {
                        if (response == null) {
                            Log.e("news", "服务器没有成功返回数据")
                        } else {
                            if (response.isSuccessful) {
                                val integraMallFragmentAdData = response.body()
                                if (integraMallFragmentAdData == null) {
                                    integralMallFragment.getAdFailed()
                                } else {
                                    // When the ad body's success flag is false, neither
                                    // getAdSuccess nor getAdFailed is called.
                                    if (integraMallFragmentAdData.success) {
                                        val list = integraMallFragmentAdData.page.list
                                        // An empty ad list is reported through getAdFailed, so
                                        // getAdSuccess is only ever called with at least one
                                        // entry.
                                        if (!list.isEmpty()) {
                                            integralMallFragment.getAdSuccess(list)
                                        } else {
                                            integralMallFragment.getAdFailed()
                                        }
                                    }
                                }
                            } else {
                                Log.e("news", "服务器代码出现错误")
                            }
                        }
                    }
                })
    }


}
