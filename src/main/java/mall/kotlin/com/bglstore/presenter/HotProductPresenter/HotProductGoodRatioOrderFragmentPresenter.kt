/*
 * Loads two store lists for the good-ratio fragment, both ordered by "s.max_good_ratio" and both
 * keyed by the user id from the activity's "userInfoByPhone" preferences. getStorePageInfo goes
 * through storePageService and hands results to onSSPageSuccess. getStorePage2Info goes through
 * storePageOthersService, passes 15 where the first passes 6, and hands results to
 * onSSPageSuccess2. The two requests are independent and asynchronous, so their replies can arrive
 * in either order. An empty list from either one calls the same onSSPageFailed.
 */
package mall.kotlin.com.bglstore.presenter.HotProductPresenter

import android.content.Context
import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStorePage
import mall.kotlin.com.bglstore.model.net.response.ResponseStorePageOthers
import mall.kotlin.com.bglstore.ui.fragment.HotProductFragmentDetailsFragment.HotProductGoodRatioOrderFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HotProductGoodRatioOrderFragmentPresenter(val hotProductGoodRatioOrderFragment: HotProductGoodRatioOrderFragment) : BasePresenter() {
    /** The logged-in user: the list puts that user's own store first. */
    private val userId get() = hotProductGoodRatioOrderFragment.activity!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)

    fun getStorePageInfo() {
        // userId is read from preferences each time this runs, and -1 is sent when no id was
        // stored. The fragment must be attached to an activity at this point, since the getter
        // goes through activity.
        val call = storePageService.getStorePageInformation(userId, 1, 6, "s.max_good_ratio", true, "")
        call.enqueue(object : Callback<ResponseStorePage> {
            override fun onFailure(call: Call<ResponseStorePage>?, t: Throwable?) {
                Log.e("news", "没有连上服务器")
            }

            // Results reach the fragment only when the reply exists, has a 2xx status and has
            // success equal to true. Failures before that point are only logged.
            override fun onResponse(call: Call<ResponseStorePage>?, response: Response<ResponseStorePage>?) {
                if (response == null) {
                    Log.e("storepage", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val bean = response.body()
                        if (bean!!.success == true) {
                            val page_ss = bean.page.list
                            Log.e("SSPageList", "数据处理成功" + page_ss)
                            if (page_ss.isEmpty().not()) {
                                hotProductGoodRatioOrderFragment.onSSPageSuccess(page_ss)
                            } else {
                                hotProductGoodRatioOrderFragment.onSSPageFailed()
                            }
                        }
                    } else {
                        Log.e("news", "服务器代码出现错误")
                    }
                }
            }
        })
    }

    fun getStorePage2Info() {
        // This call uses the same user id and ordering as getStorePageInfo but a different service
        // and response type, with 15 in place of 6.
        val call = storePageOthersService.getStorePage2Information(userId, 1, 15, "s.max_good_ratio", true, "")
        call.enqueue(object : Callback<ResponseStorePageOthers> {
            override fun onFailure(call: Call<ResponseStorePageOthers>?, t: Throwable?) {
                Log.e("news", "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStorePageOthers>?, response: Response<ResponseStorePageOthers>?) {
                if (response == null) {
                    Log.e("storepage", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val bean = response.body()
                        if (bean!!.success == true) {
                            val page_ss = bean.page.list
                            Log.e("SSPageList", "数据处理成功" + page_ss)
                            bean.page.list
                            // The empty case shares onSSPageFailed with getStorePageInfo, so the
                            // fragment cannot tell which of the two lists came back empty.
                            if (page_ss.isEmpty().not()) {
                                hotProductGoodRatioOrderFragment.onSSPageSuccess2(page_ss)
                            } else {
                                hotProductGoodRatioOrderFragment.onSSPageFailed()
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
