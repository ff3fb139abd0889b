/*
 * Fetches one page of comments for a product and passes that page's list to
 * StandardProductCommentListForStandardProductFragment. The caller picks the page through current
 * and size. This presenter keeps no paging state, so each call is independent of the last.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseNewStandardProductCommentList
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.StandardProductCommentListForStandardProductFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StandardProductCommentForStandardProductActPresenter : BasePresenter {
    val standardProductCommentListFragment: StandardProductCommentListForStandardProductFragment
    constructor(standardProductCommentListFragment: StandardProductCommentListForStandardProductFragment) : super(){
        this.standardProductCommentListFragment=standardProductCommentListFragment
    }
    fun getSheGouProductCommentPage(current:Int,size:Int,productId:Int){

        getSheGouCommentPageList.getCommentPage(current,size,productId).enqueue(object : Callback<ResponseNewStandardProductCommentList> {
            override fun onFailure(call: Call<ResponseNewStandardProductCommentList>?, t: Throwable?) {
                // A connection failure only logs, and the fragment gets no callback.
                // StandardProductCommentPresenter, by contrast, reports getCommentDataFailed here.
                Log.d("comment", t?.message ?: "没有连上服务器")
            }
            override fun onResponse(call: Call<ResponseNewStandardProductCommentList>?,response: Response<ResponseNewStandardProductCommentList>?) {
                // A null response only logs, and a non-2xx status runs no branch, so neither
                // callback fires.
                if (response==null){
                    Log.d("comment", "服务器没有返回数据")
                }else if (response.isSuccessful){
                      val body=response.body()!!
                      if (body.success){
                          // The list is passed on even when empty, so an empty page still counts
                          // as success.
                          val x=body.page.list
                          standardProductCommentListFragment.getCommentDataSuccess(x)
                      }else{
                          standardProductCommentListFragment.getCommentDataFailed()
                      }
                }
            }

        })
    }
}
