/*
 * Invisible widget that reserves a fixed vertical gap across the full available width; a negative
 * height is stored as 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpacerComponent extends Widget {
	
	private int height;

    public SpacerComponent(int height) {
        this.height = height < 0 ? 0 : height;
        resetBounds();
    }

    protected final void paintContent(Graphics g, Fonts fonts, int width, int height, boolean highlighted) {
        // No op
    }

    public final int[] computeSize(Fonts fonts, int maxWidth, int maxHeight) {
        return new int[] { maxWidth, this.height };
    }
    
    
    
}
