/*
 * Holds one page of a paged trade result: counters, position and next/previous flags, plus the
 * NewTradeMaxPageList entries.
 */
package mall.kotlin.com.bglstore.model.net.response

/**
 * No logic; equals, hashCode and copy are generated from all ten constructor properties.
 */
data class NewTradeMaxPage(val count: Int,
                                         val current: Int,
                                         val hasNext: Boolean,
                                         val hasPrev: Boolean,
                                         val list: MutableList<NewTradeMaxPageList>,
                                         val map: Map,
                                         val next: Int,
                                         val previous: Int,
                                         val size: Int,
                                         val total: Int)
