// Stand-in for the ZBar library (native, not served by the registry): a grey image (format
// "Y800": one luminance byte a pixel, rows top to bottom; extra bytes after width*height, as in
// an NV21 frame, are ignored).
package net.sourceforge.zbar;

public class Image {

    public final int width;
    public final int height;
    public final String format;
    public byte[] data;
    public int cropX, cropY, cropWidth = -1, cropHeight = -1;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /** Only this part of the image is scanned. */
    public void setCrop(int x, int y, int width, int height) {
        cropX = x;
        cropY = y;
        cropWidth = width;
        cropHeight = height;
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
