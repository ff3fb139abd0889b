/*
 * Keeps app-wide values in a companion object; PIC_PATH is built once at companion initialisation
 * from the external storage root and both folder names.
 */
package mall.kotlin.com.bglstore.constants

import android.os.Environment

import java.io.File

class Constants{
    companion object {
        var testName="ZhangSan"
            private set
        var APP_FOLDER_NAME = "BGL"
            private set
        var IMAGE_FOLDER_NAME = "image"//注意文件夹命名不能随便加符号
            private set
        val PIC_PATH = Environment.getExternalStorageDirectory().absolutePath + File.separator + APP_FOLDER_NAME + File.separator + IMAGE_FOLDER_NAME
    }
}
