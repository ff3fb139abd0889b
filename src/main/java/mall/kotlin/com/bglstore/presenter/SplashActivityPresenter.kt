/*
 * Asks the server for the latest APK version while the SplashActivity shows its loading dialog. It
 * then hands the version value and url to getLatestApkVersionSuccess, or reports
 * getLatestApkVersionFailed. The presenter reaches into the activity's mLoadingDialog directly, so
 * that dialog must already exist when getLatestApkVersion is called.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseLatestApkVersion
import mall.kotlin.com.bglstore.ui.activity.SplashActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashActivityPresenter : BasePresenter {
    val splashActivity:SplashActivity
    constructor(splashActivity: SplashActivity) : super(){
        this.splashActivity=splashActivity
    }
    fun getLatestApkVersion(){
         getLatestApkVersion.getLatestApkVersion().enqueue(object : Callback<ResponseLatestApkVersion> {
             override fun onFailure(call: Call<ResponseLatestApkVersion>?, t: Throwable?) {
                 // On a transport failure the dialog is closed, but no activity callback runs.
                 splashActivity.mLoadingDialog.dismiss()
                 Log.d("aibeauty", t?.message ?: "没有连上服务器")
             }

             override fun onResponse(call: Call<ResponseLatestApkVersion>?, response: Response<ResponseLatestApkVersion>?) {
                 if (response==null){
                     splashActivity.mLoadingDialog.dismiss()
                     Log.d("aibeauty", "服务器没有返回数据")
                     splashActivity.getLatestApkVersionFailed()
                 }else if (response.isSuccessful){
                     val body=response.body()!!
                     if (body.success){
                         // The dialog is dismissed before the success callback, so that callback
                         // runs with the dialog already closed.
                         splashActivity.mLoadingDialog.dismiss()
                         // body.value and body.url are passed on as they are, with no null check
                         // here.
                         val x=body.value
                         val y=body.url
                         splashActivity.getLatestApkVersionSuccess(x,y)
                         Log.d("aidata",x.toString())
                     }else{
                         splashActivity.getLatestApkVersionFailed()
                     }
                 }else{
                     splashActivity.mLoadingDialog.dismiss()
                     splashActivity.getLatestApkVersionFailed()
                 }
             }

         })


    }


}
