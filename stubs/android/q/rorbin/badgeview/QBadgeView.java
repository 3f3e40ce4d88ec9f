package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for BadgeView's QBadgeView (BadgeView is not served by any registry): a small red
 * rounded label with the number, drawn in the overlay of the target view's parent at the
 * target's top-right corner, and moved along when the target is laid out again. A number of 0
 * hides it.
 */
public class QBadgeView extends TextView implements Badge {

    private View target;
    private ViewGroup host;
    private float offsetX;
    private float offsetY;

    private final View.OnLayoutChangeListener follow = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            place();
        }
    };

    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int padH = dp(5);
        int padV = dp(1);
        setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0xE8, 0x3B, 0x3B));
        background.setCornerRadius(dp(10));
        setBackground(background);
        setMinWidth(dp(18));
        setVisibility(GONE);
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        setText(badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber));
        // Negative numbers also hide the badge here, whereas BadgeView shows a dot without a
        // number for them.
        setVisibility(badgeNumber > 0 ? VISIBLE : GONE);
        place();
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == target) {
            return this;
        }
        if (target != null) {
            target.removeOnLayoutChangeListener(follow);
        }
        if (host != null) {
            host.getOverlay().remove(this);
            host = null;
        }
        target = targetView;
        if (target != null) {
            target.addOnLayoutChangeListener(follow);
            if (target.getParent() instanceof ViewGroup) {
                host = (ViewGroup) target.getParent();
                // The target stays where it is and the badge sits in the parent's overlay, whereas
                // BadgeView moves the target into a new container that takes its place in the
                // parent.
                host.getOverlay().add(this);
            }
        }
        place();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1f;
        this.offsetX = offsetX * scale;
        this.offsetY = offsetY * scale;
        place();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        place();
        return this;
    }

    /** Lays the badge out at the target's top-right corner, in the host's coordinates. */
    private void place() {
        if (target == null || host == null) {
            return;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int right = Math.round(target.getRight() - offsetX);
        int top = Math.round(target.getTop() + offsetY);
        layout(right - width, top, right, top + height);
        host.invalidate();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
