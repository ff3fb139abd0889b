// Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview), which no
// reachable registry serves; written from the app's callers. Told the picked index of each column.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
