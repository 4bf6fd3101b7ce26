import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Draws the menus' labels with the phone's default font. */
public class Renderer {

    public int charHeight = Font.getDefaultFont().getHeight();

    public void draw(Graphics g, String label, int x, int y, int anchor) {
        // Black, as the menu leaves the current color at its back or highlight color
        g.setColor(0x000000);
        g.drawString(label, x, y, anchor);
    }
}
