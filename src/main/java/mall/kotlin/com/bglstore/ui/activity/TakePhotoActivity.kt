/*
 * Opens the system camera when the button is tapped and shows the captured picture in iv_camera.
 * The tap starts the camera only if some activity can handle ACTION_IMAGE_CAPTURE. The picture
 * arrives in onActivityResult as a Bitmap under the "data" extra and is shown there.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.views.BaseActivity

class TakePhotoActivity : BaseActivity() {

    val CAMERA_REQUEST_CODE = 0

    override fun getContentViewId(): Int {
        return R.layout.activity_take_photo
    }

    override fun initDatas() {
    }

    override fun initEvents() {
    }

    override fun initViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        findViewById<Button>(R.id.btn_to_open_camera).setOnClickListener {
            val camera_intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Without a matching camera app, startActivityForResult would throw
            // ActivityNotFoundException, so in that case the tap does nothing.
            if (camera_intent.resolveActivity(packageManager) != null) {
                startActivityForResult(camera_intent, CAMERA_REQUEST_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CAMERA_REQUEST_CODE) {
            // A cancelled capture or a null intent changes nothing and shows no message.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // With no EXTRA_OUTPUT on the request, the camera returns only a small
                    // thumbnail, not the full-size image.
                    findViewById<ImageView>(R.id.iv_camera).setImageBitmap(data.extras.get("data") as Bitmap)
                }
            }
        } else {
            // Any result whose request code isn't CAMERA_REQUEST_CODE produces this toast.
            val tempToast = Toast.makeText(this, "unRecognized request code", Toast.LENGTH_SHORT)
            tempToast.show()
        }
    }

}
