// Stand-in for Matisse's selection settings (com.zhihu.matisse), which no reachable registry
// serves; written from the app's callers. The options of the picker last started, which also
// govern how its result is read back.
package com.zhihu.matisse.internal.entity;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.Set;

public final class SelectionSpec {
    private static SelectionSpec current = new SelectionSpec();

    public Context appContext;
    public Set<MimeType> mimeTypes;
    public boolean mediaTypeExclusive;
    public boolean countable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int maxSelectable = 1;
    public int orientation;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine;
    public OnSelectedListener onSelectedListener;
    public boolean originalable;
    public int originalMaxSize = Integer.MAX_VALUE;
    public boolean autoHideToolbar;
    public OnCheckedListener onCheckedListener;

    public static SelectionSpec getInstance() {
        return current;
    }

    /** Starts a new set of options, keeping the application context. */
    public static SelectionSpec getCleanInstance() {
        SelectionSpec spec = new SelectionSpec();
        spec.appContext = current.appContext;
        current = spec;
        return spec;
    }
}
