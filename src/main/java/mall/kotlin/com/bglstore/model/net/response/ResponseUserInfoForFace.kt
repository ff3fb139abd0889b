package mall.kotlin.com.bglstore.model.net.response

/**
 * 简介: 人脸识别的用户信息
 */
data class ResponseUserInfoForFace(
    val code: Int,
    val success: Boolean,
    val message: Any,
    val `value`: UserInfoForFace
)
