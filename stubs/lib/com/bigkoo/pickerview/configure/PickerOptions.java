// Stand-in for Android-PickerView's picker settings (com.bigkoo.pickerview), which no reachable
// registry serves; written from the app's callers. What a builder hands to the picker it builds.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    /** Year, month, day, hours, minutes, seconds: whether each shows. */
    public boolean[] type = {true, true, true, true, true, true};
    public boolean isDialog;
    public String titleText = "";
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    /** In sp. */
    public int contentTextSize = 18;
    public int accentColor = Color.rgb(0x05, 0x7d, 0xff);

    public PickerOptions(Context context) {
        this.context = context;
    }
}
