/*
 * Robolectric tests of FancyToast's two makeText forms, read through the views inside the returned
 * Toast. The form with an icon resource is checked for its text, duration, type-chosen background
 * shape and the given icon, and DEFAULT hides that icon. The form with a boolean is checked for
 * each type's own icon and for showing imageView4 only when the flag is true.
 */
package com.seldevio.mathgames;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FancyToastTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The resource id the toast_type background was created from, which identifies the shape
     * chosen for the toast's type.
     */
    private static int background(Toast toast) {
        return shadowOf(toast.getView().findViewById(R.id.toast_type).getBackground()).getCreatedFromResId();
    }

    /**
     * The icon view, whose drawable and visibility depend on the type.
     */
    private static ImageView icon(Toast toast) {
        return (ImageView) toast.getView().findViewById(R.id.toast_icon);
    }

    @Test
    public void theIconFormStylesByTypeWithTheGivenIcon() {
        Toast success = FancyToast.makeText(context, "Saved", Toast.LENGTH_LONG, FancyToast.SUCCESS, R.drawable.ic_achievement);
        assertEquals("Saved", ((TextView) success.getView().findViewById(R.id.toast_text)).getText().toString());
        assertEquals(Toast.LENGTH_LONG, success.getDuration());
        assertEquals(R.drawable.success_shape, background(success));
        // Under SUCCESS the passed icon resource is used as given.
        assertEquals(R.drawable.ic_achievement, shadowOf(icon(success).getDrawable()).getCreatedFromResId());

        Toast plain = FancyToast.makeText(context, "Plain", Toast.LENGTH_SHORT, FancyToast.DEFAULT, R.drawable.ic_achievement);
        assertEquals(R.drawable.default_shape, background(plain));
        // DEFAULT hides the icon even though an icon resource was passed.
        assertEquals(View.GONE, icon(plain).getVisibility());
    }

    @Test
    public void theImageFormUsesEachTypesOwnIconAndShowsTheImageOnlyWhenAsked() {
        Toast warning = FancyToast.makeText(context, "Careful", Toast.LENGTH_SHORT, FancyToast.WARNING, true);
        assertEquals(R.drawable.warning_shape, background(warning));
        // In this form the type picks the icon: WARNING uses ic_pan_tool_black_24dp.
        assertEquals(R.drawable.ic_pan_tool_black_24dp, shadowOf(icon(warning).getDrawable()).getCreatedFromResId());
        // The last argument true makes imageView4 visible; the INFO case below passes false and it
        // is gone.
        assertEquals(View.VISIBLE, warning.getView().findViewById(R.id.imageView4).getVisibility());

        Toast info = FancyToast.makeText(context, "Note", Toast.LENGTH_SHORT, FancyToast.INFO, false);
        assertEquals(R.drawable.info_shape, background(info));
        assertEquals(View.GONE, info.getView().findViewById(R.id.imageView4).getVisibility());
    }
}
