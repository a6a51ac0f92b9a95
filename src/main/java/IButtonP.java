/*
 * Paints a pressable widget and turns pointer input into trigger actions and drag values. Each
 * paint fills the area and draws the element chosen by base, pressed or hover state, then every
 * entry of the elements list. Text is transformed, masked or wrapped; an image may also resize the
 * placement. Outline and border come last. Mouse down walks press triggers: jumps move the scan
 * index, register-drag triggers become the vertical or horizontal drag trigger, and other triggers
 * fire. Dragging writes a value between args 0 and 1 into that trigger's param over a span of arg
 * 4 pixels, and the offset getters turn it back into pixels.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class IButtonP extends MPainter implements EPainter {

  /**
   * Points at the loaded triggers, data tags and key map after each successful load, so it shares
   * those objects with this painter.
   */
  protected DataLink dataLink = new DataLink();
  protected Frame frame = null;
  private TextPainter textPainter = new TextPainter();
  /**
   * Set at mouse down unless disabled or locked; cleared after a register-drag or click trigger
   * fires, and at mouse up unless a click is firing. While set, paint shows pressedElement.
   */
  private boolean pressed = false;
  /**
   * Set true just around the click trigger's fire call in runtimeMouseDown; runtimeMouseUp leaves
   * pressed alone while it is true.
   */
  boolean mouseDownActive = false;
  /**
   * Size captured on the first paint; a stretched or zoomed image resets the sizer to it whenever
   * the painted size drifts.
   */
  private int lastWidth = 0;
  private int lastHeight = 0;
  private boolean firstPaint = true;
  private Vector textLines = null;
  public Element displayedElement = null;
  public Element currentElement = null;

  /**
   * Chosen by the truncated value of arg 2 (0 vertical, 1 horizontal) on first paint or on a
   * satisfied press; the param text holds the current drag value.
   */
  public Trigger verticalDragEvent = null;
  public Trigger horizontalDragEvent = null;
  /**
   * Distance from the widget's dragged origin to the press point, so a drag keeps the grab point
   * under the pointer.
   */
  public int dragOffsetX = 0;
  public int dragOffsetY = 0;

  public IButtonP() {
    keyMap = new KeyMap();
    keyMap.bindings = new Vector();
    keyMap.add(new KeyBinding(KeyMap.F1_KEY, "F1"));
    keyMap.add(new KeyBinding(KeyMap.F2_KEY, "F2"));
    keyMap.add(new KeyBinding(KeyMap.F3_KEY, "F3"));
  }

  /**
   * Clamps the param (0 when blank) between args 0 and 1 in either order, then scales the range
   * onto arg 4 pixels. Example: min 0, max 100, arg4 200, param 25 gives 25*(200/100) = 50; with
   * min 100 and max 0 the same param gives (25-100)*(200/-100) = 150. Equal min and max clamp pos
   * to min, producing 0*infinity = NaN, which the int cast makes 0. Parse errors are printed and
   * yield 0.
   */
  @Override
  public int getDragOffsetX() {
    int result = 0;
    float min = 0;
    float max = 0;
    float pos = 0;
    float arg4 = 0;
    try {
      // Arg 4 is read, so five args and a runtime are required; otherwise the offset stays 0.
      if (horizontalDragEvent!=null && AppContext.runtime!=null && horizontalDragEvent.args.count()>=5) {
        try {
          if (horizontalDragEvent.param.getText().trim().length()>0) {
            pos = Float.valueOf(horizontalDragEvent.param.getText().trim()).floatValue();
          }
          min = Float.valueOf(horizontalDragEvent.args.get(0).getText().trim()).floatValue();
          max = Float.valueOf(horizontalDragEvent.args.get(1).getText().trim()).floatValue();
          arg4 = Float.valueOf(horizontalDragEvent.args.get(4).getText().trim()).floatValue();
          if (min<max) {
            if (pos<min) pos = min;
            if (pos>max) pos = max;
          }
          else {
            if (pos<max) pos = max;
            if (pos>min) pos = min;
          }
          result = (int) ((pos-min)*(arg4/(max-min)));
        }
        catch (Exception err) {
          System.out.println("! Exception in getPainterMouseDraggedXOFFSET() "
             +" while getting MyMouseDragHorizontal Args "+err.getMessage());
        }
      }
    }
    catch (Exception err) {
      System.out.println("! Exception in getPainterMouseDraggedXOFFSET()  "+err.getMessage());
    }
    return result;
  }

  /**
   * Vertical counterpart of getDragOffsetX, with the same clamping and scaling.
   */
  @Override
  public int getDragOffsetY() {
    int result = 0;
    float min = 0;
    float max = 0;
    float pos = 0;
    float arg4 = 0;
    try {
      if (verticalDragEvent!=null && AppContext.runtime!=null && verticalDragEvent.args.count()>=5) {
        try {
          if (verticalDragEvent.param.getText().trim().length()>0) {
            pos = Float.valueOf(verticalDragEvent.param.getText().trim()).floatValue();
          }
          min = Float.valueOf(verticalDragEvent.args.get(0).getText().trim()).floatValue();
          max = Float.valueOf(verticalDragEvent.args.get(1).getText().trim()).floatValue();
          arg4 = Float.valueOf(verticalDragEvent.args.get(4).getText().trim()).floatValue();
          if (min<max) {
            if (pos<min) pos = min;
            if (pos>max) pos = max;
          }
          else {
            if (pos<max) pos = max;
            if (pos>min) pos = min;
          }
          result = (int) ((pos-min)*(arg4/(max-min)));
        }
        catch (Exception err) {
          System.out.println("! Exception in getPainterMouseDraggedYOFFSET() "
             +" while getting MyMouseDragVertical Args "+err.getMessage());
        }
      }
    }
    catch (Exception err) {
      System.out.println("! Exception in getPainterMouseDraggedYOFFSET()  "+err.getMessage());
    }
    return result;
  }

  @Override
  public int getMinWidth() {
    return super.getMinWidth();
  }

  @Override
  public int getMinHeight() {
    return super.getMinHeight();
  }

  @Override
  public int getMaxWidth() {
    return super.getMaxWidth();
  }

  @Override
  public int getMaxHeight() {
    return super.getMaxHeight();
  }

  @Override
  public void resetState() {
    super.resetState();
  }

  /**
   * After the base paint, draws nothing more when a shared canvas exists outside edit mode.
   * Position adds static and drag offsets, size adds the extra width and height. The first call
   * past that check registers drag triggers and records the size before the hidden and skip
   * checks, so hidden widgets still get drag triggers.
   */
  @Override
  public void paint2(Graphics g,int rx,int ry,int width,int height,
    Color c1,Color c2,boolean temp,boolean logic,Component canvas,
    int screenId,int styleIndex,int zindex) {
    super.paint2(g,rx,ry,width,height,c1,c2,temp,logic,canvas,screenId,styleIndex,zindex);
    boolean masked = false;
    hostComponent = canvas;
    if (AppContext.canvas!=null) hostComponent = AppContext.canvas;
    if (AppContext.canvas!=null && !AppContext.editing) return;
    int xx = rx+(offsetX + getDragOffsetX()); // get Mousedrag offsets !!!
    int yy = ry+(offsetY + getDragOffsetY());
    int ww = width+extraWidth;
    int hh = height+extraHeight;
    if (firstPaint) {
      // Runs while either drag trigger is unset; each match may overwrite a field, so the last
      // match of each type wins.
      if (verticalDragEvent==null || horizontalDragEvent==null)
      {
        for (int i=0;i<triggers.count();i++) {
          Trigger trig = triggers.get(i);
          if (trig.phase.equals(Trigger.PHASE_PRESS) &&
             trig.action.equals(Trigger.ACTION_REGISTER_DRAG) && trig.args.count()>=3)
          {
            try {
              // Truncation makes "1.0" and "1.9" both horizontal; values other than 0 and 1 change
              // neither field.
              int dragType = (int) Float.valueOf(trig.args.get(2).getText().trim()).doubleValue();
              if (dragType == 0) verticalDragEvent = trig;
              if (dragType == 1) horizontalDragEvent = trig;
            }
            catch (Exception err) {
              System.out.println("! Exception in IButtonP."+
                " first paint() REGISTER_DRAG_EVENT while getting Arg3 "+
                err.getMessage());
            }
          }
        }
      }

      // The scan and the size capture run once; later paints compare against this size.
      firstPaint = false;
      lastWidth = ww;
      lastHeight = hh;
    }
    if (hidden) return;
    if (skipPaint) return;
    try {
      // Hover or selection outranks pressed, which outranks base, each only when its element is
      // non-null.
      displayedElement = baseElement;
      if (pressed && pressedElement!=null) displayedElement = pressedElement; // pressed
      if ((isSelected() || isHovered()) && hoverElement != null)
        displayedElement = hoverElement; // handle mouse selection
      // Clip and rotation go on child copies so the caller's graphics stay untouched; both copies
      // are disposed at the end.
      Graphics2D g2 = (Graphics2D) g.create();
      if (rotation==0.0) {
        Rectangle2D.Float shape = new Rectangle2D.Float();
        // Only unrotated widgets are clipped, to at least 1x1 so zero or negative sizes still give
        // a valid clip.
        shape.setRect(xx,yy,Math.max(1,ww),Math.max(1,hh));
        g2.clip(shape);
      }
      // The pivot is the widget centre, shifted by rotOffsetX/Y or replaced by the fixed values;
      // the angle is negated before conversion to radians.
      if (rotation!=0.0) {
        int centerX = xx+ww/2;
        int centerY = yy+hh/2;
        if (rotOffsetX!=0.0) centerX = (int) (xx+rotOffsetX+ww/2);
        if (rotFixedX) centerX = (int) rotFixedXValue;
        if (rotOffsetY!=0.0) centerY = (int) (yy+rotOffsetY+hh/2);
        if (rotFixedY) centerY = (int) rotFixedYValue;
        g2.rotate(Math.toRadians(-rotation),
          centerX,centerY);
      }
      Graphics2D g3 = (Graphics2D) g2.create();
      if (drawFill) {
        g3.setColor(fillColor);
        // A 100x40 widget with border 2 fills 96x36 starting 2 pixels in.
        if (fillInset)
          g3.fillRect(xx+borderWidth,yy+borderWidth,ww-2*borderWidth,hh-2*borderWidth);
        else
          g3.fillRect(xx,yy,ww,hh);
      }
      currentElement = displayedElement;
      // Index -1 marks the state element; afterwards the loop walks elements from index 0 to the
      // end, drawing each active one over the last. An exception in one element is printed and the
      // walk goes on.
      int currentIndex = -1;
      while (currentElement!=null) {
        try {
          if (currentElement !=null && currentElement.isActive()) {
            if (currentElement.kind.equals(Element.KIND_TEXT) ||
                currentElement.kind.equals(Element.KIND_PASSWORD) ||
                currentElement.kind.equals(Element.KIND_NUMBER) ||
                currentElement.kind.equals(Element.KIND_DATE) ||
                currentElement.kind.equals(Element.KIND_SECRET) ||
                currentElement.kind.equals(Element.KIND_TIME)) { // text
              String displayedText = currentElement.getText();
              // Order matters: replacement, then filtering, then the element's formatting, and
              // only then the separator and suffix.
              if (replacePattern.length()>0)
                displayedText = AppContext.replaceText(displayedText,replacePattern,"","");
              if (filterPattern.length()>0)
                displayedText = AppContext.transformText(displayedText,filterPattern);
              String rawText = currentElement.format(displayedText);
              if (suffix.length()>0) rawText += ResourceTable.SEPARATOR+suffix;
              if (currentElement.kind.equals(Element.KIND_PASSWORD) ||
                  currentElement.kind.equals(Element.KIND_SECRET)) {
                // Password and secret text is blank with a shared canvas, asterisks otherwise, and
                // masked text is not wrapped.
                if (AppContext.canvas!=null) rawText = "";
                else rawText = "********";
                masked = true;
              }
              if (wrapText && !masked)
                textLines = wrapLines(FileViewerP.wrapText(rawText));
              else {
                textLines = new Vector();
                textLines.add(rawText);
              }
              // A single line uses the string draw, several lines the list draw; a custom font
              // takes the place of the text color.
              if (textLines.size()<=1) {
                if (customFont!=null)
                  textPainter.draw(g3,rawText,pressed,drawBorder,xx,yy,ww,hh,
                    customFont,hAlign,vAlign,marginX,marginY,borderWidth);
                else
                  textPainter.draw(g3,rawText,pressed,drawBorder,xx,yy,ww,hh,
                    textColor,hAlign,vAlign,marginX,marginY,borderWidth);
              }
              else {
                if (customFont!=null)
                  textPainter.draw(g3,textLines,pressed,drawBorder,xx,yy,ww,hh,
                    customFont,hAlign,vAlign,marginX,marginY,borderWidth);
                else
                  textPainter.draw(g3,textLines,pressed,drawBorder,xx,yy,ww,hh,
                    textColor,hAlign,vAlign,marginX,marginY,borderWidth);
              }
            }
            else if (currentElement.kind.equals(Element.KIND_IMAGE)) { // image
              Image img = null;
              Component imgObserver = null;
              if (AppContext.canvas!=null) imgObserver = AppContext.canvas;
              else imgObserver = hostComponent;
              ResourceTable entry = ResourceTable.find(currentElement.resourceId);
              if (entry != null) {
                String fileName = entry.path;
                // For a .png path with "|" after its first character, only the part after the
                // first "|" is loaded, so "a|b.png" loads "b.png".
                if (fileName.toLowerCase().endsWith (".png") && fileName.toLowerCase().indexOf ("|")>0)
                  fileName = fileName.substring(fileName.toLowerCase().indexOf ("|")+"|".length(),fileName.length());
                img = AppContext.loadImage(fileName);
              }
              if (img != null) {
                // Stretched images fill the widget; otherwise natural size, times the zoom when it
                // differs from the base zoom.
                if (stretch)
                  g3.drawImage(img, xx, yy, ww, hh, imgObserver);
                else {
                  if (AppContext.zoom != AppContext.baseZoom)
                    g3.drawImage(img, xx, yy, (int) (img.getWidth(imgObserver) * AppContext.zoom), (int) (img.getHeight(imgObserver) * AppContext.zoom), imgObserver);
                  else
                    g3.drawImage(img, xx, yy, img.getWidth(imgObserver), img.getHeight(imgObserver), imgObserver);
                }
                // Resizing happens only without a shared canvas and once the image reports a size;
                // -1 means still loading, so nothing changes.
                if (AppContext.canvas== null) {
                  if (img.getWidth(imgObserver) == -1 || img.getHeight(imgObserver) == -1)
                  {
                    // image size not yet known

                  }
                  else
                  {
                    if (stretch ||
                      AppContext.zoom != AppContext.baseZoom)
                    {
                      // Any drift from the first-paint size resets the sizer to it and requests a
                      // repaint.
                      if (ww != lastWidth || hh != lastHeight) {
                        if (getPlacement() !=null && getPlacement().getSizer()!= null)
                        {
                          getPlacement().getSizer().setHeight(lastHeight);
                          getPlacement().getSizer().setWidth(lastWidth);
                          hostComponent.repaint();
                        }
                      }
                    }
                    else // adjust to natural size
                    {
                      // Only the state element at index -1 drives natural sizing: a 64x32 image in
                      // a 100x40 widget sets the sizer to 64x32 and repaints.
                      if (currentIndex<0  )
                      {
                        int imgWidth = img.getWidth(imgObserver);
                        int imgHeight = img.getHeight(imgObserver);
                        if (ww != imgWidth || hh != imgHeight) {
                          if (getPlacement() !=null && getPlacement().getSizer()!= null)
                          {
                            getPlacement().getSizer().setHeight(imgHeight);
                            getPlacement().getSizer().setWidth(imgWidth);
                            hostComponent.repaint();
                          }
                        }
                      }
                    }
                  }

                }
              }
            }
          }
        }
        catch (Exception err) {
          System.out.println("! Exception in IButtonP.paint2() while drawing an element "+err.getMessage());
        }
        currentElement = null;
        currentIndex++;
        if (elements.size() > currentIndex) {
          currentElement = (Element) elements.elementAt(currentIndex);
        }
      } // while elements
      if (drawOutline) {
        g3.setColor(textColor);
        AppContext.drawBorder(g3,xx,yy,ww,hh,textColor,styleIndex,borderWidth);
      }
      if (drawBorder) {
        textPainter.draw(g3,pressed,xx,yy,ww,hh,textColor,borderWidth);
      }
      g3.dispose();
      g2.dispose();
    }
    catch (Exception ex) {
      System.out.println("Exception in IButtonP.paint() "+ex.getMessage());
    }
  }

  /**
   * Links dataLink to the freshly read triggers, tags and key map. Only IOExceptions propagate;
   * any other failure is printed and leaves dataLink unchanged.
   */
  @Override
  public void loadFromIFormat(DataInputStream in)
    throws IOException {
    try {
      super.loadFromIFormat(in);
      dataLink.triggers = triggers;
      dataLink.tags = dataTags;
      dataLink.keyMap = keyMap;
    }
    catch (Exception err) {
      System.out.println("! Exception in IButtonP.loadFromIFormat(), "+err.getMessage());
      if (err instanceof IOException) throw (IOException) err;
    }
  }

  @Override
  public void loadFrom(DataInputStream in)
    throws IOException {
    try {
      super.loadFrom(in);
      dataLink.triggers = triggers;
      dataLink.tags = dataTags;
      dataLink.keyMap = keyMap;
    }
    catch (Exception err) {
      System.out.println("! Exception in IButtonP.loadFrom(), "+err.getMessage());
      if (err instanceof IOException) throw (IOException) err;
    }
  }

  /**
   * Resets the grab offsets; unless disabled or locked, marks the widget pressed and walks
   * press-phase triggers. The result is the count from the last handled trigger, not a sum, or 0
   * if none matched. Grab offsets are computed last, so a drag trigger registered by this press is
   * already included.
   */
  @Override
  public int runtimeMouseDown(int x,int y) {
    int cnt = 0;
    Condition condition = null;
    boolean ok = false;
    int jumpTarget = -1;
    int i=0;
    dragOffsetX = 0;
    dragOffsetY = 0;
    super.updatePointer(x,y);
    if (disabled) return 0;
    if (locked) return 0;
    pressed = true;
    try {
    for (i=0;i<triggers.count();i++) {
      Trigger trig = triggers.get(i);
      if (trig.phase.equals(Trigger.PHASE_PRESS)) {
        if (trig.action.equals(Trigger.ACTION_JUMP)) {
          ok = false;
          condition = trig.condition;
          if (condition == null) ok = true;
          else if (condition.kind.equals(Condition.NONE)) ok = true;
          else if (condition.isSatisfied()) ok = true;
          if (ok) {
            if (trig.phase.equals(Trigger.PHASE_PRESS) &&
              AppContext.runtime!=null) AppContext.runtime.activePainter = this;
            jumpTarget = Integer.parseInt(trig.target.getText().trim());
            if (jumpTarget < 0) jumpTarget = 0;
            // Setting i to target minus one lets the loop increment land on the target; negatives
            // restart at 0. A non-numeric target jumps to the outer catch, ending the walk and
            // skipping the grab-offset step.
            i = jumpTarget;
            i--; // 0 based index
            cnt = 1;
          }
        }
        else if (trig.action.equals(Trigger.ACTION_REGISTER_DRAG)) {
          ok = false;
          condition = trig.condition;
          if (condition == null) ok = true;
          else if (condition.kind.equals(Condition.NONE)) ok = true;
          else if (condition.isSatisfied()) ok = true;
          if (ok) {
            // Registration needs a runtime and three args, but the trigger fires whenever its
            // condition holds.
            if (AppContext.runtime!=null && trig.args.count()>=3) {
              try {
                int dragType = (int) Float.valueOf(trig.args.get(2).getText().trim()).doubleValue();
                if (dragType == 0) verticalDragEvent = trig;
                if (dragType == 1) horizontalDragEvent = trig;
              }
              catch (Exception err) {
                System.out.println("! Exception in IButtonP.runtimeMouseDown() REGISTER_DRAG_EVENT while getting Arg3 "+err.getMessage());
              }
            }
            cnt = trig.fire(this);
            pressed = false;
          }
        }
        else if (trig.action.equals(Trigger.ACTION_CLICK)) {
          // As for jump and register-drag, a click with no condition always fires.
          if (trig.condition==null || trig.condition.isSatisfied()) {
            if (trig.phase.equals(Trigger.PHASE_PRESS) &&
            AppContext.runtime!=null) AppContext.runtime.activePainter = this;
            // During this fire call runtimeMouseUp leaves pressed alone; pressed is cleared after
            // it either way.
            mouseDownActive = true;
            cnt = trig.fire(this);
            pressed = false;
            mouseDownActive = false;
          }
        }
        else  { // fire all events
          // Other press actions fire without a condition check here.
          cnt = trig.fire(this);
        }
      } // if (trig.phase.equals(Trigger.PHASE_PRESS)) {
    } // for
    if (AppContext.canvas!=null) AppContext.canvas.repaint();
    Placement place = getPlacement();
    if (place!=null && AppContext.runtime!=null) {
      // Press point minus the current dragged origin: bounds.x 10, offsetX 0, drag offset 50 and a
      // press at x 70 store 10.
      dragOffsetX = x - (place.bounds.x + offsetX + getDragOffsetX());
      dragOffsetY = y - (place.bounds.y + offsetY + getDragOffsetY());
    }
    } // try
    catch (Exception err) {
      System.out.println("Exception in IButtonP.runtimeMouseDown() "+err.getMessage());
    }
    return cnt;
  }

  /**
   * For each registered axis, the pointer minus the grab offset and placement origin gives a pixel
   * distance. Beyond |arg4| it is ignored; otherwise it maps linearly from arg 0 toward arg 1.
   * Positions at or past origin plus arg4 snap to arg 1, and at or before the origin to arg 0. The
   * param is rewritten only for an in-range value that differs from the current one, and the
   * result counts updated axes, 0 to 2.
   */
  @Override
  public int runtimeMouseDragged2(int x, int y) {
    int cnt = 0;
    Placement place = null;
    float range = 0;
    float min = 0;
    float max = 0;
    float pos = 0;
    float arg3 = 0;
    float arg4 = 0;
    try{
    super.updatePointer(x,y);
    place = getPlacement();
    if (!(place==null)) {
      if (verticalDragEvent!=null && AppContext.runtime!=null && verticalDragEvent.args.count()>=5) {
        float dragy = y-dragOffsetY - (place.bounds.y+offsetY);
        try {
          if (verticalDragEvent.param.getText().trim().length()>0) {
            pos = Float.valueOf(verticalDragEvent.param.getText().trim()).floatValue();
          }
          min = Float.valueOf(verticalDragEvent.args.get(0).getText().trim()).floatValue();
          max = Float.valueOf(verticalDragEvent.args.get(1).getText().trim()).floatValue();
          arg3 = Float.valueOf(verticalDragEvent.args.get(2).getText().trim()).floatValue();
          arg4 = Float.valueOf(verticalDragEvent.args.get(4).getText().trim()).floatValue();
          if (Math.abs(dragy)<=Math.abs(arg4)) {
            float newPos = min+(dragy)*((max-min)/arg4);
            if (y>=place.bounds.y+arg4) newPos = max;
            if (y<=place.bounds.y) newPos = min;
            if (min<max) {
              if (newPos>=min && newPos<=max && newPos!=pos) {
                verticalDragEvent.param.setText(Float.toString(newPos),"","","","");
                cnt++;
              }
            }
            else {
              if (newPos>=max && newPos<=min && newPos!=pos) {
                verticalDragEvent.param.setText(Float.toString(newPos),"","","","");
                cnt++;
              }
            }
          }
        }
        catch (Exception err) {
          System.out.println("! Exception in runtimeMouseDragged() "
             +" while getting MyMouseDragVertical Args "+err.getMessage());
        }
      }
      // Reset so a blank horizontal param compares against 0 rather than the vertical value.
      pos = 0;
      if (horizontalDragEvent!=null && AppContext.runtime!=null && horizontalDragEvent.args.count()>=5) {
        // With the press example (grab 10, min 0, max 100, arg4 200), a pointer at x 120 gives
        // dragx 100 and newPos 100*(100/200) = 50.
        float dragx = x-dragOffsetX - (place.bounds.x+offsetX);
        try {
          if (horizontalDragEvent.param.getText().trim().length()>0) {
            pos = Float.valueOf(horizontalDragEvent.param.getText().trim()).floatValue();
          }
          min = Float.valueOf(horizontalDragEvent.args.get(0).getText().trim()).floatValue();
          max = Float.valueOf(horizontalDragEvent.args.get(1).getText().trim()).floatValue();
          arg3 = Float.valueOf(horizontalDragEvent.args.get(2).getText().trim()).floatValue();
          arg4 = Float.valueOf(horizontalDragEvent.args.get(4).getText().trim()).floatValue();
          if (Math.abs(dragx)<=Math.abs(arg4)) {
            float newPos = min+(dragx)*((max-min)/arg4);
            if (x>=place.bounds.x+arg4) newPos = max;
            if (x<=place.bounds.x) newPos = min;
            if (min<max) {
              if (newPos>=min && newPos<=max && newPos!=pos) {
                horizontalDragEvent.param.setText(Float.toString(newPos),"","","","");
                cnt++;
              }
            }
            else {
              if (newPos>=max && newPos<=min && newPos!=pos) {
                horizontalDragEvent.param.setText(Float.toString(newPos),"","","","");
                cnt++;
              }
            }
          }
        }
        catch (Exception err) {
          System.out.println("! Exception in runtimeMouseDragged() "
             +" while getting MyMouseDragHorizontal Args "+err.getMessage());
        }
      }
    }
    } // try
    catch (Exception err) {
      System.out.println("Exception in IButtonP runtimeMouseDragged " + err.getMessage());
    }
    return cnt;
  }

  /**
   * Clears pressed unless a click is firing. Unless disabled or locked, runs release-phase
   * triggers when the pointer is inside the placement or this painter was made active on press.
   * Jumps move the scan as on press, other release triggers fire without a condition check, and
   * the last count is returned.
   */
  @Override
  public int runtimeMouseUp(int x,int y) {
    int cnt = 0;
    Placement place = null;
    try {
    super.updatePointer(x,y);
    if (!mouseDownActive) pressed = false;
    if (disabled) return cnt;
    if (locked) return cnt;
    place = getPlacement();
    if (!(place==null)) {
      if (place.contains(x,y)) cnt = 1;
      else if (AppContext.runtime.activePainter!=null && AppContext.runtime.activePainter==this)
        cnt = 1;
      if (cnt == 1) {
        for (int i=0;i<triggers.count();i++) {
          Trigger trig = triggers.get(i);
          if (trig.phase.equals(Trigger.PHASE_RELEASE)) {
            if (trig.action.equals(Trigger.ACTION_JUMP)) {
              boolean ok = false;
              Condition condition = trig.condition;
              if (condition == null) ok = true;
              else if (condition.kind.equals(Condition.NONE)) ok = true;
              else if (condition.isSatisfied()) ok = true;
              if (ok) {
                int jumpTarget = Integer.parseInt(trig.target.getText().trim());
                if (jumpTarget < 0) jumpTarget = 0;
                i = jumpTarget;
                i--; // 0 based index
                cnt = 1;
              }
            }
            else {
              cnt = trig.fire(this);
            }

          }
        } // for
      }
    }
    if (AppContext.canvas!=null) AppContext.canvas.repaint();
    } // try
    catch (Exception err) {
      System.out.println("Exception in IButtonP Painter runtimeMouseUp " + err.getMessage());
    }
    return cnt;
  }

}
