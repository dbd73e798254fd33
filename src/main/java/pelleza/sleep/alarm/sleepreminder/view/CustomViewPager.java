package pelleza.sleep.alarm.sleepreminder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

/**
 * The main pager. The floating add button over it fades out while a page slides and is back in
 * full once a page has settled.
 */
public class CustomViewPager extends ViewPager {
    public ImageView floatingImg;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatingImg(ImageView floatingImg) {
        this.floatingImg = floatingImg;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        // Offset 0 and 1 are settled pages; half-way it is hidden.
        floatingImg.setAlpha(Math.abs(1 - 2 * offset));
    }
}
