package mall.kotlin.com.bglstore.model.net.response

/**
 * 产品追溯信息
 */
data class ProductChainList(

    //批号
    val batchId:Int,

    //二维码编号
    val batchNum:Int,

    //供应地址
    val location:String,

    //供应商名称
    val manufacturer:String,

    //产品生产日期
    val createTime:Long,

    //产品类型
    val productType:Int,

    //产品名称
    val productName:String,

    //区块编号
    val blockNum:Int,
)
