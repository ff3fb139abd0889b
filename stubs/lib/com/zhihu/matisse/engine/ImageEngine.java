// Stand-in for Matisse's ImageEngine (com.zhihu.matisse), which no reachable registry serves;
// written from the app's callers. Loads a picked image into a view.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    /** Loads uri into imageView, scaled down to fit within resizeX x resizeY pixels. */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
