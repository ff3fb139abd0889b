/*
 * Subclasses Gson's TypeToken so the generic JsonElement type is kept at runtime.
 */
package mall.kotlin.com.bglstore.ui.adapter

import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class JsonElementTypeToken: TypeToken<JsonElement>()
