/*
 * An area with its code, isUsed value and nested next-level entries.
 */
package mall.kotlin.com.bglstore.model.net.response

import java.util.ArrayList

data class UserJobArea(
    val area: String,
    val areaCode: Int,
    val id: Int,
    val isUsed: Int,
    val nextLevel: ArrayList<NextLevel>
)
