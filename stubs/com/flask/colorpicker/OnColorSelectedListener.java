/*
 * Stand-in for the colour picker library (com.flask.colorpicker), which no registry here serves.
 * Only the members that the app calls, written from those calls.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
