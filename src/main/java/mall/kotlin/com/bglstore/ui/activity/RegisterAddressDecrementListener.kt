/*
 * Each click takes one from the shared IntRef unless it is already zero and writes the new count
 * to the EditText, so 1 becomes "0" and then stays there.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

                class RegisterAddressDecrementListener(private val num: Ref.IntRef, private val numEdt: EditText) : View.OnClickListener {

                    override fun onClick(view: View?) {
                        if (num.element > 0) {
                            num.element--
                            numEdt.setText(num.element.toString())
                        }
                    }
                }
