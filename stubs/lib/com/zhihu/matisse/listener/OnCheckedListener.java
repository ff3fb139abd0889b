// Stand-in for Matisse's OnCheckedListener (com.zhihu.matisse), which no reachable registry
// serves; written from the app's callers. Told whether the picked items are sent as originals.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
