// Stand-in for the ZBar library (native, not served by the registry): a grey image (format
// "Y800": one luminance byte a pixel, rows top to bottom; extra bytes after width*height, as in
// an NV21 frame, are ignored).
package net.sourceforge.zbar;

public class Image {

    public final int width;
    public final int height;
    public final String format;
    public byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
