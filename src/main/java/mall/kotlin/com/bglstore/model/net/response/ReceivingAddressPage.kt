package mall.kotlin.com.bglstore.model.net.response

import mall.kotlin.com.bglstore.model.net.response.Map

/**
 * ClassName:      ReceivingAddressPage
 */
data class ReceivingAddressPage(val current: Int, val previous: Int, val next: Int, val total: Int, val count: Int, val size: Int, val hasPrev: Boolean, val hasNext: Boolean, val orderBy: Any, val order: Any, val list: MutableList<ReceivingAddressPageList>, val map: Map)
