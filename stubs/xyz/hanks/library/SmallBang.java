// Replacement for the SmallBang library, which no registry here serves: a layer over the window
// that bursts a ring of coloured dots out of a view while the view pops back to full size.
package xyz.hanks.library;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * Colours, dot count and duration are fixed here. The library lets setColors and setDotNumber
 * change them, and its bang also takes a radius or a listener; this class lacks those.
 */
public class SmallBang extends View {

    private static final int DOTS = 12;
    private static final long DURATION_MS = 600;
    private static final int[] COLORS = {
            Color.parseColor("#FFC107"), Color.parseColor("#E91E63"),
            Color.parseColor("#03A9F4"), Color.parseColor("#8BC34A")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX, centerY, radius;
    /**
     * From 0 when a bang starts to 1 when it is over.
     */
    private float progress = 1f;

    public SmallBang(Context context) {
        super(context);
    }

    public static SmallBang attach2Window(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        SmallBang smallBang = new SmallBang(activity);
        decor.addView(smallBang, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return smallBang;
    }

    public void bang(final View view) {
        int[] target = new int[2];
        int[] own = new int[2];
        view.getLocationInWindow(target);
        getLocationInWindow(own);
        centerX = target[0] - own[0] + view.getWidth() / 2f;
        centerY = target[1] - own[1] + view.getHeight() / 2f;
        radius = Math.max(view.getWidth(), view.getHeight()) / 2f;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                float scale = 0.6f + 0.4f * progress;
                view.setScaleX(scale);
                view.setScaleY(scale);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress >= 1f) {
            return;
        }
        float distance = radius * (1f + progress);
        float dotRadius = Math.max(2f, radius / 6f) * (1f - progress);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            paint.setColor(COLORS[i % COLORS.length]);
            paint.setAlpha((int) (255 * (1f - progress)));
            canvas.drawCircle(centerX + (float) (distance * Math.cos(angle)),
                    centerY + (float) (distance * Math.sin(angle)), dotRadius, paint);
        }
    }
}
