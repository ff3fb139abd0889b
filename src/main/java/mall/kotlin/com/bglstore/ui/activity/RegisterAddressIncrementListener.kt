/*
 * Each click raises the shared IntRef's element by one and writes it to the EditText, with no
 * upper bound, e.g. 0 becomes "1".
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

                class RegisterAddressIncrementListener(private val numEdt: EditText, private val num: Ref.IntRef) : View.OnClickListener {

                    override fun onClick(view: View?) {
                        numEdt.setText((++num.element).toString())
                    }
                }
