package mall.kotlin.com.bglstore.model.beans

/**
 * Function:获取省市区数据实体类
 */
data class PCACodePO(val code:String,val name:String, val children:List<CCodePO>)
