/*
 * Wraps a content widget so that it can take focus and trigger an optional Activatable action.
 * Sizing, painting and the active state are passed straight to the content. FIRE or a tap runs the
 * action instead.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DelegatingComponent extends Widget {
    private final Activatable activatable;

    private final Widget content;
    public DelegatingComponent(Widget content, Activatable activatable) {
        this.activatable = activatable;
        this.content = content;
    }

    /**
     * The content takes on this widget's active state before the base class handles the change.
     */
    protected final void onActivate() {
        content.setActive(true);
        super.onActivate();
    }

    protected final void onDeactivate() {
        content.setActive(false);
        super.onDeactivate();
    }

    protected final void paintContent(Graphics g, Fonts fonts, int width, int height, boolean highlighted) {
    	 content.paintContent(g, fonts, width, height, highlighted);
    }

    public final int[] computeSize(Fonts fonts, int maxWidth, int maxHeight) {
        return content.computeSize(fonts, maxWidth, maxHeight);
    }

    public final boolean isSelectable() {
        return true;
    }

    public final void activate() {
        if (activatable != null) {
        	activatable.perform();
        }
    }

    /**
     * FIRE runs the action and is not given to the content. Every key, FIRE included, still
     * reaches the base class afterwards.
     */
    public final void onKeyPress(int key) {
        if (key == -Canvas.FIRE) {
            activate();
        } else {
        	content.onKeyPress(key);
        }
        super.onKeyPress(key);
    }

    /**
     * A tap triggers the action wherever it lands, since the coordinates are only passed on to the
     * base class.
     */
    public final void onPointerPress(int x, int y) {
        activate();
        super.onPointerPress(x, y);
    }

}
