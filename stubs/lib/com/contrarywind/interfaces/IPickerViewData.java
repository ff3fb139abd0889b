// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind.interfaces), which no
// reachable registry serves; written from the app's callers. An item that says its own picker text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
