/*
 * A paused splash form that shows a caption and a scaled image and shows itself from the
 * constructor. After at least two seconds, a background thread calls advance on the given
 * AppScreens.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SponsorSplashScreen extends Form implements Runnable
{
    private AppScreens callback = null;

    public SponsorSplashScreen (String path, AppScreens callback) throws IOException
    {
        this.callback = callback;

        // Pausing first drops the title bar and soft keys, so the content height read below covers
        // the whole canvas.
        setPaused (true);
        Image img = Image.createImage (path);

        final int ch = getContentHeight ();
        final int cw = getContentWidth ();

        // Each side is clamped on its own to the content size minus 20 and is never enlarged: with
        // a 240x300 content area, a 400x200 image scales to 220x200.
        final int scaleHeight = Math.min (ch - 20, img.getHeight ());
        final int scaleWidth = Math.min (cw - 20, img.getWidth ());
        img = ImageScaler.scale (img, scaleWidth, scaleHeight);

        final ImageComponent imgComp = new ImageComponent ();
        imgComp.setImage (img);
        imgComp.setAlignment (Graphics.HCENTER);

        final int height = imgComp.image.getHeight ();
        if (ch > height + 10) {
            add (new SpacerComponent ((ch - height) / 4));
        }
        System.err.println ("h: " + height
                + ", ch: " + ch);

        add (new TextLayout ("Patrocinado por..."));

        add (new SpacerComponent (3));
        add (imgComp);
        dirty = true;

        this.show ();
    }

    /**
     * Every show starts a new waiting thread, and each such thread calls advance once.
     */
    public final void onShow ()
    {
        (new Thread (this)).start ();
        super.onShow ();
    }

    public final void run ()
    {
        final long time = System.currentTimeMillis ();
        long sleepStart = System.currentTimeMillis ();
        while (sleepStart - time < 2000) {
            try {
                Thread.sleep (100);
                sleepStart = System.currentTimeMillis ();
            } catch (java.lang.InterruptedException ie) {
            }
        }

        if (callback != null) {
            callback.advance ();
        }
    }
}
