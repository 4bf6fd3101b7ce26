/*
 * Draws a vertically centred list of icon rows inside a bordered box under a logo, with a pulsing
 * gray highlight on the selected row. init must run before any menu is built, since the
 * constructor centres the list using the static geometry it sets. moveCursor stores the previously
 * selected row in refresh_menu_on_load, and draw uses that to repaint only the old and new
 * selected rows, while -1 forces a full redraw of logo, box and every row.
 */
import javax.microedition.lcdui.Graphics;

public class Menu {

   
    public byte menu[];
   
    public int first_item_ypos;
    public static int charHeight;
    public boolean empty;
    /**
     * -1 requests a full redraw on the next draw; otherwise it holds the row last drawn as
     * selected, whose highlight must be erased if the selection moved.
     */
    public int refresh_menu_on_load;
    public int current_item;
    // height is the distance available for displaying the current menu
    public static int height,top, width,bottom;
    public static Renderer renderer;
    public static int mixv = 0;
    public static int rowheight = 4;
    static private int red=80,green=80, blue=80;
    // true while the highlight color is getting lighter
    static private boolean direction=true;
    // Menu colors
    static private int back_color_menu,line_color;
 
    /** Compute some useful common variable for menus, and initialize their color */
    public static void init(Renderer r, int back_color, int foreground_color) {


width = Screen.screenWidth - 40;
top =  Screen.logo.getHeight() + 12;
bottom =  Screen.screenHeight - 19;
height = bottom-top;

         renderer =r;
charHeight = renderer.charHeight;
        back_color_menu = back_color;

        line_color = foreground_color;

// rowheight starts at 4, so the highlight box is 4 pixels taller than a line of text.
rowheight=rowheight+charHeight;
    }

    // We colorize the selected item using cycling shades of gray
    private static void nextShade(){
        int step = -1;
        if (direction) {
            step = 1;
        }
        // Shades step by 9 per frame: up from 80 until green passes 174 (80 to 179 in 11 steps),
        // then down until below 64 (179 to 62 in 13 steps), where it resets to 80 and climbs
        // again.
        red+=step*9;
        green+=step*9;
        blue+=step*9;
        if (green>174) {
            direction=!direction;
        } else 
        if (green<64) {
            red=80;green=80;blue=80;    
            direction=!direction;
        }

    }

    // A void menu
    public Menu() {
        empty = true;
        current_item = 0;
        refresh_menu_on_load = -1;
    }
/** We save immediately the menu's length so we'll be able to center vertically the text during display. */
    public Menu(byte list[]) {
        empty = false;
        menu = list;
        current_item = 0;
        refresh_menu_on_load = -1;
    
        // Rows are charHeight tall with a 6-pixel gap, matching draw's spacer; for 3 rows of 10
        // pixels that is 30+12=42, and half the leftover height goes above the first row.
        int text_height = (menu.length * charHeight) + ((menu.length -1)*6);
        if (text_height > height) System.out.println("Warning, menu text area is bigger than space allocated");
        int spare_space = height - text_height;
        first_item_ypos = top + (spare_space / 2);
    }
/** When exiting a menu, for example when playing an option, the option is selected in the calling menu. */
    public void refreshWhenEnteringScreen(boolean keep_current_selection) {
        if (keep_current_selection == false) {
            current_item = 0;
        }
        refresh_menu_on_load = -1;
    }

    public void moveCursor(boolean up) {
        if (empty) {
            return;
        }

        if (up) {
            // The cursor stops at either end rather than wrapping.
            if (current_item > 0) {
                refresh_menu_on_load = current_item;
                current_item--;
            }
        } else {
            if (current_item < menu.length - 1) {
                refresh_menu_on_load = current_item;
                current_item++;
            }
        }
    }


    
public void draw(Graphics g) {
    
int spacer=6;

        if (refresh_menu_on_load == -1) {
            // Refresh the screen
            g.drawImage(Screen.logo, Screen.logoX, 6, Graphics.TOP | Graphics.HCENTER);
            rect(g);
            if (empty) {
                // An empty menu switches off the full refresh after one paint, so the box is not
                // redrawn every frame.
                refresh_menu_on_load=0;
            }
            
        }

        if (empty) {
            return;
        }
 
    
         // The shade advances on every draw call, so the highlight pulses at the frame rate.
         nextShade(); 
        
        
        int idx = 0;
        int ypos = first_item_ypos;
        while (idx != menu.length) {
            if (idx == current_item) {
           g.setColor(red,green,blue);
           g.fillRect(20,ypos-1,width-1,rowheight-1);
            g.setColor(line_color);
            g.drawRect(20,ypos-2,width-1,rowheight);
            }
            // Draws the selected row each frame, every row on a full refresh, and the previously
            // selected row once after the selection moves.
            if (idx == current_item || refresh_menu_on_load == -1 || (refresh_menu_on_load!=current_item && refresh_menu_on_load == idx)) {
                if (refresh_menu_on_load!=-1 && refresh_menu_on_load!=current_item && refresh_menu_on_load == idx) {
                    g.setColor(back_color_menu);
                    // Erases the old highlight with the menu background before its icon is
                    // redrawn.
                    g.fillRect(20,ypos - 2,width,rowheight+1);
                }
                renderer.draw(g, Screen.icons[menu[idx]], Screen.logoX, ypos, Graphics.TOP | Graphics.HCENTER);
            }
            ypos += charHeight + spacer;
            idx++;
        }
        // Marks the selection as drawn so the next frame skips unchanged rows.
        refresh_menu_on_load = current_item;
    }

    public void rect(Graphics g) {
int w = Screen.screenWidth-24;

g.setColor(back_color_menu);

// Fills the box 12 pixels in from each side, then draws 1-pixel edges shortened by 2 at each end
// plus a dot inside each corner, giving rounded corners.
g.fillRect(12+1, top +1, w-2, height-2);

g.setColor(line_color);

g.fillRect(12,top+2,1,height-4);
g.fillRect((12+w-1) ,top+2,1,height-4);
g.fillRect(12+2,top,w-4,1);
g.fillRect(12+2,top+height-1,w-4,1);

g.fillRect(12+1,top+1,1,1);
g.fillRect(12+w-2,top+1,1,1);
g.fillRect(12+1,top+height-2,1,1);
g.fillRect(12+w-2,top+height-2,1,1);


}


}
