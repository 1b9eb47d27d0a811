package app.model.state;

import android.graphics.Color;

/**
 * The light state of a switch panel packed into one int, as the device stores and the RGBW request
 * carries it: bit 0 the backlight, bits 1-7 the brightness (0-100) when on and bits 8-14 when off,
 * bits 15-22 and 23-30 the hue (0-255) of the colour when on and when off. The colour that the
 * colour page sets is one hue, colorValue.
 */
public class DeviceModeState {
    public int backLight;
    public int openLevel;
    public int closeLevel;
    public int openHue;
    public int closeHue;
    public int colorValue;

    public static DeviceModeState fromValue(long value) {
        DeviceModeState state = new DeviceModeState();
        int v = (int) value;
        state.backLight = v & 0x1;
        state.openLevel = (v >>> 1) & 0x7f;
        state.closeLevel = (v >>> 8) & 0x7f;
        state.openHue = (v >>> 15) & 0xff;
        state.closeHue = (v >>> 23) & 0xff;
        state.colorValue = state.openHue;
        return state;
    }

    public static DeviceModeState from(long value) {
        return fromValue(value);
    }

    public static DeviceModeState create(long value) {
        return fromValue(value);
    }

    public int toValue() {
        return (backLight & 0x1)
                | (Math.min(openLevel, 100) & 0x7f) << 1
                | (Math.min(closeLevel, 100) & 0x7f) << 8
                | (openHue & 0xff) << 15
                | (closeHue & 0xff) << 23;
    }

    public void setOpenLevel(int openLevel) {
        this.openLevel = openLevel;
    }

    public void setCloseLevel(int closeLevel) {
        this.closeLevel = closeLevel;
    }

    public int getOpenColor() {
        return colorOf(openHue);
    }

    public void setOpenColor(int color) {
        openHue = hueOf(color);
    }

    public int getCloseColor() {
        return colorOf(closeHue);
    }

    public void setCloseColor(int color) {
        closeHue = hueOf(color);
    }

    /** Sets the one colour of the colour page (the picker's or a preset's colour), kept as its hue 0-255. */
    public void setColorValue(int color) {
        this.colorValue = hueOf(color);
        this.openHue = this.colorValue;
    }

    public int getColor() {
        return colorOf(colorValue);
    }

    /** The colour as the RGBW request's scene text: #RRGGBB. */
    public String getScene() {
        return String.format("#%06X", getColor() & 0xffffff);
    }

    private static int colorOf(int hue) {
        return Color.HSVToColor(new float[]{hue * 360f / 256f, 1f, 1f});
    }

    private static int hueOf(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return Math.round(hsv[0] * 256f / 360f) & 0xff;
    }
}
