/*
 * Builds plain, text and bold fonts from the device's default face and size, gives line heights
 * with 2 px of spacing, and paints colour gradients as a run of one-pixel lines.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Provides easy access to various font styles.
 */
public final class Fonts {
    /** The plain font. */
    public final Font plainFont;

    /** The text font. */
    final Font textFont;

    /** The bold font. */
    public final Font boldFont;

    public Fonts() {
        final int face = Font.getDefaultFont().getFace();
        final int size = Font.getDefaultFont().getSize();
        plainFont = Font.getFont(face, Font.STYLE_PLAIN, size);
        textFont = Font.getFont(face, Font.STYLE_PLAIN, size);
        boldFont = Font.getFont(face, Font.STYLE_BOLD, size);
    }

    public final int getBoldLineHeight() {
        return boldFont.getHeight() + 2;
    }

    public final int getLineHeight() {
        return textFont.getHeight() + 2;
    }

    
    /**
     * When vertical, it paints length horizontal rows of width s1 from y = s0. Otherwise it paints
     * s1 vertical columns of height length from x = startX. Each channel is split into 8-bit red,
     * green and blue before mixing.
     */
    static void drawGradient(Graphics g, final int startX, final int s0, final int s1, final int length,
            final boolean vertical, final int startColor, final int stopColor, final double focalPlane) {
        final int r0 = startColor >> 16 & 0xFF;
        final int g0 = startColor >> 8 & 0xFF;
        final int b0 = startColor & 0xFF;
        final int r1 = stopColor >> 16 & 0xFF;
        final int g1 = stopColor >> 8 & 0xFF;
        final int b1 = stopColor & 0xFF;
        final int l = vertical ? length : s1;
        for (int i = 0;  i < l; i++) {
            final double rf1 = Math.abs(focalPlane - i / (double)l);
            final double rf0 = 1.0 - rf1;
            final int r = (int)(r0 * rf1 + r1 * rf0);
            final int gc = (int)(g0 * rf1 + g1 * rf0);
            final int b = (int)(b0 * rf1 + b1 * rf0);
            g.setColor(r, gc, b);
            if (vertical) {
                g.drawLine(startX, s0 + i, startX + s1, s0 + i);
            } else {
                g.drawLine(startX + i, s0, startX + i, s0 + length);
            }
        }
    }




}
