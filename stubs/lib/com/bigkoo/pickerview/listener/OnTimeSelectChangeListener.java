// Stand-in for Android-PickerView's OnTimeSelectChangeListener (com.bigkoo.pickerview), which no
// reachable registry serves; written from the app's callers. Told the date each time a field moves.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
