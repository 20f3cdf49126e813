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

import java.util.ArrayList;

import telvotia.mf.dealerapp.R;

public class ImagePagerAdapter extends PagerAdapter {

    public Context context;
    public String tag = "ScrolableImageDetails";
    /**
     * This default gives one page with an empty URL until the constructor replaces it.
     */
    public String[] imageUrls = {""};

    public LayoutInflater inflater;

    public ImagePagerAdapter(Activity context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        new ArrayList<>();
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.i(tag, "instantiateItem: ");
        View itemView = inflater.inflate(R.layout.row_imagedetails, container,
                false);

        ImageView imgDisplay = itemView.findViewById(R.id.imageView);

        // With an empty array getCount is 0, so no page is created.
        if(imageUrls.length != 0){
            try {
                e.d.a.y rc = e.d.a.u.d().e(imageUrls[position]);
                rc.c(e.d.a.q.NO_CACHE, e.d.a.q.NO_STORE);
                rc.d(e.d.a.r.NO_CACHE);
                rc.a(R.drawable.ic_no_car_image);
                rc.b.a(200, 200);
                rc.c = true;
                rc.b(imgDisplay, null);
            } catch (Exception e) {
                Log.i(tag, "Exception: "+e.getMessage());
            }
        }


        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the root of row_imagedetails to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

}
