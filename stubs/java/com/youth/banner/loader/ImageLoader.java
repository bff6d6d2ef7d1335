/* Stand-in for Banner 1.x (com.youth.banner, not served on Maven Central): makes the ImageView of each banner page and fills it from the page's item. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
