/*
 * Every image change goes through setImageDrawable, which marks the new drawable displayed and
 * then the old one not displayed. Detaching from the window sets null, so the last drawable is
 * also marked not displayed. LayerDrawables are walked recursively so nested recycling drawables
 * are reached.
 */
package com.torvano.benben.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torvano.benben.video.util.RecyclingDrawable;

/**
 * Implementation of ImageView that tells its recycling drawables whether they
 * are displayed, including the previously set one.
 */
public class RecyclingImageView extends ImageView {
    
    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Routing through the override marks the current drawable as no longer shown once the view
        // leaves the window.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }
    
    @Override
    public void setImageDrawable(Drawable drawable) {
        // Read before the super call, because afterwards getDrawable returns the new drawable.
        Drawable previousDrawable = getDrawable();
        super.setImageDrawable(drawable);
        updateRecycleState(drawable, true);
        updateRecycleState(previousDrawable, false);
    }
    
    /**
     * Null and any drawable that is neither a RecyclingDrawable nor a LayerDrawable pass both
     * checks and are ignored.
     */
    private static void updateRecycleState(Drawable drawable, boolean isVisible) {
        if (drawable instanceof RecyclingDrawable) {
            ((RecyclingDrawable) drawable).setDisplayed(isVisible);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int count = layerDrawable.getNumberOfLayers();
            for (int i = 0; i < count; i++) {
                updateRecycleState(layerDrawable.getDrawable(i), isVisible);
            }
        }
    }
}
