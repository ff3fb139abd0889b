/*
 * Reply model carrying a status code, success flag and list of ModulePackageProductList entries.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseModulePackageProduct(
    val code: Int,
    val list: List<ModulePackageProductList>,
    val success: Boolean
)
