/*
 * Builds toasts from a custom layout (fancytoast_layout), with the background and icon chosen by
 * an integer type code. Both static makeText overloads inflate the layout, set the text, pick a
 * background drawable for the type and attach the view to a new plain Toast, which the caller must
 * show. They differ in their last parameter: one takes a drawable id for the icon, the other takes
 * a flag that shows or hides an extra image and uses a fixed icon for each type. DEFAULT hides the
 * icon in both.
 */
package com.seldevio.mathgames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class FancyToast extends Toast {
    /**
     * Construct an empty Toast object.  You must call {@link #setView} before you
     * can call {@link #show}.
     *
     * @param context The context to use.  Usually your {@link android.app.Application}
     *                or {@link android.app.Activity} object.
     */
    public FancyToast(Context context) {
        super(context);
    }

    /**
     * Type codes 1 to 6 are compared with ==, so callers must pass these values; any other number
     * matches no branch and leaves the layout's own background and icon.
     */
    public static int SUCCESS = 1;
    public static int WARNING = 2;
    public static int ERROR = 3;
    public static int INFO = 4;
    public static int DEFAULT = 5;
    public static int CONFUSING = 6;


    /**
     * Returns a Toast rather than a FancyToast, with its duration passed straight to setDuration.
     */
    public static Toast makeText(Context context, String text, int duration, int type, int iconDrawable) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);

        // The view is inflated with no parent because the toast, not a view group, will hold it.
        View customView = LayoutInflater.from(context).inflate(R.layout.fancytoast_layout, null, false);

        TextView tv_toastText = customView.findViewById(R.id.toast_text);
        LinearLayout toastMainLayout = customView.findViewById(R.id.toast_type);
        ImageView toastIcon = customView.findViewById(R.id.toast_icon);

        tv_toastText.setText(text);

        // For example, type 3 (ERROR) gives the error_shape background with the caller's icon.
        if (type == SUCCESS) {
            toastMainLayout.setBackgroundResource(R.drawable.success_shape);
            toastIcon.setImageResource(iconDrawable);
        } else if (type == WARNING) {
            toastMainLayout.setBackgroundResource(R.drawable.warning_shape);
            toastIcon.setImageResource(iconDrawable);
        } else if (type == ERROR) {
            toastMainLayout.setBackgroundResource(R.drawable.error_shape);
            toastIcon.setImageResource(iconDrawable);
        } else if (type == INFO) {
            toastMainLayout.setBackgroundResource(R.drawable.info_shape);
            toastIcon.setImageResource(iconDrawable);
        } else if (type == DEFAULT) {
            toastMainLayout.setBackgroundResource(R.drawable.default_shape);
            toastIcon.setVisibility(View.GONE);
        } else if (type == CONFUSING) {
            toastMainLayout.setBackgroundResource(R.drawable.confusing_shape);
            toastIcon.setImageResource(iconDrawable);
        }

        // The view must be set before the toast is shown; the caller is responsible for calling
        // show().
        toast.setView(customView);
        return toast;
    }

    /**
     * Same layout and type rules as the overload above, but each type uses a fixed icon, and the
     * boolean controls the extra image view imageView4.
     */
    public static Toast makeText(Context context, String text, int duration, int type, boolean showCustomImage) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);

        View customView = LayoutInflater.from(context).inflate(R.layout.fancytoast_layout, null, false);

        TextView tv_toastText = customView.findViewById(R.id.toast_text);
        LinearLayout toastMainLayout = customView.findViewById(R.id.toast_type);
        ImageView toastIcon = customView.findViewById(R.id.toast_icon);
        ImageView customImage = customView.findViewById(R.id.imageView4);

        tv_toastText.setText(text);
        // Both cases set the visibility explicitly, so the image shows only when the flag is true,
        // whatever the layout's default.
        if (showCustomImage) {
            customImage.setVisibility(View.VISIBLE);
        } else if (!showCustomImage) {
            customImage.setVisibility(View.GONE);
        }

        // Icons per type: SUCCESS a check mark, WARNING a hand, ERROR a cross, INFO an info
        // outline, CONFUSING a refresh arrow.
        if (type == SUCCESS) {
            toastMainLayout.setBackgroundResource(R.drawable.success_shape);
            toastIcon.setImageResource(R.drawable.ic_check_black_24dp);
        } else if (type == WARNING) {
            toastMainLayout.setBackgroundResource(R.drawable.warning_shape);
            toastIcon.setImageResource(R.drawable.ic_pan_tool_black_24dp);
        } else if (type == ERROR) {
            toastMainLayout.setBackgroundResource(R.drawable.error_shape);
            toastIcon.setImageResource(R.drawable.ic_clear_black_24dp);
        } else if (type == INFO) {
            toastMainLayout.setBackgroundResource(R.drawable.info_shape);
            toastIcon.setImageResource(R.drawable.ic_info_outline_black_24dp);
        } else if (type == DEFAULT) {
            toastMainLayout.setBackgroundResource(R.drawable.default_shape);
            toastIcon.setVisibility(View.GONE);
        } else if (type == CONFUSING) {
            toastMainLayout.setBackgroundResource(R.drawable.confusing_shape);
            toastIcon.setImageResource(R.drawable.ic_refresh_black_24dp);
        }

        toast.setView(customView);
        return toast;
    }
}
