/*
 * Loads product lists for AllTypeProductFragment, which is held here as
 * personalStoreProductFragment, and calls back into it with a page's list or a failure signal.
 * getProductByType filters by productType. getBorrowProductInfo adds institution, verify, status,
 * search and sort parameters. Both methods read page.list only when the body's success flag is
 * set. They differ on network failure: the first also tells the fragment, while the second only
 * logs.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseProductBorrowPage
import mall.kotlin.com.bglstore.ui.fragment.ProductTypeFragments.AllTypeProductFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 视图层调模型层，处理完数据再返回给视图层
 * 1.创建窗口展示数据
 * 2.创建数据处理机构
 */
class AllTypeProductFragmentPresenter : BasePresenter {

    val personalStoreProductFragment: AllTypeProductFragment

    /**
     * The fragment given here receives every result from both loading methods.
     */
    constructor(personalStoreProductFragment: AllTypeProductFragment) : super() { //创建数据处理机构
        this.personalStoreProductFragment = personalStoreProductFragment
    }

    /**
     * current and size choose the page, and productType narrows the list. A null response or an
     * HTTP error status produces no fragment callback. A body flag of false, or a network failure,
     * calls getProductByTypeFailed.
     */
    fun getProductByType(
        userId: Int,
        current: Int,
        size: Int,
        productType: Int
    ) {
        getProductByType.getProductByType(userId,current,size,productType)
            .enqueue(object : Callback<ResponseProductBorrowPage> {
                override fun onFailure(call: Call<ResponseProductBorrowPage>, t: Throwable?) {
                    Log.d("productbytype", t?.message ?: "没有连上服务器")
                    // Calling the fragment here, not only logging, lets it leave its waiting state
                    // when the server cannot be reached.
                    personalStoreProductFragment.getProductByTypeFailed()
                }

                override fun onResponse(
                    call: Call<ResponseProductBorrowPage>,
                    response: Response<ResponseProductBorrowPage>?
                ) {
                    if (response == null) {
                        Log.d("productbytype", "服务器没有成功返回数据")
                    } else {
                        // Checking the body for null before the !! below means an empty successful
                        // response is skipped instead of being read.
                        if (response.isSuccessful && response.body() != null) {
                            val productByType: ResponseProductBorrowPage =
                                response.body()!!
                            if (productByType.success) {
                                //有数据
                                val list = productByType.page.list
                                //业务代码
                                personalStoreProductFragment.getProductByTypeSuccess(list)
                            }else{
                                //业务代码
                                personalStoreProductFragment.getProductByTypeFailed()
                            }
                        }
                    }
                }
            })
    }

    //获取按需赊借产品的列表
    fun getBorrowProductInfo(userId:Int,current:Int,
                             size:Int,institutionId:Int,verify:Int,status:Int,search:String,orderBy:String,asc:String ){
        // asc is a String here and is passed through unchanged along with orderBy and search. On
        // success the list is logged and then sent to onGetBorrowProductSuccess. A false flag
        // calls onGetBorrowProductFailed.
        productBorrowPageService.getProductBorrowPageInfo(userId,current,
            size,institutionId,verify,status,search,orderBy,asc)
            .enqueue(object : Callback<ResponseProductBorrowPage>{
                override fun onFailure(call: Call<ResponseProductBorrowPage>?, t: Throwable?) {
                    Log.e("服务器失败原因",t!!.message)
                    Log.e("BorrowProductList","没有连上服务器")
                }

                override fun onResponse(call: Call<ResponseProductBorrowPage>?, response: Response<ResponseProductBorrowPage>?) {
                    if (response == null) {
                        Log.e("BorrowProductList","服务器没有成功返回数据")
                    }else{
                        if(response.isSuccessful){
                            val productBorrowPage: ResponseProductBorrowPage = response.body()!!
                            if(productBorrowPage.success==true){
                                //有数据
                                val list = productBorrowPage.page.list
                                //业务代码
                                Log.e("NewsList","数据处理成功"+list)
                                personalStoreProductFragment.onGetBorrowProductSuccess(list)
                            }else{
                                //服务器处理失败
                                personalStoreProductFragment.onGetBorrowProductFailed()
                            }
                        }else{
                            // An HTTP error status only logs here and never reaches the fragment,
                            // unlike a false success flag.
                            Log.e("news","服务器代码出现错误")
                        }
                    }
                }
            })


    }




}
