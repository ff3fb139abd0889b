/*
 * Lowers the count in a Ref.IntRef by one on each click, never below zero, and shows it in the
 * EditText; any listener holding the same IntRef sees the new value.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

                class QuantityDecrementListener(private val num: Ref.IntRef, private val numEdt: EditText) : View.OnClickListener {

                    override fun onClick(view: View?) {
                        if (num.element > 0) {
                            num.element--
                            numEdt.setText(num.element.toString())
                        }
                    }
                }
