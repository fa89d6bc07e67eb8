// Stand-in for the youth banner's ImageLoader: the app subclasses it to put one picture into the
// banner's ImageView (HomeFragment's GlideImageLoader).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
