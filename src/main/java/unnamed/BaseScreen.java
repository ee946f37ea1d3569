/*
 * Base for every screen: each instance builds its own KeyCanvas bound to itself, keeps the title,
 * soft-key labels and a paused flag, and passes title and label changes to that canvas before
 * asking it to repaint. show hands the screen and its canvas to UiManager, while subclasses paint
 * and override the empty input hooks. The paused flag and the device checks decide whether the
 * title bar and soft-key rows exist, and getContentHeight subtracts those rows from the canvas
 * height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen
{
    public final KeyCanvas canvas;

    boolean paused = false;
    public String title = null;
    String rightLabel = null;
    String leftLabel = null;

    public BaseScreen ()
    {
        canvas = new KeyCanvas (this);
    }

    public void show ()
    {
        UiManager.show (this, canvas);
    }

    public void onShow ()
    {
    }

    public void onHide ()
    {
    }

    public void setPaused (boolean paused)
    {
        this.paused = paused;
    }

    public void setTitle (String title)
    {
        this.title = title;
        canvas.setTitle (title);
        canvas.repaint ();
    }

    public final boolean hasTitleBar ()
    {
        // No title bar while paused, when there is no title, or when the canvas cannot go full
        // screen.
        return !(paused
                || (title == null)
                || (!KeyCanvas
                        .isFullScreenSupported ()));
    }

    public final String toString ()
    {
        return (title == null) ? getClass ().getName () : title;
    }

    public void setSoftKeys (String leftText, String rightText)
    {
        leftLabel = leftText;
        rightLabel = rightText;
        canvas.setSoftKeys (leftText, rightText);
        canvas.repaint ();
    }

    public final boolean hasSoftKeys ()
    {
        return !(paused
                || (!KeyCanvas
                        .isStandardDevice ()));
    }

    public int getContentWidth ()
    {
        return canvas.getWidth ();
    }

    public final int getContentHeight ()
    {
        // Example: with a canvas height of 320, a bold line height of 20, a plain line height of
        // 18 and both bars shown, the result is 320 - 20 - 18 = 282.
        final Fonts fonts = UiManager.getFonts ();
        int ch = canvas.getHeight ();

        if (hasTitleBar ()) {
            ch -= fonts
                    .getBoldLineHeight ();
        }

        if (hasSoftKeys ()) {
            ch -= fonts
                    .getLineHeight ();
        }

        return ch;
    }

    protected void onBack ()
    {
    }

    protected void onSelect ()
    {
    }

    protected void onKeyDown (int keyDir)
    {
    }

    protected void onKeyUp (int keyDir)
    {
    }

    protected void onKeyRepeat (int keyDir)
    {
    }

    protected void onPointerPressed (int x, int y)
    {
    }

    protected void onPointerDragged (int x, int y)
    {
    }

    protected void onPointerReleased (int x, int y)
    {
    }

    public final void setFullScreen ()
    {
        canvas.setFullScreenMode (true);
        canvas.repaint ();
    }

    protected abstract void paint (Graphics g);

    public static boolean isVisible (Graphics graphics, int x, int y,
            int width, int height)
    {
        final int offsetX = graphics.getClipX ();
        final int offsetY = graphics.getClipY ();
        final int areaW = graphics.getClipWidth ();
        final int areaH = graphics.getClipHeight ();

        final int rightOffset = areaW + offsetX;
        final int bottomOffset = areaH + offsetY;

        final int rightX = x + width;
        final int bottomY = y + height;

        boolean result = true;
        // The four tests reject a rectangle lying wholly left of, above, right of or below the
        // clip, and touching an edge counts as outside: a clip at x 0 with width 100 and a
        // rectangle at x 100 gives false. Each test applies only when the width or height it uses
        // is non-negative.
        if ((rightX >= x)
                && (rightX <= offsetX)) {
            result = false;
        }

        else if ((bottomY >= y)
                && (bottomY <= offsetY)) {
            result = false;
        }

        else if ((rightOffset >= offsetX)
                && (rightOffset <= x)) {
            result = false;
        }

        else if ((bottomOffset >= offsetY)
                && (bottomOffset <= y)) {
            result = false;
        }

        return result;
    }
}
