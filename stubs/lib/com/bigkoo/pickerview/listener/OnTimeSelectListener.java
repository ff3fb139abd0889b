// Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview), which no
// reachable registry serves; written from the app's callers. Told the picked date on confirm, with
// the view the picker was shown for.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
