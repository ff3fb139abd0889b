package mall.kotlin.com.bglstore.model.net.response

/**
 * Unlike Product, every field here is required and none may be null.
 */
data class Product2(
    val id: Int,
    val name: String,
    val description: String,
    val createTime: Long,
    val type: Int,
    val institution: Institution2,
    val files:List<File2>,
    val infofiles: List<Infofile2>,
    val listfiles: List<Listfiles2>)
