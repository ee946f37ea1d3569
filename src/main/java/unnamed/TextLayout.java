/*
 * A Widget that shows word-wrapped text with the plain font. wrapLines splits the text for the
 * current width and keeps the result until the text, the line limit or the width changes.
 * computeSize measures the lines, and paintContent draws them and records their height. Null
 * entries in the line array are blank gaps half a line tall.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextLayout extends Widget {

	private String text;
	private String[] lines;
	private int lineWidth;
	private int textHeight;
	// Measuring and painting stop after this many lines; 0 means no limit.
	private int maxLines;
	int color;
	
	public TextLayout() {
		color = 0xFFffffff;
	}

	public TextLayout(String text) {
		this();
		setText(text);
	}

	protected final void resetBounds() {
		lines = null;
		super.resetBounds();
	}
	
	public synchronized final void setText(String text) {
		this.text = text;
		resetBounds();
	}

	public synchronized final void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
		resetBounds();
	}

	protected synchronized final void paintContent(
			Graphics g, 
			Fonts fnt, 
			int width, int height,
			boolean selected) {
		if (text == null) {
			return;
		}

		Font font = fnt.plainFont;
		
		g.setFont(font);
		// Any negative color falls back to 0x00000080. This includes the default 0xFFffffff, whose
		// top bit is set, so the fallback is used until a non-negative color is set.
		int fg = (color >= 0) ? color : 0x00000080;
		g.setColor(fg);

		int lineHeight = font.getHeight();
		int blankHeight = lineHeight  / 2;

		int y = 0;

		// x is the anchor for the chosen alignment: 0 for left, the middle for centre, and the
		// full width for any other value.
		int align = alignment | Graphics.TOP;
		int x;
		if (alignment == Graphics.LEFT) {
			x = 0;
		}
		else if (alignment == Graphics.HCENTER){
			x = width / 2;
		}
		else {
			x = width;
		}

		// The text is wrapped again only when there are no lines yet or the width has changed
		// since the last wrap.
		if (lines == null || lineWidth != width) {
			lines = wrapLines(font, text, width);
			lineWidth = width;
		}

		int clipTop = g.getClipY();
		int clipBottom = clipTop + g.getClipHeight();

		int i = 0;
		while (i < lines.length) {
			if (lines[i] == null) {
				y += blankHeight;
			}
			else {								
				// Lines outside the clip are skipped but still advance y, so textHeight covers the
				// whole text.
				if (y + lineHeight >= clipTop &&
					y <= clipBottom) {
					g.drawString(lines[i], x, y, align);
				}
				y += lineHeight;
			}
			i++;
		}

		textHeight = y;
	}

	public final int[] computeSize(Fonts fnt, int width, int height) {
		textHeight = 0;
		
		int w = 0;
		if (text != null) {
			Font font = fnt.plainFont;
	
			if (lines == null || lineWidth != width) {
				lines = wrapLines(font, text, width);
				lineWidth = width;
			}

			// Each line's width counts one extra 'O' of slack, matching what wrapLines reserves.
			// The result is clamped to 0..width.
			int margin = font.charWidth('O');
			
			int lineHeight = font.getHeight();
			int blankHeight = lineHeight / 2;
			
			int i = 0;
			while (i < lines.length) {
				if (lines[i] == null) {
					textHeight += blankHeight;
				}
				else {
					int lineWidth = font.stringWidth(lines[i]) + margin; 
					if (lineWidth > w) {
						w = lineWidth;
					}
					textHeight += lineHeight;
				}
				i++;
			}
		}
		if (w < 0) {
			w = 0;
		}
		if (w > width) {
			w = width;
		}

		return new int[] { w, textHeight };
	}
	
	public final int getBoundHeight() {
		// Once lines exist, the height comes from the last measure or paint instead of the base
		// bounds.
		return (lines == null) ? super.getBoundHeight() : textHeight;
	}
	
	private String[] wrapLines(Font font, String text, int width) {
		String[] lines = null;
		if (text != null) {
			Vector willBeLines = new Vector();

			boolean refStartsNewLine = true;
			int refStart = 0;
			int refBreak = 0;
			int lastNonSpace = 0;
			
			// One 'O' width is reserved, so the text wraps slightly before the full width.
			width -= font.charWidth('O');
			
			char[] ch = text.toCharArray();

			for (int i = 0; i < ch.length; i++) {
				boolean isDivider = 
					ch[i] == '-' ||
					ch[i] == '/';
				boolean isSpace = ch[i] == '\u0020';
				boolean isReturn = ch[i] == '\n';
				boolean isCarriageReturn = ch[i] == '\r';
				boolean isNewline = isReturn || isCarriageReturn;
				
				// The width of the characters from refStart up to but not including i. When it
				// overflows, the break falls before the current character.
				int lineWidth = font.charsWidth(ch, refStart, i - refStart);
				if (isNewline || lineWidth > width) {
					int split;
					
					if (isNewline) {
						// Break here
						split = i;
					}
					else {
						// May break here
						if (refBreak > refStart) {
							// The line breaks at the last break point found after refStart. With
							// no break point, it cuts at i - 1, splitting inside a word.
							split = refBreak;
						}
						else {
							split = i - 1;
						}
					}
					
					String line = text.substring(refStart, split);
					willBeLines.addElement(
							trimText(line, refStartsNewLine));
					
					if (isNewline) {
						refStart = split + 1;

						// If return, but not a carriage return, add a blank line
						if (isReturn) {
							// '\n' adds a blank half-height entry after the line, but '\r' only
							// ends the line.
							willBeLines.addElement(null);
						}
						refStartsNewLine = true;
					}
					else {
						// A line broken by width starts the next line without a newline, so that
						// line will be fully trimmed.
						refStart = split;
						refStartsNewLine = false;					
					}
				}
				
				if (isDivider) {
					// A break point after '-' or '/' leaves the divider at the end of the first
					// line. After a space, the break point is just past the last non-space
					// character.
					refBreak = i + 1;
				}
				if (isSpace) {
					refBreak = lastNonSpace + 1;
				}
				else {
					lastNonSpace = i;
				}
			}
			
			String line = text.substring(refStart);
			willBeLines.addElement(trimText(line, refStartsNewLine));
			// Only the first maxLines entries are kept, and blank entries count toward the limit.
			if (maxLines > 0 && willBeLines.size() > maxLines) {
				willBeLines.setSize(maxLines);
			}
			
			lines = new String[willBeLines.size()];
			Enumeration e = willBeLines.elements();
			int i = 0;
			while (e.hasMoreElements()) {
				lines[i++] = (String)e.nextElement();
			}
		}
		return lines;
	}
	
	// Lines that start after a newline keep their leading whitespace
	private static String trimText(String text, boolean startsLine) {
		// Only trailing characters at or below a space are removed, so indentation after a newline
		// is kept.
		if (startsLine) {
			int rstrip = text.length() - 1;
			
			while (rstrip >= 0 && text.charAt(rstrip) <= '\u0020') {
				rstrip--;
			}
			if (rstrip < text.length() - 1) {
				text = text.substring(0, rstrip + 1);
			}
		}
		else {
			text = text.trim();
		}
		return text;
	}
}
