// Stand-in for badgeview's QBadgeView (q.rorbin.badgeview), which no reachable registry serves;
// written from the app's callers. Drawn in the overlay of the target's parent, over the target,
// as a filled circle with the number at the target's top-right corner. Its content description is
// the number it shows.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stays on the target through a layout-change listener that relays the badge to the target's
 * bounds; a target with no ViewGroup parent shows nothing. Counts above 99 read "99+".
 * setBadgeNumber(0) and hide both clear the number. An animated hide fades out over 200 ms before
 * going GONE, and a later nonzero setBadgeNumber cancels that fade.
 */
public class QBadgeView extends View implements Badge {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final View.OnLayoutChangeListener follow = (v, l, t, r, b, ol, ot, or, ob) -> place();
    private View target;
    private ViewGroup host;
    private int number;

    public QBadgeView(Context context) {
        super(context);
        background.setColor(0xFFE84E40);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
        setVisibility(GONE);
    }

    @Override
    public Badge bindTarget(View target) {
        if (target == this.target) return this;
        if (this.target != null) {
            this.target.removeOnLayoutChangeListener(follow);
            if (host != null) host.getOverlay().remove(this);
        }
        this.target = target;
        host = target != null && target.getParent() instanceof ViewGroup ? (ViewGroup) target.getParent() : null;
        if (host != null) {
            host.getOverlay().add(this);
            target.addOnLayoutChangeListener(follow);
            place();
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        if (number == 0) {
            hide(false);
            return this;
        }
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
        setContentDescription(label());
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        number = 0;
        setContentDescription(null);
        if (animate && getVisibility() == VISIBLE) {
            animate().alpha(0f).setDuration(200).withEndAction(() -> setVisibility(GONE));
        } else {
            setVisibility(GONE);
        }
    }

    private String label() {
        return number > 99 ? "99+" : String.valueOf(number);
    }

    /** Lays the badge over the target, in the target's parent's coordinates. */
    private void place() {
        if (target == null) return;
        layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) return;
        String label = label();
        float height = text.getTextSize() * 1.6f;
        float width = Math.max(height, text.measureText(label) + height / 2);
        float right = getWidth(), top = 0;
        canvas.drawRoundRect(right - width, top, right, top + height, height / 2, height / 2, background);
        Paint.FontMetrics metrics = text.getFontMetrics();
        float baseline = top + height / 2 - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(label, right - width / 2, baseline, text);
    }
}
