/*
 * Decides whether the device shows an on-screen navigation bar. It starts from the platform's
 * config_showNavigationBar resource, then lets the qemu.hw.mainkeys system property override it.
 */
package mall.kotlin.com.bglstore.utils

import android.content.Context

/**
 * 用于检查设备是否有底部导航栏。
 *
 */
 object checkDeviceHasNavigationBarUtils {
    /**
     * 检查设备是否有底部导航栏.
     * @param context 上下文信息
     * @return [true] 有，[false] 无.
     */
    fun checkDeviceHasNavigationBar(context: Context): Boolean {
        var hasNavigationBar = false
        var rs = context.resources
        var id = rs.getIdentifier("config_showNavigationBar", "bool", "android")
        // An id of 0 means the resource is absent, and the answer stays false.
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id)
        }
        try {
            var systemPropertiesClass = Class.forName("android.os.SystemProperties")
            var m = systemPropertiesClass.getMethod("get", String::class.java)
            // A value of 1 forces no bar and 0 forces one; any other value, or any reflection
            // failure, leaves the resource's answer.
            var navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {
        }

        return hasNavigationBar
    }

}
