/*
 * Holds a credit product's name, description, institution and file list, with creation and
 * deletion fields.
 */
package mall.kotlin.com.bglstore.model.net.response

data class CreditProduct(

	val createTime: Long,
	val deleted: Boolean,
	val description: String,
	val files: List<CreditFile>,
	val id: Int,
	val institution: Institution,
	val name: String
)
