// Stand-in for FlycoRoundView's RoundViewDelegate (FlycoRoundView isn't available here): gives its view a rounded GradientDrawable background.
package com.flyco.roundview;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    /** Rounds the view's corners (px), keeping its current plain background colour. */
    public void setCornerRadius(int cornerRadius) {
        int color = Color.TRANSPARENT;
        Drawable current = view.getBackground();
        if (current instanceof ColorDrawable) {
            color = ((ColorDrawable) current).getColor();
        } else if (current instanceof GradientDrawable) {
            ColorStateList colors = ((GradientDrawable) current).getColor();
            if (colors != null) {
                color = colors.getDefaultColor();
            }
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(cornerRadius);
        view.setBackground(background);
    }
}
