import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Base of the screen's painters: their placement, look, elements and triggers as read from the
 * screen file, and the pointer state.
 *
 * The record that loadFrom and loadFromIFormat read, in this order:
 * bounds x, y, width, height (int); offsetX, offsetY, extraWidth, extraHeight (int);
 * hidden, skipPaint, disabled, locked, drawFill, fillInset, drawBorder, drawOutline, wrapText,
 * stretch (boolean); fillColor, textColor (int rgb); font name (UTF, "" for none), style, size
 * (int); borderWidth, hAlign, vAlign, marginX, marginY (int); rotation, rotOffsetX, rotOffsetY
 * (double), rotFixedX (boolean), rotFixedXValue (double), rotFixedY (boolean), rotFixedYValue
 * (double); replacePattern, filterPattern, suffix (UTF); baseElement, pressedElement,
 * hoverElement (element); element count (int) and each element; trigger count (int) and each
 * trigger; data tag count (int) and each tag (UTF); key binding count (int) and each key code
 * (int) and name (UTF), added to the key map.
 * An element: kind (UTF, "" for no element), text, resourceId (UTF), active (boolean).
 * A trigger: phase, action (UTF); condition kind, variable, value (UTF); target and param
 * (element); arg count (int) and each arg (element).
 */
public class MPainter {

  public KeyMap keyMap = new KeyMap();
  public ItemList<Trigger> triggers = new ItemList<Trigger>();
  public Vector dataTags = new Vector();

  public int offsetX = 0;
  public int offsetY = 0;
  public int extraWidth = 0;
  public int extraHeight = 0;

  public boolean hidden = false;
  public boolean skipPaint = false;
  public boolean disabled = false;
  public boolean locked = false;
  public boolean drawFill = false;
  public boolean fillInset = false;
  public boolean drawBorder = false;
  public boolean drawOutline = false;
  public boolean wrapText = false;
  public boolean stretch = false;

  public Color fillColor = Color.lightGray;
  public Color textColor = Color.black;
  public Font customFont = null;
  public int borderWidth = 0;
  public int hAlign = 0;
  public int vAlign = 0;
  public int marginX = 0;
  public int marginY = 0;

  public double rotation = 0.0;
  public double rotOffsetX = 0.0;
  public double rotOffsetY = 0.0;
  public boolean rotFixedX = false;
  public double rotFixedXValue = 0.0;
  public boolean rotFixedY = false;
  public double rotFixedYValue = 0.0;

  public String replacePattern = "";
  public String filterPattern = "";
  public String suffix = "";

  public Element baseElement = null;
  public Element pressedElement = null;
  public Element hoverElement = null;
  public Vector elements = new Vector();

  public Component hostComponent = null;

  /**
   * The bounds are the record's first four ints, and callers reach them through getPlacement.
   */
  private Placement placement = new Placement();
  private boolean hovered = false;

  public void loadFrom(DataInputStream in) throws IOException {
    // Both loaders read the same record.
    readRecord(in);
  }

  public void loadFromIFormat(DataInputStream in) throws IOException {
    readRecord(in);
  }

