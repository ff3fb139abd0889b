/*
 * Fetches one page of comments for an experience product and reports the result to the
 * ExperienceProductCommentsFragment given at construction. getExperenceCommentList passes its six
 * arguments unchanged to getExperienceOrderCommentPage and enqueues the call, so it returns at
 * once and the fragment hears back later, if at all. A transport failure, a missing body or a body
 * whose success flag is false leads to getCommentListFailed. Only a successful status with success
 * true hands page.list to getCommentListSuccess. A null response or a non-2xx status is only
 * logged, and the fragment gets no callback for it.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseExperienceCommentList
import mall.kotlin.com.bglstore.ui.fragment.IntegralMallFragment.ExperienceProductCommentsFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExperienceProductCommentsFragmentPresenter(val experienceProductCommentsFragment: ExperienceProductCommentsFragment) : BasePresenter() {

    /**
     * 获取评语列表信息
     */
    fun getExperenceCommentList(productId: Int, current: Int, size: Int, search: String
                                , orderBy: String, asc: String) {

        // current and size choose the page; search, orderBy and asc are all forwarded as strings,
        // so asc here is text and not the Boolean that some other listings take.
        getExperienceOrderCommentPage.getExperienceOrderCommentPage(productId, current, size, search, orderBy, asc)
                .enqueue(object : Callback<ResponseExperienceCommentList> {
                    override fun onFailure(call: Call<ResponseExperienceCommentList>?, t: Throwable?) {
                        Log.d("experenceComment", t?.message ?: "没有连上服务器")
                        experienceProductCommentsFragment.getCommentListFailed()
                    }

                    override fun onResponse(call: Call<ResponseExperienceCommentList>?, response: Response<ResponseExperienceCommentList>?) {
                        if (response == null) {
                            Log.d("experenceComment", "服务器没有成功返回数据")
                        } else {
                            if (response.isSuccessful) {
                                val commentList = response.body()
                                if (commentList == null) {
                                    experienceProductCommentsFragment.getCommentListFailed()
                                } else {
                                    if (commentList.success) {
                                        // page.list is passed on without an emptiness check, so an
                                        // empty page still counts as success in this presenter.
                                        val list = commentList.page.list
                                        experienceProductCommentsFragment.getCommentListSuccess(list)
                                    } else {
                                        experienceProductCommentsFragment.getCommentListFailed()
                                    }
                                }
                            }
                        }
                    }
                })

    }
}
