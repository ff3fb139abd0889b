/*
 * Base screen where onCreate sets the layout from getLayoutId, then calls initListener before
 * initData, so both hooks run after the views exist.
 */
package mall.kotlin.com.bglstore.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Toast

import org.jetbrains.anko.AnkoLogger

abstract class BaseActivity: AppCompatActivity(), AnkoLogger {
    abstract fun getLayoutId(): Int

    protected open fun initListener() {}

    protected open fun initData() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initListener()
        initData()

    }

    protected fun myToast(msg : String) {
        // The toast is posted to the UI thread, so callers on background threads can use this
        // method.
        runOnUiThread(Runnable {
            val toast = Toast.makeText(this@BaseActivity, msg, Toast.LENGTH_SHORT)
            toast.show()
        })
    }
}
