/*
 * Holds a status code, success flag, a UserJobArea list and a UserJobPosition list.
 */
package mall.kotlin.com.bglstore.model.net.response

import java.util.ArrayList

data class ResponseAllAreaList(
    val area: ArrayList<UserJobArea>,
    val code: Int,
    val success: Boolean,
    val value: ArrayList<UserJobPosition>
)
