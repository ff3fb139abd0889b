package mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys

import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

/**
 * 用于把json字符串解析为JsonElement的TypeToken
 */
class JsonElementTypeToken :TypeToken<JsonElement>() {
}
