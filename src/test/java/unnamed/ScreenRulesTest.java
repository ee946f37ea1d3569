/*
 * Checks the layout and input rules of the screen classes directly, with no navigation through the
 * app. Phone.start runs once before the tests, so screens are built inside the running emulator.
 * Private results such as wrapped lines and the scroll offset are read with Phone.field. Each test
 * makes its own screens and components, and only the fonts are shared.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the screens rest on: TextLayout's and TextItem's wrapping, Form's scrolling, ListPanel's
 * layout, KeyCanvas's key and pointer mapping and BaseScreen.isVisible.
 */
public class ScreenRulesTest {

    private static final Fonts fonts = UiManager.getFonts();

    @BeforeClass
    public static void startPhone() {
        Phone.start();
    }

    /** Lines of text laid out just wide enough for fit plus the margin of one 'O'. */
    private static String[] wrap(TextLayout layout, String text, String fit) {
        // The width is just enough for fit plus one 'O' of margin, so fit fits on the first line
        // but the next word cannot join it. Height 100 is ample for these short texts.
        Font font = fonts.plainFont;
        layout.setText(text);
        layout.preferredSize(fonts, font.stringWidth(fit) + font.charWidth('O'), 100);
        // preferredSize fills the private lines array as it measures.
        return (String[]) Phone.field(layout, "lines");
    }

    @Test
    public void textLayoutBreaksAtSpacesDashesAndSlashes() {
        TextLayout layout = new TextLayout();
        // A space is dropped at the break, but a dash or a slash stays at the end of its line.
        assertArrayEquals(new String[] {"aaa", "bbb"}, wrap(layout, "aaa bbb", "aaa "));
        assertArrayEquals(new String[] {"aaa-", "bbb"}, wrap(layout, "aaa-bbb", "aaa-"));
        assertArrayEquals(new String[] {"aaa/", "bbb"}, wrap(layout, "aaa/bbb", "aaa/"));
    }

    @Test
    public void textLayoutNewlineAddsAHalfLineAndMaxLinesCaps() {
        int lineHeight = fonts.plainFont.getHeight();
        TextLayout layout = new TextLayout("one\ntwo");
        // Two lines plus half a line for the newline: with a 13-pixel font, 26 + 6 = 32.
        assertEquals(2 * lineHeight + lineHeight / 2, layout.preferredSize(fonts, 170, 100)[1]);
        // With setMaxLines(2), only the first two of four wrapped lines are kept, and the bound
        // height counts only those.
        layout.setMaxLines(2);
        assertArrayEquals(new String[] {"aaa", "bbb"}, wrap(layout, "aaa bbb ccc ddd", "aaa "));
        assertEquals(2 * lineHeight, layout.getBoundHeight());
    }

    @Test
    public void formScrollsAndShowsTheScrollbarOnlyWhenTheContentOverflows() {
        // Two 10-pixel spacers fit on the screen, so the content width is the canvas width less 10
        // and no scrolling happens.
        Form form = new Form() {};
        int fullWidth = form.canvas.getWidth() - 10;
        form.add(new SpacerComponent(10));
        form.add(new SpacerComponent(10));
        assertEquals(fullWidth, form.getContentWidth());
        // onKeyDown takes the codes KeyCanvas passes on, where -6 is down and -1 is up, as the key
        // mapping test shows.
        form.onKeyDown(-6);
        assertEquals(0, Phone.field(form, "scrollOffset"));

        // One and a half screens of content overflow, so 6 pixels go to the scrollbar and down now
        // scrolls.
        form.add(new SpacerComponent(form.getContentHeight()));
        form.add(new SpacerComponent(form.getContentHeight() / 2));
        assertEquals(fullWidth - 6, form.getContentWidth());
        form.onKeyDown(-6);
        assertTrue((Integer) Phone.field(form, "scrollOffset") > 0);
        // Two ups bring the offset back to the top.
        form.onKeyDown(-1);
        form.onKeyDown(-1);
        assertEquals(0, Phone.field(form, "scrollOffset"));

        // A tap beside the items, short of the scrollbar, leaves nothing selected; up still pages.
        form.onKeyDown(-6);
        // The content width is now the canvas width less 16, so x = width - 8 lies past the items
        // but still left of the scrollbar.
        form.onPointerPressed(form.canvas.getWidth() - 8, 0);
        assertEquals(-1, form.selectedIndex);
        form.onKeyDown(-1);
        assertEquals(0, Phone.field(form, "scrollOffset"));
    }

    @Test
    public void listPanelStacksAColumn() {
        ListPanel column = new ListPanel(0);
        column.add(new SpacerComponent(10));
        column.add(new SpacerComponent(10));
        // The offered width of 50 is kept; the height is the two 10-pixel spacers plus 2 more from
        // the panel.
        assertArrayEquals(new int[] {50, 22}, column.preferredSize(fonts, 50, 100));
    }

