/*
 * Stand-in for the colour picker library (com.flask.colorpicker), which no registry here serves.
 * Only the members that the app calls, written from those calls: a hue wheel of `density` colour
 * dots; a tap picks the nearest dot, and the centre shows the chosen colour.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    // The colour of dot i: its hue steps evenly round the wheel, at full saturation and value.
    private int colorAt(int i) {
        return Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float ring = Math.min(cx, cy) * 0.75f, dot = Math.min(cx, cy) * 0.15f;
        for (int i = 0; i < density; i++) {
            double angle = 2 * Math.PI * i / density;
            paint.setColor(colorAt(i));
            canvas.drawCircle(cx + ring * (float) Math.cos(angle), cy + ring * (float) Math.sin(angle), dot, paint);
        }
        paint.setColor(selectedColor);
        canvas.drawCircle(cx, cy, ring - 2 * dot, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            double angle = Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f);
            int i = (int) Math.round(angle / (2 * Math.PI) * density);
            setSelectedColor(colorAt((i + density) % density));
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
