import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/** The program's canvas: draws the current menu about ten times a second. */
public class Screen extends GameCanvas implements Runnable {

    public static int screenWidth, screenHeight, logoX;
    public static Image logo;
    // Menu labels, indexed by the bytes of a menu's list
    public static String icons[] = {"Play", "Options", "Scores", "Help", "About"};
    // The menu on screen, the main menu, and the void menu that an option shows
    public Menu current, main, option;
    // Last key pressed, applied at the next draw; 0 when none
    private volatile int key;

    public Screen() throws IOException {
        super(false);
        screenWidth = getWidth();
        screenHeight = getHeight();
        logoX = screenWidth / 2;
        logo = Image.createImage("/logo.png");
        Menu.init(new Renderer(), 0xffffff, 0x000000);
        main = current = new Menu(new byte[] {0, 1, 2, 3, 4});
        option = new Menu();
        new Thread(this).start();
    }

    protected void keyPressed(int keyCode) {
        key = keyCode;
    }

    public void run() {
        Graphics g = getGraphics();
        while (true) {
            // Held while drawing, so that the screen can be read between two draws
            synchronized (this) {
                int pressed = key;
                key = 0;
                if (pressed != 0) {
                    int action = getGameAction(pressed);
                    if (current == option) {
                        current = main;
                        current.refreshWhenEnteringScreen(true);
                    } else if (action == FIRE) {
                        current = option;
                        current.refreshWhenEnteringScreen(false);
                    } else if (action == UP || action == DOWN) {
                        current.moveCursor(action == UP);
                    }
                }
                current.draw(g);
            }
            flushGraphics();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }
}
