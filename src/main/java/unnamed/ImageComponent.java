package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Displays an image.
 */
public final class ImageComponent extends Widget {
    /**
     * The image to display.
     */
    public Image image;

    /**
     * Creates a new, empty ImageComponent.
     */
    public ImageComponent() {}

    /**
     * Sets the image to display.
     *
     * @param image the image to display
     */
    public final void setImage(Image image) {
        this.image = image;
        resetBounds();
    }

    /**
     * Loads the image from the named resource.
     *
     * @param url the name of the image resource
     */
    public final void loadImage(String url) throws IOException {
        image=Image.createImage(url);
        resetBounds();
    }

    protected final void paintContent(Graphics g, Fonts fonts, int width, int height, boolean highlighted) {
        if (image != null) {
            // Centres the image vertically. For example, a box 100 high with a 60-pixel image
            // gives y 20. A taller image gets a negative y and is clipped at top and bottom.
            final int y = (height - image.getHeight())/2;
            final int anchor = alignment | Graphics.TOP;

            // The x reference point matches the anchor: the left edge, the centre or the right
            // edge of the box.
            final int x;
            if (alignment == Graphics.LEFT) {
                x = 0;
            } else if (alignment == Graphics.HCENTER) {
            	x = width/2;
            } else {
            	x = width;
            }
            g.drawImage(image, x, y, anchor);
        }
    }

    /**
     * An image must be set first; an empty component has no size and throws.
     */
    public final int[] computeSize(Fonts fonts, int maxWidth, int maxHeight) {
        Image image = this.image;
        if (image == null) {
            throw new IllegalStateException();
        }
        return new int[] { image.getWidth(), image.getHeight() };
    }
}
