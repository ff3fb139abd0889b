/*
 * Holds a reply's code, success flag, message and PortraitValue payload.
 */
package mall.kotlin.com.bglstore.model.net.service

import mall.kotlin.com.bglstore.model.net.response.PortraitValue

data class ResponseUserAvatar(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: PortraitValue
)
