/*
 * Holds one row of that page's list: ids, trade number, open id, current and original amounts,
 * signing fields, status codes and creation time.
 */
package mall.kotlin.com.bglstore.model.net.response

data class JobWithdrawOrderDetailPageList(
    val id: Int,
    val withdraw_job_order_id: Int,
    val partner_trade_no: String,
    val open_id: String,
    val num: Double,
    val nounce_str: String,
    val sign: String,
    val spbill_create_ip: String,
    val type: Int,
    val verify: Int,
    val create_time: Long,
    val original_num: Double
)
