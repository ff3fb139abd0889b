/*
 * Sends a face photo upload and a face-user lookup through Retrofit and reports each outcome to
 * the AIBeautyFragment passed in. Both methods enqueue their call, so they return at once and the
 * fragment hears back later from onResponse. Only a 2xx reply whose body has success set reaches a
 * success method, and a 2xx reply with a missing body or success false reaches the matching failed
 * method. A null response, a non-2xx status or a transport failure only writes a log line.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseUploadFacePic
import mall.kotlin.com.bglstore.model.net.response.ResponseUserInfoForFace
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.AIBeautyFragment

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AIBeautyFragmentPresenter(val aiBeautyFragment: AIBeautyFragment) : BasePresenter() {
    /**
     * 上传人脸照片
     *
     * @param userId
     * @param part
     */
    fun uploadFacePic(userId: RequestBody, lightType: RequestBody, part: MultipartBody.Part) {
        uploadFacePic.uploadFacePic(userId, lightType,part)
                .enqueue(object : Callback<ResponseUploadFacePic> {
                    override fun onResponse(call: Call<ResponseUploadFacePic>?, response: Response<ResponseUploadFacePic>?) {
                        // Dismissed first so the dialog closes on every reply, including the ones
                        // that end in a log line only.
                        aiBeautyFragment.mLoadingDialog.dismiss()
                        if (response == null) {
                            Log.d("aibeauty", "服务器没有返回数据")
                        } else if (response.isSuccessful) {
                            val pic = response.body()
                            if (pic != null && pic.success) {
                                aiBeautyFragment.uploadFacePicSuccess()
                            } else {
                                aiBeautyFragment.uploadFacePicFailed()
                            }
                        }
                    }

                    // A transport failure closes the dialog and logs the throwable's message, or a
                    // fixed text when there is none, without calling the fragment.
                    override fun onFailure(call: Call<ResponseUploadFacePic>?, t: Throwable?) {
                        aiBeautyFragment.mLoadingDialog.dismiss()
                        Log.d("aibeauty", t?.message ?: "没有连上服务器")
                    }
                })
    }

    /**
     * Unlike the upload, this lookup never shows or hides mLoadingDialog.
     */
    fun registerFaceUser(phone: String, age: Int, gender: Int){
        checkOneUser.checkOneUser(phone, age, gender)
                .enqueue(object : Callback<ResponseUserInfoForFace>{
                    override fun onResponse(call: Call<ResponseUserInfoForFace>?, response: Response<ResponseUserInfoForFace>?) {
                        if(response == null){
                            Log.d("aibeauty", "服务器没有返回数据")
                        }else{
                            if(response.isSuccessful){
                                val face = response.body()
                                if(face != null && face.success){
                                    val value = face.value
                                    // Hands the fragment the value field of the body; the log line
                                    // after it records the same value.
                                    aiBeautyFragment.getUserInfoForFaceSuccess(value)
                                    Log.d("aidata", value.toString())
                                }else{
                                    aiBeautyFragment.getUserInfoForFaceFailed()
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<ResponseUserInfoForFace>?, t: Throwable?) {
                        Log.d("aibeauty", t?.message ?: "没有连上服务器")
                    }
                })
    }

}
