/*
 * Loads two store lists for the grade fragment, both ordered by "s.grade" and both keyed by the
 * user id stored in the activity's "userInfoByPhone" preferences. getStorePageInfo uses
 * storePageService and reports to onSSPageSuccess. getStorePage2Info uses storePageOthersService,
 * passes 15 instead of 6, and reports to onSSPageSuccess2. Each call is enqueued separately, so
 * their replies may arrive in either order. An empty list from either one calls the same
 * onSSPageFailed.
 */
package mall.kotlin.com.bglstore.presenter.HotProductPresenter

import android.content.Context
import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStorePage
import mall.kotlin.com.bglstore.model.net.response.ResponseStorePageOthers
import mall.kotlin.com.bglstore.ui.fragment.HotProductFragmentDetailsFragment.HotProductGradeOrderFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HotProductGradeOrderFragmentPresenter(val hotProductGradeOrderFragment: HotProductGradeOrderFragment) : BasePresenter() {
    /** The logged-in user: the list puts that user's own store first. */
    private val userId get() = hotProductGradeOrderFragment.activity!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)

    fun getStorePageInfo() {
        // userId is read afresh from preferences here and falls back to -1 when nothing was saved.
        // It goes through activity, so the fragment must still be attached when this is called.
        val call = storePageService.getStorePageInformation(userId, 1, 6, "s.grade", true, "")
        call.enqueue(object : Callback<ResponseStorePage> {
            override fun onFailure(call: Call<ResponseStorePage>?, t: Throwable?) {
                Log.e("news", "没有连上服务器")
            }

            // The fragment is told only when the reply exists, has a 2xx status and success is
            // true. Network errors, non-2xx codes and a false or null success are only logged or
            // dropped.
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
                                hotProductGradeOrderFragment.onSSPageSuccess(page_ss)
                            } else {
                                hotProductGradeOrderFragment.onSSPageFailed()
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
        // This call matches getStorePageInfo in user id and ordering but goes to
        // storePageOthersService and passes 15 rather than 6.
        val call = storePageOthersService.getStorePage2Information(userId, 1, 15, "s.grade", true, "")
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
                            // Both methods report an empty result through the same onSSPageFailed,
                            // so that callback does not say which list was empty.
                            if (page_ss.isEmpty().not()) {
                                hotProductGradeOrderFragment.onSSPageSuccess2(page_ss)
                            } else {
                                hotProductGradeOrderFragment.onSSPageFailed()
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
