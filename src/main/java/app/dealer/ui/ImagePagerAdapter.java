/*
 * Pager adapter that shows one image per URL. Each page inflates a row layout, loads its URL into
 * the ImageView with Picasso and adds the view to the container, and destroyItem removes it again.
 * The page count is the array length, and the inflated view itself is the page key, which
 * isViewFromObject checks by identity.
 */
package app.dealer.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import telvotia.mf.dealerapp.R;

public class ImagePagerAdapter extends PagerAdapter {

    public Context context;
    public String tag = "ScrolableImageDetails";
    /**
     * This default single empty entry is always replaced by the constructor's array.
     */
    public String[] imageUrls = {""};

    public LayoutInflater inflater;

    public ImagePagerAdapter(Activity context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.i(tag, "instantiateItem: ");
        View itemView = inflater.inflate(R.layout.row_imagedetails, container,
                false);

        ImageView imgDisplay = itemView.findViewById(R.id.imageView);

        if(imageUrls.length != 0){
            try {
                com.squareup.picasso.RequestCreator rc = com.squareup.picasso.Picasso.get().load(imageUrls[position]);
                // With memory cache reads and stores and the network cache all turned off, each
                // page visit fetches the image again.
                rc.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
                rc.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE);
                rc.placeholder(R.drawable.ic_no_car_image);
                // The image is scaled to 200 by 200 pixels, and noFade shows it without Picasso's
                // fade-in.
                rc.resize(200, 200);
                rc.noFade();
                rc.into(imgDisplay, null);
            } catch (Exception e) {
                // If building the request throws, the page is still added, showing whatever the
                // layout has in the ImageView.
                Log.i(tag, "Exception: "+e.getMessage());
            }
        }


        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is cast to LinearLayout, so the row layout's root must be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

}
