/*
 * Holds one named list entry with its block number and creation time.
 */
package mall.kotlin.com.bglstore.model.net.response

data class SheGouBlockTradePagePageList(
    val id: Int,
    val name: String,
    val block_num: Int,
    val create_time: Long
)
