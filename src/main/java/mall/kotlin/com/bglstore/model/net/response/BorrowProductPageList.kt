/*
 * One borrow entry within a page: its product, store, status, counts, verify value and creation
 * time.
 */
package mall.kotlin.com.bglstore.model.net.response

data class BorrowProductPageList(
    val createTime: Long,
    val creditGiftNum: Int,
    val id: Int,
    val num: Int,
    val product: Product,
    val status: Int,
    val store: Store,
    val verify: String
)
