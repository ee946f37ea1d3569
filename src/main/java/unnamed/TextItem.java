/*
 * Renders a bold title followed by plain body text, both wrapped to the row width, where the
 * body's first line continues on the row of the title's last line. wrapText splits text into
 * lines, with null entries marking line feeds that are drawn as half-line gaps. The body wrap is
 * cached per width and cleared by resetBounds. computeSize measures the same layout, and
 * paintContent records the drawn height, which getBoundHeight reports once a wrap is cached.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextItem extends Widget
{
    private String text = null;
    // a negative value selects the default text colour
    private int color = -1;
    /**
     * Cached body lines for wrapWidth; null forces a rewrap on the next measure or paint.
     */
    private String[] wrapped;
    private int wrapWidth = 0;
    private Font font = UiManager.getFonts ().boldFont;
    private String title;
    private int contentHeight;

    public TextItem ()
    {
    }

    public TextItem (String title, String text)
    {
        setText (title, text);
    }

    protected final void resetBounds ()
    {
        wrapped = null;
        super.resetBounds ();
    }

    /**
     * Title and text change together, and the cached wrap is dropped through resetBounds.
     */
    private synchronized void setText (String title, String text)
    {
        this.title = title;
        this.text = text;
        resetBounds ();
    }

    protected final synchronized void paintContent (Graphics graphics,
            Fonts fonts, int width, int contentHeight, boolean isHighlight)
    {

        // Nothing is drawn for a null text; otherwise the title's wrapped lines are read here and
        // in computeSize, so a title is needed whenever text is set.
        if (text != null) {
            Font plainFont = fonts.plainFont;
            graphics.setFont (plainFont);
            int color = (this.color >= 0) ? this.color : 128;
            graphics.setColor (color);
            int height = plainFont.getHeight ();
            int halfHeight = height / 2;
            int y = 0;
            int xFlags = Graphics.TOP | alignment;
            // Anchor x for body lines after the first: 0 for LEFT, mid-width for HCENTER, and the
            // right edge for any other alignment.
            final int x = ((alignment == Graphics.LEFT) ? 0 : (alignment == Graphics.HCENTER) ? (width / 2)
                    : width);

            String[] titleLines = wrapText (this.font, title
                    , width, 0);

            int clipY = graphics.getClipY ();
            int bottom = clipY + graphics.getClipHeight ();

            graphics.setFont (this.font);
            for (int i = 0; i < titleLines.length; i++) {
                if (titleLines[i] == null) {
                    y += halfHeight;
                } else {
                    // Lines outside the clip are skipped but still advance y, which keeps later
                    // rows in place.
                    if (y + height >= clipY && y <= bottom) {
                        graphics.drawString (titleLines[i], 0, y, Graphics.TOP | Graphics.LEFT);
                    }
                    graphics.setColor (color);
                    y += this.font.getHeight ();
                }
            }
            // Steps back one title row so the first body line is drawn on the same row as the last
            // title line.
            y -= this.font.getHeight ();
            graphics.setFont (plainFont);
            String lastTitleLine = titleLines[titleLines.length - 1];

            // The body's first line starts this many pixels in, just after the last title line.
            int titleWidth = this.font
                    .charsWidth (lastTitleLine.toCharArray (), 0, lastTitleLine
                    .length ());

            if (wrapped == null || wrapWidth != width) {
                wrapped = wrapText (plainFont, text, width,
                        titleWidth);

                wrapWidth = width;
            }
            boolean first = true;
            for (int i = 0; i < wrapped.length; i++) {
                if (wrapped[i] == null) {
                    y += halfHeight;
                } else {
                    if (y + height >= clipY && y <= bottom) {
                        // The first body line starts after the title and is left-anchored.
                        // Later lines use the alignment.
                        if (first) {
                            first = false;
                            graphics.drawString (wrapped[i],
                                    titleWidth, y, Graphics.TOP | Graphics.LEFT);
                        } else {
                            graphics.drawString (wrapped[i], x, y,
                                    xFlags);
                        }
                    }
                    // Cleared even when the first body line was clipped, so only that one line
                    // ever takes the title offset.
                    first = false;
                    y += height;
                }
            }
            // The drawn height, which getBoundHeight returns while a wrap is cached.
            this.contentHeight = y;
        }
    }

    public final int[] computeSize (Fonts fonts, int width, int height)
    {
        int maxWidth = 0;
        contentHeight = 0;
        if (text != null) {
            final Font plainFont = fonts.plainFont;

            String[] titleLines = wrapText (this.font, title,
                    width, 0);
            // Every title line except the last adds a bold row; the last shares its row with the
            // first body line.
            contentHeight = this.font.getHeight ()
                    * (titleLines.length - 1);
            String lastTitleLine = titleLines[titleLines.length - 1];
            int titleWidth = this.font.charsWidth (lastTitleLine
                    .toCharArray (), 0, lastTitleLine.length ());

            if (wrapped == null || wrapWidth != width) {
                wrapped = wrapText (plainFont, this.text, width,
                        titleWidth);
                wrapWidth = width;
            }
            final int lineHeight = plainFont.getHeight ();
            final int halfHeight = lineHeight / 2;
            // Example: a body of {"ab", null, "cd"} adds one line height, half a line and another
            // line height; the width is the widest body line, with the title left out.
            for (int i = 0; i < wrapped.length; i++) {
                if (wrapped[i] == null) {
                    contentHeight += halfHeight;
                } else {
                    final int localWidth = plainFont
                            .stringWidth (wrapped[i]);

                    if (localWidth > maxWidth) {
                        maxWidth = localWidth;
                    }
                    contentHeight += lineHeight;
                }
            }
        }
        return new int[] { maxWidth, contentHeight };
    }

    public final int getBoundHeight ()
    {
        return (wrapped == null) ? super.getBoundHeight () : contentHeight;
    }

    private static String[] wrapText (Font font, String text, int width,
            int fromLeft)
    {
        String[] result = null;
        if (text != null) {
            boolean isFirst = true;
            Vector lines = new Vector ();
            int lineStartPos = 0;
            int lastSlashPos = 0;
            int lastSpacePos = 0;
            // The usable width shrinks by one 'O' glyph before any line is measured.
            width -= font.charWidth ('O');
            char[] textChars = text.toCharArray ();
            int wrappingPoint;
            for (int charPos = 0; charPos < textChars.length; charPos++) {
                // Slashes and dots are break points, and the cut falls just after them.
                boolean isSlash = (textChars[charPos] == '/') ||
                        (textChars[charPos] == '.');
                boolean isSpace = (textChars[charPos] == ' ');
                boolean isLineFeed = (textChars[charPos] == '\n');
                boolean isCarriageReturn = (textChars[charPos] == '\r');
                boolean isEndOfLine = isLineFeed || isCarriageReturn;
                // The width of the line so far, not counting the current character.
                int linePixels = font.charsWidth (textChars, lineStartPos, charPos
                        - lineStartPos);

                int maxWidth;

                // Only the first line loses fromLeft, the space taken by text before it on the
                // same row.
                maxWidth = isFirst ? (width - fromLeft) : width;

                if (isEndOfLine || linePixels > maxWidth) {
                    isFirst = false;
                    if (isEndOfLine) {
                        wrappingPoint = charPos;
                    } else {
                        // Break preference: the last slash, dot or space after the line start;
                        // otherwise the cut falls one character before the current one, or at it
                        // when fromLeft leaves no width.
                        if (lastSlashPos > lineStartPos) {
                            wrappingPoint = lastSlashPos;
                        } else {
                            if (width <= fromLeft) {
                                wrappingPoint = charPos;
                            } else {
                                wrappingPoint = charPos - 1;
                            }
                        }
                    }
                    lines.addElement (text
                            .substring (lineStartPos, wrappingPoint));

                    // The line-end character belongs to neither line; a line feed also adds a null
                    // gap entry, while a carriage return does not.
                    if (isEndOfLine) {
                        lineStartPos = wrappingPoint + 1;

                        if (isLineFeed) {
                            lines.addElement (null);
                        }
                    } else {
                        lineStartPos = wrappingPoint;
                    }
                }
                if (isSlash) {
                    lastSlashPos = charPos + 1;
                }
                // A space moves the break point to just after the last non-space character, so the
                // space opens the next line: in "ab cd" the break is at index 2.
                if (isSpace) {
                    lastSlashPos = lastSpacePos + 1;
                } else {
                    lastSpacePos = charPos;
                }
            }
            // The remainder always becomes the last line, so "" gives {""}, and "ab\ncd" gives
            // {"ab", null, "cd"} when it fits.
            lines.addElement (text.substring (lineStartPos));
            result = new String[lines.size ()];
            final Enumeration e = lines.elements ();
            int i = 0;
            while (e.hasMoreElements ()) {
                result[i++] = (String) e.nextElement ();
            }
        }
        return result;
    }
}
