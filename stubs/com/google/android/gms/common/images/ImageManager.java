// Stand-in for Google Play services' image loader, which is not rebuilt here: hands the load on to
// Glide.
package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageManager {

    private final Context context;

    private ImageManager(Context context) {
        this.context = context;
    }

    public static ImageManager create(Context context) {
        return new ImageManager(context.getApplicationContext());
    }

    public void loadImage(ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).into(imageView);
    }
}
