/*
 * Button that draws a raised look from two stacked rounded rectangles, a face and a shadow strip
 * under it. Colors, shadow height and corner radius start from resources, and XML attributes
 * override them. updateBackground turns these values into a normal and a pressed LayerDrawable,
 * and onTouch swaps those drawables and changes the bottom padding so the label moves with the
 * face. shadowHeight is used by both the drawable insets and the padding, so every setter rebuilds
 * the background to keep them in step.
 */
package com.syrador.SyraDorSelfiePhotoEditor.Commonclasses;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.syrador.SyraDorSelfiePhotoEditor.R;

/**
 * 3D Style of Button Widget
 */
public class FlatButton extends Button implements View.OnTouchListener {

    /**
     * Base padding from XML. Each setPadding call adds shadowHeight to the top, and to the bottom
     * except while pressed.
     */
    private int paddingLeftPx;
    private int paddingRightPx;
    private int paddingTopPx;
    private int paddingBottomPx;

    private boolean shadowEnabled = true;
    private int buttonColor;
    private int shadowColor;
    private int shadowHeight;
    private int cornerRadius;
    /**
     * While false, updateBackground derives the shadow color from buttonColor; the shadowColor
     * attribute or setShadowColor sets it to true.
     */
    boolean customShadowColor = false;

    private Drawable normalDrawable;
    private Drawable pressedDrawable;

    /**
     * This constructor reads no attributes, so the padding fields stay 0. onFinishInflate is not
     * called for a view built in code, so the background appears only once a setter or setEnabled
     * runs.
     */
    public FlatButton(Context context) {
        super(context);
        initResources();
        setOnTouchListener(this);
    }

