/*
 * Base for a splash form that shows one image centred and then hands over to a screen built by a
 * subclass. The constructor loads and scales the image, adds it and shows the form. onShow then
 * starts a thread that calls createNextScreen and shows the result, printing any failure instead
 * of rethrowing it.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class SplashScreen extends Form implements Runnable {
    public SplashScreen(String splash) throws IOException {
        super.setPaused(true);
        {
            Image loadedImage;
            ImageComponent image;
            loadedImage = Image.createImage(splash);
            
            int contentHeight = getContentHeight();
            int width = getContentWidth();
            int targetWidth =  loadedImage.getWidth();
            int targetHeight =  loadedImage.getHeight();

            // Each side is capped at the content size less 20 px independently, so a capped image
            // can change its aspect ratio.
            targetHeight = Math.min(contentHeight - 20, targetHeight);
            targetWidth = Math.min(width - 20, targetWidth);
            loadedImage = ImageScaler.scale(loadedImage, targetWidth, targetHeight);
            image = new ImageComponent();
            image.setImage(loadedImage);
            image.setAlignment(Graphics.HCENTER);
            int h = image.image.getHeight();
            // With a content height of 300 and an image 200 tall, a 25 px spacer moves the image
            // down by a quarter of the free space.
            if (contentHeight > h + 10) {
                add(new SpacerComponent((contentHeight - h)/4));
            }
            System.err.println( "h: " + h + ", ch: " + contentHeight);
            add(image);
        }
        dirty = true;
        show();
    }

    public final void onShow() {
        new Thread(this).start();
        super.onShow();
    }

    protected final void onBack() {
        super.onBack();
    }

    public void run() {
        try {
            BaseScreen next = createNextScreen();
            next.show();
        }
        catch (Throwable e) {
            System.err.println( "Unhandled exception in UI worker thread for " + title + " " + e);
        }
    }
    protected abstract BaseScreen createNextScreen();
    
    
}
