/*
 * Requests the second-kill rest info for one product and hands the parsed body to
 * PromotionProductDetailActivity. The call is enqueued asynchronously, and both callbacks dismiss
 * the activity's mLoadingDialog before anything else. Only a network error or a null Retrofit
 * response ends without an activity callback. Every other outcome calls either
 * getSecondSkillRestInfoSuccess or getSecondSkillRestInfoFailed.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseSecondKillRestInfo
import mall.kotlin.com.bglstore.ui.activity.PromotionProductDetailActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PromotionProductDetailActivityPresenter(val mActivity: PromotionProductDetailActivity) : BasePresenter() {


    /**
     * 获取秒杀库存信息
     */
    fun getSecondKillRestInfo(userId: Int,productId: Int) {

        getSecondKillRestInfo.getSecondKillRestInfo(userId, productId).enqueue(object :Callback<ResponseSecondKillRestInfo>{
            // A network error is only logged, so getSecondSkillRestInfoFailed is not called on
            // this path.
            override fun onFailure(call: Call<ResponseSecondKillRestInfo>, t: Throwable?) {
                mActivity.mLoadingDialog.dismiss()
                Log.d("secondSkill", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseSecondKillRestInfo>, response: Response<ResponseSecondKillRestInfo>?) {
                mActivity.mLoadingDialog.dismiss()
                // Unlike the promotion list requests, this when has an else branch, so a non-2xx
                // status also reaches getSecondSkillRestInfoFailed.
                when {
                    response == null -> Log.d("secondSkill", "服务器没有成功返回数据")
                    response.isSuccessful -> {
                        val info = response.body()
                        // A null body is reported as a failure.
                        if (info != null) {
                            if (info.success) {
                                val info1 = response.body()
                                // The whole body object is passed, not a single field, so the
                                // activity reads whatever parts of it it needs.
                                mActivity.getSecondSkillRestInfoSuccess(info1)
                            } else {
                                mActivity.getSecondSkillRestInfoFailed()
                            }
                        } else {
                            mActivity.getSecondSkillRestInfoFailed()
                        }
                    }
                    else -> mActivity.getSecondSkillRestInfoFailed()
                }
            }
        })
    }
}