  private void readRecord(DataInputStream in) throws IOException {
    // Arguments evaluate left to right, so the ints are read as x, y, width, height.
    placement.bounds.setBounds(in.readInt(),in.readInt(),in.readInt(),in.readInt());
    offsetX = in.readInt();
    offsetY = in.readInt();
    extraWidth = in.readInt();
    extraHeight = in.readInt();
    hidden = in.readBoolean();
    skipPaint = in.readBoolean();
    disabled = in.readBoolean();
    locked = in.readBoolean();
    drawFill = in.readBoolean();
    fillInset = in.readBoolean();
    drawBorder = in.readBoolean();
    drawOutline = in.readBoolean();
    wrapText = in.readBoolean();
    stretch = in.readBoolean();
    // The int is 0xRRGGBB, e.g. 0xFF0000 is red. new Color(int) ignores the top byte, so the color
    // is always opaque.
    fillColor = new Color(in.readInt());
    textColor = new Color(in.readInt());
    String fontName = in.readUTF();
    int fontStyle = in.readInt();
    int fontSize = in.readInt();
    // Cleared first, so a record with no font name does not keep the font of an earlier load.
    customFont = null;
    // With no font name, wrapLines uses the host component's font.
    if (fontName.length()>0) customFont = new Font(fontName,fontStyle,fontSize);
    borderWidth = in.readInt();
    hAlign = in.readInt();
    vAlign = in.readInt();
    marginX = in.readInt();
    marginY = in.readInt();
    rotation = in.readDouble();
    rotOffsetX = in.readDouble();
    rotOffsetY = in.readDouble();
    rotFixedX = in.readBoolean();
    rotFixedXValue = in.readDouble();
    rotFixedY = in.readBoolean();
    rotFixedYValue = in.readDouble();
    replacePattern = in.readUTF();
    filterPattern = in.readUTF();
    suffix = in.readUTF();
    baseElement = readElement(in);
    pressedElement = readElement(in);
    hoverElement = readElement(in);
    // These lists are rebuilt on each load. keyMap is not replaced, so each load adds to the
    // bindings already there.
    elements = new Vector();
    // A count of 0 or below reads nothing.
    for (int n=in.readInt();n>0;n--) elements.add(readElement(in));
    triggers = new ItemList<Trigger>();
    for (int n=in.readInt();n>0;n--) {
      Trigger trig = new Trigger();
      trig.phase = in.readUTF();
      trig.action = in.readUTF();
      trig.condition.kind = in.readUTF();
      trig.condition.variable = in.readUTF();
      trig.condition.value = in.readUTF();
      trig.target = readElement(in);
      trig.param = readElement(in);
      // The args come after target and param in the record.
      for (int a=in.readInt();a>0;a--) trig.args.add(readElement(in));
      triggers.add(trig);
    }
    dataTags = new Vector();
    for (int n=in.readInt();n>0;n--) dataTags.add(in.readUTF());
    for (int n=in.readInt();n>0;n--) keyMap.add(new KeyBinding(in.readInt(),in.readUTF()));
  }

  private Element readElement(DataInputStream in) throws IOException {
    String kind = in.readUTF();
    // An empty kind means no element, and nothing further is read for it.
    if (kind.length()==0) return null;
    Element element = new Element();
    element.kind = kind;
    // The other setText arguments are given "" here.
    element.setText(in.readUTF(),"","","","");
    element.resourceId = in.readUTF();
    element.active = in.readBoolean();
    return element;
  }

  public Placement getPlacement() {
    return placement;
  }

  /**
   * Hover is recomputed from the bounds on every pointer move.
   */
  public void updatePointer(int x,int y) {
    hovered = placement.contains(x,y);
  }

  public boolean isHovered() {
    return hovered;
  }

  /**
   * Selection belongs to an editor; at run time nothing is selected.
   */
  public boolean isSelected() {
    return false;
  }

  /**
   * Breaks each line at spaces so that it fits the painter's width, measured with the font
   * metrics of the host component.
   */
  public Vector wrapLines(Vector lines) {
    Font font = customFont;
    // hostComponent must be set before this call, or it throws NullPointerException.
    if (font==null) font = hostComponent.getFont();
    FontMetrics fm = hostComponent.getFontMetrics(font);
    // Example: width 100, extraWidth 0, marginX 4 and borderWidth 2 leave 100-8-4 = 88 pixels.
    int width = placement.bounds.width+extraWidth-2*marginX-2*borderWidth;
    Vector result = new Vector();
    for (int i=0;i<lines.size();i++) {
      String line = "";
      // Consecutive spaces give empty words, and each of these adds a space.
      String[] words = ((String) lines.elementAt(i)).split(" ");
      for (int w=0;w<words.length;w++) {
        String longer = line.length()==0 ? words[w] : line+" "+words[w];
        // A line always takes at least one word. A word wider than the width therefore stands
        // alone on its line and overflows.
        if (line.length()>0 && fm.stringWidth(longer)>width) {
          result.add(line);
          line = words[w];
        }
        else line = longer;
      }
      // The last piece is always added, so an empty input line stays as one empty line.
      result.add(line);
    }
    return result;
  }

  /**
   * The base painter has nothing of its own to draw.
   */
  public void paint2(Graphics g,int rx,int ry,int width,int height,
    Color c1,Color c2,boolean temp,boolean logic,Component canvas,
    int screenId,int styleIndex,int zindex) {
  }

  public int getMinWidth() {
    return 0;
  }

  public int getMinHeight() {
    return 0;
  }

  public int getMaxWidth() {
    return Integer.MAX_VALUE;
  }

  public int getMaxHeight() {
    return Integer.MAX_VALUE;
  }

  /**
   * A freshly loaded painter starts unhovered.
   */
  public void resetState() {
    hovered = false;
  }

}
