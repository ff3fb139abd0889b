package mall.kotlin.com.bglstore.views

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import mall.kotlin.com.bglstore.widget.LoadingDialog

/**
 * Base of the app's screens: sets the layout of getContentViewId, makes the context and the
 * loading dialog that subclasses and their presenters use, then runs initViews, initDatas and
 * initEvents in that order, all before onCreate returns to the subclass.
 */
abstract class BaseActivity : AppCompatActivity() {

    lateinit var mContext: Context
    lateinit var mLoadingDialog: LoadingDialog

    abstract fun getContentViewId(): Int

    abstract fun initViews()

    abstract fun initDatas()

    abstract fun initEvents()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        mLoadingDialog = LoadingDialog(this)
        setContentView(getContentViewId())
        initViews()
        initDatas()
        initEvents()
    }

    /** Dark status bar text and icons, for light screens. */
    fun setStatusTextDark() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /** Light status bar text and icons, for dark screens. */
    fun setStatusTextLight() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }
}
