import java.io.IOException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {

    private Screen screen;

    // Runs again after a pause, so the screen is created only once
    protected void startApp() {
        if (screen == null) {
            try {
                screen = new Screen();
            } catch (IOException e) {
                throw new RuntimeException(e.toString());
            }
        }
        Display.getDisplay(this).setCurrent(screen);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
