/*
 * Holds one skin report entry from a network response: its score, predicted age, photo references
 * and the user it belongs to.
 */
package mall.kotlin.com.bglstore.model.net.response

data class SkinReportList(
    val algorithmId: Int,
    /**
     * 创建时间
     */
    val createTime: Long,
    val equipmentId: Int,
    val id: Int,
    val institutionId: Int,
    val photo: Photo,
    val photoThumb: PhotoThumb,
    val predictAge: Int,
    val score: Double,
    val type: String,
    val user: UserForFace
)
