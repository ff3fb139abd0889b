/*
 * Holds one page of UserVerifyPageList items plus counts, next and previous page numbers, and
 * flags for whether those pages exist.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserVerifyPage (
        val count: Int,
        val current: Int,
        val hasNext: Boolean,
        val hasPrev: Boolean,
        val list: List<UserVerifyPageList>,
        val map: Map,
        val next: Int,
        val previous: Int,
        val size: Int,
        val total: Int
)
