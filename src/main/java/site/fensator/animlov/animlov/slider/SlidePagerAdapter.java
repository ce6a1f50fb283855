/*
 * Supplies the pages of a ViewPager slider from a list of SlideItem objects. instantiateItem
 * inflates a page, loads its image with Glide, sets its caption, adds the page to the container
 * and returns the view itself as the page key. isViewFromObject relies on that by comparing
 * identity, and destroyItem removes that same view. Each page gets its own SlideClickListener
 * bound to its position, which reads the package-visible slides and context fields directly.
 */
package site.fensator.animlov.animlov.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import site.fensator.animlov.animlov.R;

public class SlidePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    List<SlideItem> slides;
    Context context = null;
    private LayoutInflater inflater;

    public SlidePagerAdapter(Context mcontext, List<SlideItem> list_slides) {
        this.context = mcontext;
        this.slides = list_slides;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.slides.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again on every call. attachToRoot is false so the view is added
        // to the container explicitly below.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_slide_view, container, false);
        ImageView slideImageView = (ImageView) view.findViewById(R.id.slideImage);
        slideImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView slideNameTxt = (TextView) view.findViewById(R.id.slideNameTXT);
        // CenterCrop runs before RoundedCorners(16), so the image is first cropped to fill the
        // view and then given corners with a 16-pixel radius.
        RequestOptions slideoptions = new RequestOptions().transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(16)});
        Glide.with(context).load(slides.get(position).getImageUrl())
                .apply(slideoptions).into(slideImageView);
        slideNameTxt.setText(slides.get(position).getTitle());
        ((ViewPager) container).addView(view);
        slideNameTxt.setText(slides.get(position).getTitle());
        view.setOnClickListener(new SlideClickListener(this, position));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == ((View) o);
    }
}
