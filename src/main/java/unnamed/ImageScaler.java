/*
 * Resizes an image to the given size by nearest-pixel sampling in two passes. The first pass
 * copies columns into an intermediate image of the target width and source height; the second
 * copies rows from it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageScaler {

    public static Image scale(Image image, int width, int height) {
        Image result;

        Image hPass;

        Graphics sg;

        int sw = image.getWidth();
        int sh = image.getHeight();
        hPass = Image.createImage(width, sh);
        sg = hPass.getGraphics();
        int hx = sw<<16;
        // Step is the source size over the target size in 16.16 fixed point, and starting at half
        // a step samples pixel centres: scaling 200 to 100 takes columns 1, 3, 5 and so on. Width
        // and height must be positive.
        int dx = hx/width;
        int ssx = dx/2;
        for (int dsx = 0; dsx < width; dsx++) {
        	sg.setClip(dsx, 0, 1, sh);
        	sg.drawImage(image, dsx - (ssx>>16), 0, Graphics.TOP | Graphics.LEFT);
            ssx += dx;
        }

        result = Image.createImage(width, height);
        sg = result.getGraphics();

        int vy = sh<<16;
        int dy = vy/height;
        int ssy = dy/2;

        for (int dsy = 0; dsy < height; dsy++) {
        	sg.setClip(0, dsy, width, 1);
        	sg.drawImage(hPass, 0, dsy - (ssy>>16) , Graphics.TOP | Graphics.LEFT);
        	ssy += dy;
        }

        return result;
    }
}
