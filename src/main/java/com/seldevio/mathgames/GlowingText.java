/*
 * Animates a text glow on the main thread. The constructor posts the object itself to a
 * main-looper Handler. Each run sets the shadow layer, turns direction at a limit, steps the
 * radius and reposts itself FRAME_MS later. The loop stops on the first run that finds the
 * activity finishing.
 */
package com.seldevio.mathgames;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Makes a TextView's text glow in one colour. The glow radius starts at startGlowRadius and then
 * moves by speed each frame, back and forth between minGlowRadius and maxGlowRadius, until the
 * activity finishes.
 */
public class GlowingText implements Runnable {

    /**
     * Delay between frames, about 20 frames a second.
     */
    private static final long FRAME_MS = 50;

    private final Activity activity;
    private final TextView view;
    private final float minGlowRadius, maxGlowRadius;
    private final int color, speed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float glowRadius;
    /**
     * Starts false, so a start radius strictly between the limits first shrinks toward
     * minGlowRadius.
     */
    private boolean growing;

    public GlowingText(Activity activity, Context context, View view, float minGlowRadius, float maxGlowRadius,
                       float startGlowRadius, int color, int speed) {
        this.activity = activity;
        this.view = (TextView) view;
        this.minGlowRadius = minGlowRadius;
        this.maxGlowRadius = maxGlowRadius;
        this.glowRadius = startGlowRadius;
        this.color = color;
        this.speed = speed;
        handler.post(this);
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        view.setShadowLayer(glowRadius, 0, 0, color);
        if (glowRadius >= maxGlowRadius) {
            growing = false;
        } else if (glowRadius <= minGlowRadius) {
            growing = true;
        }
        // Each step is clamped to the limits. With min 3, max 25, speed 5 and a start at 3, the
        // radius goes 3, 8, 13, 18, 23, 25, then down to 20.
        glowRadius = growing ? Math.min(maxGlowRadius, glowRadius + speed) : Math.max(minGlowRadius, glowRadius - speed);
        handler.postDelayed(this, FRAME_MS);
    }
}
