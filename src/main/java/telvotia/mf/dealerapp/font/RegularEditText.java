package telvotia.mf.dealerapp.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import d.b.h.k_2;

/**
 * Applies the Roboto-Regular.ttf asset whenever this editable view is constructed.
 */
public class RegularEditText extends k_2 {
    public RegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "Roboto-Regular.ttf"));
    }
}