    @Test
    public void textItemWrapsItsBodyAfterTheTitlesLastLineAndPaintsAsItMeasures() {
        String title = "Lugar del acto de apertura: ";
        String body = "uno dos tres cuatro cinco seis siete ocho nueve diez";
        // At three quarters of the bold title's width, the title itself must wrap, yet the body's
        // first wrapped line still begins with its first word.
        int width = fonts.boldFont.stringWidth(title) * 3 / 4;
        TextItem item = new TextItem(title, body);
        int height = item.preferredSize(fonts, width, 500)[1];
        String[] wrapped = (String[]) Phone.field(item, "wrapped");
        assertTrue(wrapped[0].startsWith("uno"));
        // Measuring a second time gives the same height.
        assertEquals(height, item.preferredSize(fonts, width, 500)[1]);

        Image full = Image.createImage(2 * width, 500);
        // paintContent at double the width re-wraps the body into the same lines that
        // preferredSize gives at that width.
        item.paintContent(full.getGraphics(), fonts, 2 * width, 500, false);
        TextItem wide = new TextItem(title, body);
        wide.preferredSize(fonts, 2 * width, 500);
        assertArrayEquals((String[]) Phone.field(wide, "wrapped"), (String[]) Phone.field(item, "wrapped"));

        // A repaint of the lower part draws its lines where a whole paint does.
        int top = item.getBoundHeight() - fonts.plainFont.getHeight() + 1;
        Image part = Image.createImage(2 * width, 500);
        Graphics g = part.getGraphics();
        g.setClip(0, top, 2 * width, 500 - top);
        item.paintContent(g, fonts, 2 * width, 500, false);
        int[] expected = new int[2 * width * (500 - top)];
        int[] actual = new int[expected.length];
        full.getRGB(expected, 0, 2 * width, 0, top, 2 * width, 500 - top);
        part.getRGB(actual, 0, 2 * width, 0, top, 2 * width, 500 - top);
        assertArrayEquals(expected, actual);
    }

    @Test
    public void keyCanvasMapsSoftKeysGameActionsAndBarTaps() {
        final Vector seen = new Vector();
        BaseScreen page = new BaseScreen() {
            protected void paint(Graphics g) {
            }

            protected void onKeyDown(int key) {
                seen.addElement("" + key);
            }

            protected void onBack() {
                seen.addElement("back");
            }

            protected void onSelect() {
                seen.addElement("select");
            }

            protected void onPointerDragged(int x, int y) {
                seen.addElement("drag");
            }

            protected void onPointerReleased(int x, int y) {
                seen.addElement("release");
            }
        };
        // The soft keys reach onKeyDown as -21 and -22 and then also call onBack and onSelect. The
        // arrows and FIRE become -1, -6, -2, -5 and -8, and '0' and '#' pass as their char codes
        // 48 and 35.
        int[] keys = {Phone.LEFT_SOFT, Phone.RIGHT_SOFT, Phone.UP, Phone.DOWN, Phone.LEFT, Phone.RIGHT,
            Phone.FIRE, '0', '#'};
        for (int i = 0; i < keys.length; i++) {
            page.canvas.keyPressed(keys[i]);
            page.canvas.keyReleased(keys[i]);
        }
        KeyCanvas canvas = page.canvas;
        // A press at the bottom left of the canvas acts as back and one at the bottom right as
        // select, without any onKeyDown call.
        canvas.pointerPressed(1, canvas.getHeight() - 1);
        canvas.pointerPressed(canvas.getWidth() - 1, canvas.getHeight() - 1);
        canvas.pointerDragged(20, 60);
        canvas.pointerReleased(20, 60);
        assertEquals("[-21, back, -22, select, -1, -6, -2, -5, -8, 48, 35, back, select, drag, release]",
                seen.toString());
    }

    @Test
    public void isVisibleCountsTouchingEdgesAsHidden() {
        Graphics g = Image.createImage(100, 100).getGraphics();
        // The clip spans 10 to 60 on each axis.
        g.setClip(10, 10, 50, 50);
        assertTrue(BaseScreen.isVisible(g, 20, 20, 5, 5));
        assertTrue(BaseScreen.isVisible(g, 0, 0, 11, 11));
        // A rectangle ending exactly at the clip edge, such as x 0 with width 10, is hidden, while
        // one ending at 11 overlaps by one pixel.
        assertFalse(BaseScreen.isVisible(g, 0, 20, 10, 5));
        assertFalse(BaseScreen.isVisible(g, 20, 0, 5, 10));
        // x 60 starts exactly at the clip's right end, so the rectangle counts as hidden.
        assertFalse(BaseScreen.isVisible(g, 60, 20, 5, 5));
        assertFalse(BaseScreen.isVisible(g, 20, 60, 5, 5));
    }
}
