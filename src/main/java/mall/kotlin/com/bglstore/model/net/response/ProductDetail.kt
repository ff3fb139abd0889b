/*
 * Immutable product detail record: id, createTime, type and the three file lists must be given,
 * while name, description and institution default to null.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ProductDetail(val id: Int,
                         val name: String? = null,
                         val description: String? = null,
                         val createTime: Long,
                         val type: Int,
                         val institution: Institution? = null,
                         val files: List<File>,
                         val infofiles: List<Infofile>,
                         val listfiles: List<Listfiles>)
