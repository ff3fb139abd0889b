/*
 * Records a news browse for a list adapter and reports only the outcome, not any data, back to the
 * adapter. Connection failures and null responses are logged, and non-2xx replies are dropped. On
 * a 2xx reply, the body's success flag picks addBGXYBrowseSuccess or addBGXYBrowseFailed.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAddNewsBrowse
import mall.kotlin.com.bglstore.ui.adapter.NewsRvAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsRvAdapterPresenter(val mAdapter: NewsRvAdapter): BasePresenter(){

    fun addBGXYBrowse(userId: Int, newsId: Int, newsIdId: Int){
        addBGXYBrowse!!.addNewsBrowse(userId, newsId, newsIdId)!!.enqueue(object :
                Callback<ResponseAddNewsBrowse>{
            override fun onFailure(call: Call<ResponseAddNewsBrowse>?, t: Throwable?) {
                // The log uses the throwable's message, or fixed text when it has none.
                Log.d("addBrowse", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAddNewsBrowse>?, response: Response<ResponseAddNewsBrowse>?) {
                if (response == null){
                    Log.d("addBrowse", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val browse = response.body()
                    if (browse!!.success){
                        this@NewsRvAdapterPresenter.mAdapter.addBGXYBrowseSuccess()
                    }else{
                        this@NewsRvAdapterPresenter.mAdapter.addBGXYBrowseFailed()
                    }
                }
            }

        })
    }
}
