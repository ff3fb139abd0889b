/*
 * A code/name entry for a picker, which shows the name.
 */
package mall.kotlin.com.bglstore.model.beans

import com.contrarywind.interfaces.IPickerViewData

data class AddressInfoPO(val code:String, val name:String):IPickerViewData{
    override fun getPickerViewText(): String {
        return name
    }
}
