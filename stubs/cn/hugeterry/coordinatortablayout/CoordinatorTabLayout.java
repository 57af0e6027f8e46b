// Replacement for CoordinatorTabLayout, which no registry here serves: a header with a toolbar
// title over an image, and a tab per ViewPager page; the header image and colour follow the
// selected tab.
package cn.hugeterry.coordinatortablayout;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * This stub stacks the header and tabs in a plain vertical LinearLayout with a fixed 160dp header
 * that never collapses on scroll, unlike the library's view, which is built on CoordinatorLayout
 * with a collapsing toolbar.
 */
public class CoordinatorTabLayout extends LinearLayout {

    private final ImageView headerImage;
    private final Toolbar toolbar;
    private final TabLayout tabLayout;
    private int[] imageArray;
    private int[] colorArray;

    public CoordinatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        FrameLayout header = new FrameLayout(context);
        header.setFitsSystemWindows(true);
        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        header.addView(headerImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        toolbar = new Toolbar(context);
        toolbar.setTitleTextColor(0xFFFFFFFF);
        header.addView(toolbar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (160 * density)));

        tabLayout = new TabLayout(context);
        tabLayout.setTabTextColors(0xB3FFFFFF, 0xFFFFFFFF);
        tabLayout.setSelectedTabIndicatorColor(0xFFFFFFFF);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public CoordinatorTabLayout setTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return this;
    }

    public CoordinatorTabLayout setTranslucentNavigationBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        return this;
    }

    public CoordinatorTabLayout setTitle(String title) {
        toolbar.setTitle(title);
        return this;
    }

    /**
     * With back enabled the toolbar shows an up arrow that acts as the Back key.
     */
    public CoordinatorTabLayout setBackEnable(boolean enable) {
        if (enable) {
            toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).onBackPressed();
                }
            });
        } else {
            toolbar.setNavigationIcon(null);
        }
        return this;
    }

    /**
     * The header image and the colour resource for each tab, by position.
     */
    public CoordinatorTabLayout setImageArray(int[] imageArray, int[] colorArray) {
        this.imageArray = imageArray;
        this.colorArray = colorArray;
        return this;
    }

    public CoordinatorTabLayout setupWithViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showHeader(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showHeader(viewPager.getCurrentItem());
        return this;
    }

    private void showHeader(int position) {
        if (imageArray != null) {
            headerImage.setImageResource(imageArray[position]);
            int color = ContextCompat.getColor(getContext(), colorArray[position]);
            toolbar.setBackgroundColor(color & 0x80FFFFFF);
            tabLayout.setBackgroundColor(color);
        }
    }
}
