/*
 * When clicked, parses the EditText's text and rebinds btn_add and btn_sub under rootView to a new
 * counter starting there. Plus raises it, minus lowers it to no less than zero, and both write it
 * back to the field.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import mall.kotlin.com.bglstore.R

            class RegisterAddressAddSubListener(private val numEdt: EditText, private val rootView: View) : View.OnClickListener {

                override fun onClick(view: View?) {
                    // toInt throws NumberFormatException on empty or non-numeric text, so the
                    // buttons are rebound only when the field holds a whole number.
                    var num2 = numEdt.text.toString().toInt()
                    rootView.findViewById<Button>(R.id.btn_add).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            numEdt.setText((++num2).toString())
                        }
                    })
                    rootView.findViewById<Button>(R.id.btn_sub).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // A count of 0 stays 0 and the field is left as it is.
                            if (num2 > 0) {
                                num2--
                                numEdt.setText(num2.toString())
                            }
                        }
                    })
                }
            }
