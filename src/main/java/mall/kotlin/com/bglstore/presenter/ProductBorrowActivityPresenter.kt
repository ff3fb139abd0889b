/*
 * Runs the network lookups behind a borrow-product detail screen. Each public method starts one
 * asynchronous Retrofit call through a service object that this class does not declare. It then
 * reports the outcome to the BorrowProductDetailActivity passed into the constructor. Every
 * callback follows the same ladder: a transport failure or a null response is only logged, a
 * non-2xx status is ignored or logged, and a 2xx body is read with !!, so a missing body throws
 * inside the callback. From there, the body's success flag or its list contents pick the activity
 * hook. The methods share no state besides the activity reference, so callers may start them in
 * any order, and replies can arrive in any order.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.CreditPageList
import mall.kotlin.com.bglstore.model.net.response.ResponseCreditGiftListInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.model.net.response.ResponseOwnerStoreGrade
import mall.kotlin.com.bglstore.model.net.response.ResponseProductBorrowPage
import mall.kotlin.com.bglstore.model.net.response.ResponseProductCreditUserNum
import mall.kotlin.com.bglstore.model.net.response.ResponseUserVerifyPageList
import mall.kotlin.com.bglstore.model.net.response.StoreGradeValue
import mall.kotlin.com.bglstore.model.net.response.UserVerifyPageList
import mall.kotlin.com.bglstore.ui.activity.BorrowProductDetailActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is kept for the presenter's whole life and called from every response handler.
 * Retrofit's default Android executor runs these callbacks on the main thread, which is what lets
 * them touch the activity's views directly.
 */
class ProductBorrowActivityPresenter(val borrowProductDetailActivity: BorrowProductDetailActivity) : BasePresenter(){

