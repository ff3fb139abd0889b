package mall.kotlin.com.bglstore.model.net.response

/**
 * A store owner's grade and the most products the store may borrow.
 */
data class StoreGradeValue(
    val max_num: Int,
    val userGradeVo: UserGradeVo
)
