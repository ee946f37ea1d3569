/*
 * Base for drawable UI elements: subclasses report their size through computeSize and draw in
 * paintContent. paintAt records where the element was last drawn and isolates the Graphics state
 * around the subclass drawing. Containers such as ListPanel call preferredSize during layout and
 * paintAt while painting, and the recorded owner and bounds then serve hit tests and repaints.
 * setActive gates drawing and fires the onActivate and onDeactivate hooks, while the input methods
 * default to doing nothing.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Widget {
    /**
     * Horizontal alignment, which setAlignment limits to LEFT, HCENTER or RIGHT.
     */
    public int alignment = Graphics.LEFT;
    /**
     * paintAt draws nothing while this is false.
     */
    public boolean active;
    /**
     * Screen and rectangle from the last paintAt, in the caller's translated coordinates; zero
     * until the first paint and after resetBounds.
     */
    public BaseScreen owner;
    public int boundX;
    public int boundY;
    public int boundWidth;
    public int boundHeight;

    public final void paintAt(Graphics graphics, Fonts fonts, BaseScreen baseScreen, int x, int y, int width, int height, boolean focused) {
        if (!this.active) {
            return;
        }
        this.owner = baseScreen;
        this.boundX = x;
        this.boundY = y;
        this.boundWidth = width;
        this.boundHeight = height;
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        // The clip is widened to twice the saved height, and the widget's clip to twice its own
        // height, before it draws; the saved clip is put back afterwards.
        graphics.setClip(clipX, clipY, clipWidth, clipHeight << 1);
        graphics.translate(this.boundX, this.boundY);
        graphics.clipRect(0, 0, this.boundWidth, this.boundHeight << 1);
        // Color, font and stroke are saved and restored, so paintContent starts with color 128,
        // the plain font and a solid stroke, and its changes do not reach the caller.
        int color = graphics.getColor();
        graphics.setColor(128);
        Font font = graphics.getFont();
        graphics.setFont(fonts.plainFont);
        int strokeStyle = graphics.getStrokeStyle();
        graphics.setStrokeStyle(Graphics.SOLID);
        this.paintContent(graphics, fonts, this.boundWidth, this.boundHeight, focused);
        graphics.translate(-this.boundX, -this.boundY);
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        graphics.setColor(color);
        graphics.setFont(font);
        graphics.setStrokeStyle(strokeStyle);
    }

    protected abstract void paintContent(Graphics graphics, Fonts fonts, int width, int height, boolean focused);

    public final int[] preferredSize(Fonts fonts, int width, int height) {
        int[] size;
        // The subclass result must be exactly {width, height}; null or any other length throws a
        // RuntimeException.
        if ((size = this.computeSize(fonts, width, height)) == null || size.length != 2) {
            throw new RuntimeException(this.getClass().getName() + ".getPreferredComponentSize must return an array of length 2");
        }
        return size;
    }

    public abstract int[] computeSize(Fonts fonts, int width, int height);

    /**
     * Plain widgets cannot take focus; ListPanel overrides this.
     */
    public boolean isSelectable() {
        return false;
    }

    public int getBoundHeight() {
        return this.boundHeight;
    }

    public final void setAlignment(int alignment) {
        if (alignment != Graphics.LEFT && alignment != Graphics.HCENTER && alignment != Graphics.RIGHT) {
            throw new IllegalArgumentException("setHorizontalAlignment only takes Graphics.LEFT, HCENTER, or RIGHT");
        }
        this.alignment = alignment;
    }

    public final void setActive(boolean active) {
        // Hooks run only on a real change, so repeated setActive(true) calls while painting do
        // nothing after the first.
        if (this.active != active) {
            this.active = active;
            if (active) {
                this.onActivate();
            } else {
                this.onDeactivate();
            }
        }
    }

    protected void onActivate() {
    }

    protected void onDeactivate() {
    }

    protected void resetBounds() {
        // Marks an owning Form dirty and zeroes the recorded bounds; a ListPanel with zero height
        // then falls back to owner.setFullScreen() in moveFocus.
        if (this.owner != null && this.owner instanceof Form) {
            ((Form)this.owner).dirty = true;
        }
        this.boundHeight = 0;
        this.boundWidth = 0;
        this.boundY = 0;
        this.boundX = 0;
    }

    /**
     * Input hooks default to no-ops; containers forward input to them.
     */
    public void onKeyPress(int keyCode) {
    }

    public void onKeyRelease(int keyCode) {
    }

    public void onKeyRepeat(int keyCode) {
    }

    public void onPointerPress(int x, int y) {
    }

    public void onPointerDrag(int x, int y) {
    }
}