    public FlatButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initResources();
        readAttributes(context, attrs);
        setOnTouchListener(this);
    }

    public FlatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
        readAttributes(context, attrs);
        setOnTouchListener(this);
    }

    @Override
    protected void onFinishInflate() {
        // Builds the drawables only after all XML attributes have been read.
        super.onFinishInflate();
        updateBackground();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Pressed state: the pressed drawable lowers the face, and the bottom padding loses
            // shadowHeight. With base padding 10 and a shadow of 8, top/bottom padding goes from
            // 18/18 to 18/10.
            case MotionEvent.ACTION_DOWN:
                applyBackground(pressedDrawable);
                setPadding(paddingLeftPx, paddingTopPx + shadowHeight, paddingRightPx, paddingBottomPx);
                // Returning false lets the Button's own touch handling run, so clicks are still
                // delivered.
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                applyBackground(normalDrawable);
                setPadding(paddingLeftPx, paddingTopPx + shadowHeight, paddingRightPx, paddingBottomPx + shadowHeight);
                return false;
            case MotionEvent.ACTION_MOVE: {
                // The check below tests the touch point shifted 3 × shadowHeight down and up. The
                // press therefore holds until the finger is more than that band outside, e.g. 24
                // px for a shadow of 8, but it has no horizontal margin.
                Rect r = new Rect();
                v.getLocalVisibleRect(r);
                // Finger moved out of the button: restore the released look
                if (!r.contains((int) event.getX(), (int) event.getY() + shadowHeight * 3)
                        && !r.contains((int) event.getX(), (int) event.getY() - shadowHeight * 3)){
                    applyBackground(normalDrawable);
                    setPadding(paddingLeftPx, paddingTopPx + shadowHeight, paddingRightPx, paddingBottomPx + shadowHeight);
                }
                break;
            }
        }
        return false;
    }

    /**
     * Sets the defaults; readAttributes runs after this and overrides only what the XML sets.
     */
    private void initResources() {
        shadowEnabled = true;

        Resources res = this.getResources();
        if (res != null) {
            buttonColor = res.getColor(R.color.fbutton_default_color);
            shadowColor = res.getColor(R.color.fbutton_default_shadow_color);
            shadowHeight = res.getDimensionPixelSize(R.dimen.fbutton_default_shadow_height);
            cornerRadius = res.getDimensionPixelSize(R.dimen.fbutton_default_conner_radius);
        }
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.FButton);
        if (attrsArray != null) {
            // getIndexCount covers only the attributes present in the XML, so absent ones keep
            // their resource defaults.
            final int n = attrsArray.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = attrsArray.getIndex(i);
                switch (attr) {
                    case R.styleable.FButton_shadowEnabled:
                        shadowEnabled = attrsArray.getBoolean(attr, true);
                        break;
                    case R.styleable.FButton_buttonColor:
                        buttonColor = attrsArray.getColor(attr, R.color.fbutton_default_color);
                        break;
                    case R.styleable.FButton_shadowColor:
                        shadowColor = attrsArray.getColor(attr, R.color.fbutton_default_shadow_color);
                        customShadowColor = true;
                        break;
                    case R.styleable.FButton_shadowHeight:
                        shadowHeight = attrsArray.getDimensionPixelSize(attr, R.dimen.fbutton_default_shadow_height);
                        break;
                    case R.styleable.FButton_cornerRadius:
                        cornerRadius = attrsArray.getDimensionPixelSize(attr, R.dimen.fbutton_default_conner_radius);
                        break;
                }
            }
            attrsArray.recycle();

            // Indices 0 and 1 follow the order of each small attribute array, and an unset side
            // gives 0.
            TypedArray paddings = context
                    .obtainStyledAttributes(
                            attrs,
                            new int[]{android.R.attr.paddingLeft, android.R.attr.paddingRight});
            if (paddings != null) {
                paddingLeftPx = paddings.getDimensionPixelSize(0, 0);
                paddingRightPx = paddings.getDimensionPixelSize(1, 0);
                paddings.recycle();

                paddings = context
                        .obtainStyledAttributes(
                                attrs,
                                new int[]{android.R.attr.paddingTop, android.R.attr.paddingBottom});
                if (paddings != null) {
                    paddingTopPx = paddings.getDimensionPixelSize(0, 0);
                    paddingBottomPx = paddings.getDimensionPixelSize(1, 0);
                    paddings.recycle();
                }
            }
        }
    }

    private void updateBackground() {
        final int alpha = Color.alpha(buttonColor);
        float[] hsv = new float[3];
        Color.colorToHSV(buttonColor, hsv);
        // The default shadow is the button color at 80% brightness, so an HSV value of 1.0 becomes
        // 0.8, with the alpha kept.
        hsv[2] *= 0.8f; // value component
        if (!customShadowColor) {
            shadowColor = Color.HSVToColor(alpha, hsv);
        }

        if (this.isEnabled()) {
            if (shadowEnabled) {
                // Pressed: the face is transparent, so createLayerDrawable starts the buttonColor
                // back layer shadowHeight down and the face looks lowered. Normal: a buttonColor
                // face inset from the bottom sits over a full shadowColor back, leaving a
                // shadowHeight strip below.
                pressedDrawable = createLayerDrawable(cornerRadius, Color.TRANSPARENT, buttonColor);
                normalDrawable = createLayerDrawable(cornerRadius, buttonColor, shadowColor);
            } else {
                // With no shadow the height is zeroed, so insets and extra padding become 0, and
                // the pressed look is the face drawn in shadowColor.
                shadowHeight = 0;
                pressedDrawable = createLayerDrawable(cornerRadius, shadowColor, Color.TRANSPARENT);
                normalDrawable = createLayerDrawable(cornerRadius, buttonColor, Color.TRANSPARENT);
            }
        } else {
            // hsv is reloaded because its value was scaled above. The disabled color keeps the hue
            // and brightness with a quarter of the saturation.
            Color.colorToHSV(buttonColor, hsv);
            hsv[1] *= 0.25f;
            final int disableColor = Color.HSVToColor(alpha, hsv);
            shadowColor = disableColor;

            pressedDrawable = createLayerDrawable(cornerRadius, shadowColor, Color.TRANSPARENT);
            normalDrawable = createLayerDrawable(cornerRadius, disableColor, Color.TRANSPARENT);
        }

        applyBackground(normalDrawable);
        setPadding(paddingLeftPx, paddingTopPx + shadowHeight, paddingRightPx, paddingBottomPx + shadowHeight);
    }

    private void applyBackground(final Drawable drawable) {
        // Both drawables are null until updateBackground has run, so a touch before that only
        // changes padding. setBackground exists from API 16; older versions use
        // setBackgroundDrawable.
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.setBackground(drawable);
            } else {
                this.setBackgroundDrawable(drawable);
            }
        }
    }

    private LayerDrawable createLayerDrawable(final int cornerRadius,
                                              final int topColor, final int backColor) {
        // Eight radii, an x/y pair for each corner, all equal.
        final float[] outerR = new float[]{cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius};
        RoundRectShape topShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable top = new ShapeDrawable(topShape);
        top.getPaint().setColor(topColor);

        final RoundRectShape shape = new RoundRectShape(outerR, null, null);
        final ShapeDrawable back = new ShapeDrawable(shape);
        back.getPaint().setColor(backColor);

        Drawable[] layers = {back, top};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // The back layer fills the full height only when the shadow is enabled and the face color
        // is not TRANSPARENT; otherwise it starts shadowHeight down, which lowers the pressed
        // face. The face layer always leaves shadowHeight free at the bottom.
        if (shadowEnabled && topColor != Color.TRANSPARENT) {
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        } else {
            layerDrawable.setLayerInset(0, 0, shadowHeight, 0, 0);
        }
        layerDrawable.setLayerInset(1, 0, 0, 0, shadowHeight);
        return layerDrawable;
    }

    public void setShadowEnabled(boolean enabled) {
        this.shadowEnabled = enabled;
        this.setShadowHeight(0);// Disabling the shadow also disables the shadow height
        updateBackground();
    }

    /**
     * Set {@link Button} color
     */
    public void setButtonColor(int buttonColor) {
        // Each setter stores its value, then rebuilds both drawables and the padding at once.
        this.buttonColor = buttonColor;
        updateBackground();
    }

    /**
     * Set {@link Button} shadow color
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        customShadowColor = true;// If you set a shadow color manually, apply it
        updateBackground();
    }

    /**
     * Set {@link Button} shadow height in pixels
     */
    public void setShadowHeight(int shadowHeight) {
        this.shadowHeight = shadowHeight;
        updateBackground();
    }

    /**
     * Set {@link Button} corner radius in pixels
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        updateBackground();
    }

    /**
     * Rebuilds the background so the disabled look is applied
     */
    @Override
    public void setEnabled(boolean pEnabled) {
        super.setEnabled(pEnabled);
        updateBackground();
    }

    public int getButtonColor() {
        return buttonColor;
    }

    @Override
    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowHeight() {
        return shadowHeight;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }
}
