package mall.kotlin.com.bglstore.model.net.response

/**
 * ClassName:      PurchaseHistorePageList
 */
data class PurchaseHistorePageList(val id: Int, val storeId: Int, val create_time: Long, val product: Int, val status: Int, val verify: Int, val num: Int, val creditGiftNum: Int, val productDetail: ProductDetail, val storeDetail: StoreDetail)
