/*
 * An empty fragment that adds nothing to the basic Fragment behaviour.
 */
package mall.kotlin.com.bglstore.ui.fragment

import android.support.v4.app.Fragment

class PersonalStoreFocusFragment : Fragment()
