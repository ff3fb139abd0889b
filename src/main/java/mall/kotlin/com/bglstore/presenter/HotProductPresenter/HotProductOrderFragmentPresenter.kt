/*
 * Loads two store lists for MOrderFragment, ordered by the combined string
 * "s.grade,s.sell_total,s.max_good_ratio". Unlike the grade and good-ratio presenters, it passes
 * the fixed id 1 instead of an id read from preferences, so it needs no attached activity.
 * getStorePageInfo goes through storePageService into onSSPageSuccess, and getStorePage2Info goes
 * through storePageOthersService into onSSPageSuccess2. Each list is handed over as a new mutable
 * copy.
 */
package mall.kotlin.com.bglstore.presenter.HotProductPresenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStorePage
import mall.kotlin.com.bglstore.model.net.response.ResponseStorePageOthers
import mall.kotlin.com.bglstore.ui.fragment.HotProductFragmentDetailsFragment.MOrderFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class HotProductOrderFragmentPresenter(val mOrderFragment: MOrderFragment) : BasePresenter() {
    fun getStorePageInfo() {
        // The first argument is the constant 1, so the request is the same whoever is logged in.
        val call = storePageService.getStorePageInformation(1, 1, 6, "s.grade,s.sell_total,s.max_good_ratio", true, "")
        call.enqueue(object : Callback<ResponseStorePage> {
            override fun onFailure(call: Call<ResponseStorePage>?, t: Throwable?) {
                Log.e("news", "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStorePage>?, response: Response<ResponseStorePage>?) {
                if (response == null) {
                    Log.e("storepage", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val bean = response.body()
                        if (bean!!.success == true) {
                            val page_ss = bean.page.list
                            Log.e("SSPageList", "数据处理成功" + page_ss)
                            // toMutableList builds a new list, so the fragment can change what it
                            // receives without touching the response object.
                            if (page_ss.isEmpty().not()) {
                                mOrderFragment.onSSPageSuccess(page_ss.toMutableList())
                            } else {
                                mOrderFragment.onSSPageFailed()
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
        // This call differs from getStorePageInfo only in its service, its response type and the
        // value 15 where that method passes 6.
        val call = storePageOthersService.getStorePage2Information(1, 1, 15, "s.grade,s.sell_total,s.max_good_ratio", true, "")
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
                            if (page_ss.isEmpty().not()) {
                                // The empty case goes to the same onSSPageFailed as the first
                                // method, so the fragment cannot tell which list was empty.
                                mOrderFragment.onSSPageSuccess2(page_ss.toMutableList())
                            } else {
                                mOrderFragment.onSSPageFailed()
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
