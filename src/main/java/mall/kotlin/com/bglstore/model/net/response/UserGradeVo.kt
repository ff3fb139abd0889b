/*
 * Pairs a user's integer grade with an integer score.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserGradeVo(
        val grade: Int,
        val score: Int
)
