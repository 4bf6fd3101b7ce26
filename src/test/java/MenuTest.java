/*
 * Starts the emulator once, finds the Screen it shows, and lets every test read pixels from that
 * shared canvas. The job tests run in name order because each starts from the cursor row the
 * previous one left. Row positions come from the main menu's first_item_ypos and Menu.charHeight.
 * The shot method holds the screen's lock, so the draw thread cannot draw while pixels are read.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the MIDlet in MicroEmulator's headless host and reads its screen back. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    static Screen screen;
    /**
     * Five, matching the five label bytes Screen gives the main menu.
     */
    static final int WHITE = 0xffffff, ROWS = Screen.icons.length;

    @BeforeClass
    public static void start() throws Exception {
        // Set before the host starts, so AWT needs no display.
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Main"});
        // Polls until startApp has made the Screen current.
        while (screen == null) {
            screen = (Screen) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
            Thread.sleep(300);
        }
    }

    // Presses a key and gives the draw thread time to apply it
    static void press(int keyCode) throws Exception {
        screen.keyPressed(keyCode);
        // 300 ms spans three turns of the draw loop's 100 ms sleep.
        Thread.sleep(300);
    }

    // Reads the screen between two draws, or the main menu drawn once more; the draw thread
    // waits while a test holds the screen's lock
    static int[] shot(boolean redraw) {
        int w = Screen.screenWidth, h = Screen.screenHeight, p[] = new int[w * h];
        Image img = Image.createImage(w, h);
        synchronized (screen) {
            if (redraw) screen.main.draw(img.getGraphics());
            else screen.paint(img.getGraphics());
        }
        img.getRGB(p, 0, w, 0, 0, w, h);
        return p;
    }

    static int at(int[] p, int x, int y) {
        // Drops the alpha byte so colors compare as plain RGB.
        return p[y * Screen.screenWidth + x] & 0xffffff;
    }

    static int rowY(int idx) {
        // Rows are charHeight plus 6 pixels apart; for example, row 2 starts 2 * (charHeight + 6)
        // below the first row.
        return screen.main.first_item_ypos + idx * (Menu.charHeight + 6);
    }

    static boolean hasText(int[] p, int idx) {
        // Any black pixel counts as text, since Renderer always draws labels in black.
        for (int y = rowY(idx); y < rowY(idx) + Menu.charHeight; y++)
            for (int x = 22; x < Screen.screenWidth - 22; x++)
                if (at(p, x, y) == 0) return true;
        return false;
    }

    static boolean highlighted(int[] p, int idx) {
        int c = at(p, 21, rowY(idx));
        // True only for a non-white grey, where all three channels are equal; for example,
        // 0x474747 passes.
        return c != WHITE && c == (c & 0xff) * 0x010101;
    }

    static int shade() {
        // Draws the main menu once more and returns the green channel at the cursor row's
        // highlight.
        return at(shot(true), 21, rowY(screen.main.current_item)) >> 8 & 0xff;
    }

    @Test
    public void job1Start() {
        int[] p = shot(false);
        assertEquals(0, at(p, 12, Menu.top + 2));
        for (int i = 0; i < ROWS; i++) {
            assertTrue(hasText(p, i));
            assertEquals(i == 0, highlighted(p, i));
        }
        // Space left under the last row; rowY(ROWS) minus the 6-pixel gap is where the last row
        // ends.
        int below = Menu.bottom - (rowY(ROWS) - 6);
        // The list is centered between top and bottom, within one pixel.
        assertTrue(Math.abs(screen.main.first_item_ypos - Menu.top - below) <= 1);
    }

    @Test
    public void job2Move() throws Exception {
        int down = screen.getKeyCode(Canvas.DOWN), up = screen.getKeyCode(Canvas.UP);
        press(down);
        int[] p = shot(false);
        assertTrue(highlighted(p, 1));
        assertEquals(WHITE, at(p, 21, rowY(0)));
        assertTrue(hasText(p, 0));
        press(up);
        press(up);
        p = shot(false);
        assertTrue(highlighted(p, 0));
        assertFalse(highlighted(p, 1));
        // The second up left the cursor on row 0, and five downs stop on the last row, so the
        // cursor does not wrap at either end.
        for (int i = 0; i < ROWS; i++) press(down);
        assertEquals(ROWS - 1, screen.main.current_item);
    }

    @Test
    public void job3Highlight() {
        synchronized (screen) {
            // Holding the lock keeps the draw thread out, so the two redraws are adjacent; each
            // redraw changes the shade by 9.
            assertEquals(9, Math.abs(shade() - shade()));
        }
    }

    @Test
    public void job4ChooseAndComeBack() throws Exception {
        // From the last row, this leaves the cursor on row ROWS - 2, which must still be
        // highlighted after coming back.
        press(screen.getKeyCode(Canvas.UP));
        press(screen.getKeyCode(Canvas.FIRE));
        int[] p = shot(false);
        assertEquals(0, at(p, 12, Menu.top + 2));
        for (int i = 0; i < ROWS; i++) assertFalse(hasText(p, i));
        // Any key leaves the option menu, not only FIRE.
        press(Canvas.KEY_NUM5);
        p = shot(false);
        for (int i = 0; i < ROWS; i++) {
            assertTrue(hasText(p, i));
            assertEquals(i == ROWS - 2, highlighted(p, i));
        }
    }

    @Test
    public void voidMenuCursorStays() {
        Menu m = new Menu();
        m.moveCursor(false);
        m.moveCursor(true);
        assertEquals(0, m.current_item);
    }

    @Test
    public void warnsWhenRowsDoNotFit() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        new Menu(new byte[ROWS]);
        String fits = out.toString();
        // Five rows fit without output, while height / charHeight rows must print a warning.
        new Menu(new byte[Menu.height / Menu.charHeight]);
        System.setOut(old);
        assertEquals("", fits);
        assertTrue(out.toString().contains("Warning"));
    }

    @Test
    public void shadeTurnsAtTopAndResetsAtBottom() {
        int min = 255, max = 0;
        synchronized (screen) {
            for (int i = 0; i < 24; i++) {
                int s = shade();
                min = Math.min(min, s);
                max = Math.max(max, s);
            }
        }
        // The span of 108 is twelve steps of 9, and 24 redraws are enough to reach both ends.
        assertEquals(71, min);
        assertEquals(179, max);
    }
}
