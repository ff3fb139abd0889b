// Stand-in for Matisse's OnSelectedListener (com.zhihu.matisse), which no reachable registry
// serves; written from the app's callers. Told the picked items once the picker hands them back.
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
