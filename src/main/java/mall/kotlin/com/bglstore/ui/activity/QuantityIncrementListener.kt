/*
 * On click, adds one to the IntRef's element and shows the result in the EditText, so 3 becomes
 * "4"; no upper limit applies.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

                class QuantityIncrementListener(private val numEdt: EditText, private val num: Ref.IntRef) : View.OnClickListener {

                    override fun onClick(view: View?) {
                        numEdt.setText((++num.element).toString())
                    }
                }
