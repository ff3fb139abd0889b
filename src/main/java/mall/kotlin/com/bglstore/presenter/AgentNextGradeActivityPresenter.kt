/*
 * Fetches the next-level data for a user through Retrofit and passes it to the
 * AgentNextGradeActivity it was built with. Only a 2xx reply with a body reaches the activity,
 * through getNextLevelSuccess when success is set and getNextLevelFailed otherwise. Every other
 * outcome is only logged, and no loading dialog is touched.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseFindNextLevel
import mall.kotlin.com.bglstore.ui.activity.AgentNextGradeActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AgentNextGradeActivityPresenter(val agentNextGradeActivity: AgentNextGradeActivity) : BasePresenter() {
    /**
     * TODO 获取下一级信息
     *
     * @param userId
     */
    fun getNextLevel(userId: Int) {
        findNextLevel.findNextLevel(userId).enqueue(object : Callback<ResponseFindNextLevel> {
            override fun onResponse(call: Call<ResponseFindNextLevel>?, response: Response<ResponseFindNextLevel>?) {
                if (response == null) {
                    Log.d("agent", "服务器没有返回数据")
                } else if (response.isSuccessful && response.body() != null) {
                    // body() is read again because its return value cannot be smart-cast from the
                    // earlier check, which is why a second null test follows.
                    val level = response.body()
                    if (level != null) {
                        if (level.success) {
                            agentNextGradeActivity.getNextLevelSuccess(level)
                        } else {
                            agentNextGradeActivity.getNextLevelFailed()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ResponseFindNextLevel>?, t: Throwable?) {
                Log.d("agent", t?.message ?: "没有连上服务器")

            }
        })
    }

}
