/*
 * Fetches a page of product comments for StandardProductCommentListFragment through the same
 * getCommentPage request that StandardProductCommentForStandardProductActPresenter uses. A
 * transport failure or a false success flag reaches getCommentDataFailed. A 2xx body with success
 * true reaches getCommentDataSuccess with the page's list.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseNewStandardProductCommentList
import mall.kotlin.com.bglstore.ui.fragment.StandardProductCommentListFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StandardProductCommentPresenter : BasePresenter{
    val standardProductCommentListFragment:StandardProductCommentListFragment
    constructor(standardProductCommentListFragment: StandardProductCommentListFragment):super(){
        this.standardProductCommentListFragment=standardProductCommentListFragment
    }
    fun getSheGouProductCommentPage(current:Int,size:Int,institutionId:Int,productId:Int,search:String,orderBy:String,asc:String){

        // Only current, size and productId go into the request. current and size choose the page,
        // and productId picks the product.
        getSheGouCommentPageList.getCommentPage(current,size,productId).enqueue(object : Callback<ResponseNewStandardProductCommentList> {
            override fun onFailure(call: Call<ResponseNewStandardProductCommentList>?, t: Throwable?) {
                Log.d("comment", t?.message ?: "没有连上服务器")
                // Unlike the sibling presenter, a transport failure is also reported to the
                // fragment, after it is logged.
                standardProductCommentListFragment.getCommentDataFailed()
            }
            override fun onResponse(call: Call<ResponseNewStandardProductCommentList>?,response: Response<ResponseNewStandardProductCommentList>?) {
                // A null response only logs, and a non-2xx status runs no branch, so neither
                // callback fires.
                if (response==null){
                    Log.d("comment", "服务器没有返回数据")
                }else if (response.isSuccessful){
                      val body=response.body()!!
                      if (body.success){
                          // An empty list is still delivered through getCommentDataSuccess, not
                          // treated as failure.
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
