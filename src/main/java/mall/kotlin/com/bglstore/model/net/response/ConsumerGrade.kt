/*
 * Immutable pair of an Int grade and an Int score, compared by value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ConsumerGrade(
    val grade: Int,
    val score: Int
)