    /**
     * Fetches one page of verification records for userId, with current and size choosing the page
     * and orderBy and asc passed through as strings. This method never reads a success flag: a
     * non-empty page.list goes to onGetUserVerifyPageSuccess, and an empty one goes to
     * onGetUserVerifyPageFailed.
     */
    fun getUserVerifyPageListInfo(userId:Int,current:Int,size:Int,orderBy:String,asc:String){
        getUserVerifyPageListService.getUserVerifyPageListOwn(userId,current,size,orderBy,asc).enqueue(object :Callback<ResponseUserVerifyPageList>{

            override fun onFailure(call: Call<ResponseUserVerifyPageList>?, t: Throwable?) {
                Log.e("verifyPage","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUserVerifyPageList>?, response: Response<ResponseUserVerifyPageList>?) {
                if (response == null){
                    Log.e("verifyPage","服务器没有成功返回数据")
                }else{
                    if (response.isSuccessful){
                        val responseCode:ResponseUserVerifyPageList = response.body()!!
                        if (responseCode.page.list.size > 0){
                            val userVerifyPageList:List<UserVerifyPageList> = responseCode.page.list
                            borrowProductDetailActivity.onGetUserVerifyPageSuccess(userVerifyPageList)
                        }else{
                            borrowProductDetailActivity.onGetUserVerifyPageFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * Every query value is fixed here. The same service method is called by
     * ProductBorrowFragmentPresenter with the parameters userId, current, size, institutionId,
     * verify, status, search, orderBy and asc in that order. By that order, this call asks for
     * userId 3, current 1, size 15, institutionId 0, verify 1, status 1, an empty search, sorted
     * by p.create_time with asc "true".
     */
    fun getExperienceProductInfo(){
        productBorrowPageService.getProductBorrowPageInfo(3,1,15,0,1,1,"","p.create_time","true").enqueue(object : Callback<ResponseProductBorrowPage>{
            override fun onFailure(call: Call<ResponseProductBorrowPage>?, t: Throwable?) {
                Log.e("news","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseProductBorrowPage>?, response: Response<ResponseProductBorrowPage>?) {
                if(response == null){
                    Log.e("news","服务器没有成功返回数据")
                }else{
                    if (response.isSuccessful){
                        val responseCode:ResponseProductBorrowPage = response.body()!!
                        // A false success flag or an empty list goes to
                        // onGoodProductExperienceFailed, and an HTTP error is only logged.
                        if (responseCode.success){
                            val productExperienceList = responseCode.page.list
                            Log.e("NewsList","数据处理成功"+productExperienceList)
                            if(productExperienceList.isNotEmpty()){
                                borrowProductDetailActivity.onGoodProductExperienceSuccess(productExperienceList)
                            }else{
                                borrowProductDetailActivity.onGoodProductExperienceFailed()
                            }
                        }else{
                            borrowProductDetailActivity.onGoodProductExperienceFailed()
                        }
                    }else{
                        Log.e("news","服务器代码出现错误")
                    }
                }
            }
        })
    }

    /**
     * Asks for the store grade of userId. Only a true success flag produces a callback, handing
     * responseCode.value to onGetStoreGradeSuccess. A false flag or an HTTP error produces no
     * callback and no log, so the activity cannot rely on hearing back.
     */
    fun getUserStoreGrade(userId:Int){
        getUserGradeService.getUserGradeInfo(userId).enqueue(object :Callback<ResponseOwnerStoreGrade>{
            override fun onFailure(call: Call<ResponseOwnerStoreGrade>?, t: Throwable?) {
                Log.e("storeGrade","没有成功连上服务器")
            }

            override fun onResponse(call: Call<ResponseOwnerStoreGrade>?, response: Response<ResponseOwnerStoreGrade>?) {
                if (response == null){
                    Log.e("storeGrade","服务器没有成功返回数据")
                }else{
                    if(response.isSuccessful){
                        val responseCode:ResponseOwnerStoreGrade = response.body()!!
                        if (responseCode.success){
                            val storeGradeVale:StoreGradeValue = responseCode.value
                            borrowProductDetailActivity.onGetStoreGradeSuccess(storeGradeVale)
                        }
                    }
                }
            }
        })
    }

    /**
     * Loads one page of credit gifts for productId, with current and size for paging; asc is a
     * Boolean here, unlike the string used by the other list calls. A false flag calls
     * onCreditDialogListFailed, but a true flag with an empty list calls neither hook.
     */
    fun getCreditGiftListInfo(current:Int,size:Int,orderBy:String,asc:Boolean,productId:Int){
        creditGiftListService.getCreditGiftListInfo(current,size,orderBy,asc,productId).enqueue(object :Callback<ResponseCreditGiftListInfo>{
            override fun onFailure(call: Call<ResponseCreditGiftListInfo>?, t: Throwable?) {
                Log.e("creditDialog","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseCreditGiftListInfo>?, response: Response<ResponseCreditGiftListInfo>?) {
                if (response == null){
                    Log.e("creditDialog","服务器没有成功返回数据")
                }else{
                    if (response.isSuccessful){
                        val responseCode:ResponseCreditGiftListInfo = response.body()!!
                        if (responseCode.success){
                            val creditPageList:List<CreditPageList> = responseCode.page.list
                            if (creditPageList.isNotEmpty()){
                                borrowProductDetailActivity.onCreditDialogListSuccess(creditPageList)
                            }
                        }else{
                            borrowProductDetailActivity.onCreditDialogListFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * Looks up the credit count for usrId on productId within store. A true flag hands the Int
     * value to onCreditNumSuccess, and a false one calls onCreditNumFailed. Transport and HTTP
     * errors never reach the activity.
     */
    fun getCreditNumInfo(usrId:Int,productId: Int,store:Int){
        getProductCreditUserCreditNumService.getProductCreditUserCreditNumInfo(usrId,productId,store).enqueue(object :Callback<ResponseProductCreditUserNum>{
            override fun onFailure(call: Call<ResponseProductCreditUserNum>?, t: Throwable?) {
                Log.e("creditNum","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseProductCreditUserNum>?, response: Response<ResponseProductCreditUserNum>?) {
                if (response == null){
                    Log.e("creditNum","服务器没有成功返回数据")
                }else{
                    if(response.isSuccessful){
                        val responseCode:ResponseProductCreditUserNum = response.body()!!
                        if (responseCode.success){
                            val creditValue:Int = responseCode.value
                            borrowProductDetailActivity.onCreditNumSuccess(creditValue)
                        }else{
                            borrowProductDetailActivity.onCreditNumFailed()
                        }
                    }
                }
            }

        })
    }

    /**
     * Sends userId and then userIdToo to the open-store service, parses the 2xx body and reads its
     * success flag.
     */
    fun getIsOpenStoreInfo(userId: Int,userIdToo: Int){
        isOpenStoreService.getIsOpenStore(userId,userIdToo).enqueue(object :Callback<ResponseIsOpenStore>{
            override fun onFailure(call: Call<ResponseIsOpenStore>?, t: Throwable?) {
                Log.e("isOpenStore","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseIsOpenStore>?, response: Response<ResponseIsOpenStore>?) {
                if (response == null){
                    Log.e("isOpenStore","服务器没有成功返回数据")
                }else{
                    if (response.isSuccessful){
                        val responseCode:ResponseIsOpenStore = response.body()!!
                        if (responseCode.success){
                        }
                    }
                }
            }

        })
    }

}
