// Stand-in for Google Play services' SignInButton: a frame holding one TextView with the button text,
// drawn as a plain button (one solid shape, darker while pressed, dark readable text).
package com.google.android.gms.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SignInButton extends FrameLayout {
    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable shape = new StateListDrawable();
        shape.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFF64B5F6));
        shape.addState(new int[]{}, new ColorDrawable(0xFFBBDEFB));
        setBackground(shape);
        setClickable(true);
        TextView text = new TextView(context);
        text.setText("Sign in");
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
