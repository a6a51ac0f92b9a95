import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the painters share: the runtime, the data server, the zoom, and text and drawing helpers.
 * canvas and editing belong to an editing host that shares one canvas; the applet sets neither.
 */
public class AppContext {

  /**
   * runtime and dataServer are set by IMaster.init and stay null until it runs.
   */
  public static ScreenRuntime runtime = null;
  public static Component canvas = null;
  public static boolean editing = false;
  public static double zoom = 1.0;
  public static double baseZoom = 1.0;
  public static DataServer dataServer = null;

  /**
   * pattern holds value=label pairs split by ';'. The label of the pair whose value equals text
   * replaces it; before and after go around the result.
   */
  public static String replaceText(String text,String pattern,String before,String after) {
    // With no matching pair the text itself is kept. Example: pattern "1=On;0=Off", text "0",
    // before "[" and after "]" give "[Off]".
    String result = text;
    StringTokenizer pairs = new StringTokenizer(pattern,";");
    while (pairs.hasMoreTokens()) {
      String pair = pairs.nextToken();
      int eq = pair.indexOf('=');
      // Only the first exact, case-sensitive match counts. Pairs without '=' are skipped.
      if (eq>=0 && pair.substring(0,eq).equals(text)) {
        result = pair.substring(eq+1);
        break;
      }
    }
    return before+result+after;
  }

  /**
   * @return the first match of the regular expression in text (its group 1 when it has one), else
   *         text
   */
  public static String transformText(String text,String pattern) {
    // The pattern compiles on every call, and an invalid one throws PatternSyntaxException.
    // Example: "(\\d+)" on "abc42" gives "42".
    Matcher m = Pattern.compile(pattern).matcher(text);
    if (!m.find()) return text;
    if (m.groupCount()>=1) return m.group(1);
    return m.group();
  }

  /**
   * The image at name on the code base; it loads in the background.
   */
  public static Image loadImage(String name) {
    try {
      // Any exception, including mainInstance still being null, is logged and gives null.
      return Toolkit.getDefaultToolkit().getImage(new URL(Globals.mainInstance.getCodeBase(),name));
    }
    catch (Exception err) {
      System.out.println("! Exception in AppContext.loadImage() " + name + " " + err.toString());
      return null;
    }
  }

  /**
   * Draws a rectangle width pixels wide.
   */
  public static void drawBorder(Graphics g,int x,int y,int w,int h,Color color,int styleIndex,int width) {
    g.setColor(color);
    // Each pass draws one pixel further in, so width 3 draws three nested rectangles. w-1 is used
    // because drawRect covers w+1 pixels.
    for (int i=0;i<width;i++) g.drawRect(x+i,y+i,w-1-2*i,h-1-2*i);
  }

}
