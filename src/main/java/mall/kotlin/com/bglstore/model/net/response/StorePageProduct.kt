/*
 * Holds a product as listed on a store page, with non-null institution and file lists, no money or
 * moduleId, and no Parcelable support.
 */
package mall.kotlin.com.bglstore.model.net.response

data class StorePageProduct(
    val id: Int,
    val name: String,
    val description: String,
    val createTime: Long,
    val type: Int,
    val institution: StorePageInstitution,
    val files:List<StorePageFile>,
    val infofiles: List<StorePageInfofile>,
    val listfiles: List<StorePageListfiles>)
