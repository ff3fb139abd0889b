/*
 * When clicked, reads the number in the EditText and rebinds the btn_add and btn_sub buttons under
 * rootView to a new counter starting at that value. Plus raises the counter and minus lowers it
 * but not below zero, and each writes the result back to the field.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import mall.kotlin.com.bglstore.R

            class QuantityAddSubListener(private val numEdt: EditText, private val rootView: View) : View.OnClickListener {

                override fun onClick(view: View?) {
                    // Seeded from the field's current text. Nothing is rebound if it is empty or
                    // not numeric.
                    var num2 = numEdt.text.toString().toIntOrNull() ?: return
                    rootView.findViewById<Button>(R.id.btn_add).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            numEdt.setText((++num2).toString())
                        }
                    })
                    rootView.findViewById<Button>(R.id.btn_sub).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // The zero floor means minus on "0" leaves the field unchanged.
                            if (num2 > 0) {
                                num2--
                                numEdt.setText(num2.toString())
                            }
                        }
                    })
                }
            }
