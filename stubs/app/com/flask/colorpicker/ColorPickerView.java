// Stand-in for the colour picker library com.flask.colorpicker (not served here): only the wheel
// types that the app names; the dialog in builder/ shows swatches instead of a wheel.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
