// Stand-in for the Anko library (org.jetbrains.anko), which no reachable registry serves:
// only the members this app calls, written from its callers.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

/** A marker for classes that log; the app only implements it. */
interface AnkoLogger

/** Finds a child view by id, cast to the asked type. */
inline fun <reified T : View> View.find(id: Int): T = findViewById(id) as T

inline fun <reified T : View> Activity.find(id: Int): T = findViewById(id) as T

/** Starts the activity T, with each pair put as an extra. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        when (value) {
            null -> intent.putExtra(key, null as java.io.Serializable?)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is android.os.Parcelable -> intent.putExtra(key, value)
            is java.io.Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has a type that cannot be put: ${value.javaClass}")
        }
    }
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/** The text colour; only set by the app. */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
