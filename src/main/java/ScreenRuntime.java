/*
 * Keeps the loaded painters in drawing order and paints each one at its placement bounds. It
 * routes the mouse: a press picks the topmost painter under the point that takes the mouse, and
 * drag and release go to that same painter. Plain moves update the hover state of every painter.
 * loadScreen replaces the painter list and registers the screen's resources in the shared
 * ResourceTable.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * The canvas that shows the screen's painters and sends them the mouse.
 */
public class ScreenRuntime extends Canvas {

  public boolean ready = false;
  public MPainter activePainter = null;
  public Vector painters = new Vector();
  private EPainter pressedPainter = null;

  public ScreenRuntime() {
    MouseAdapter mouse = new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        pressedPainter = null;
        // Walks from the end because later painters are drawn over earlier ones, and stops at the
        // first hit, so painters underneath get nothing.
        for (int i=painters.size()-1;i>=0 && pressedPainter==null;i--) {
          MPainter p = (MPainter) painters.elementAt(i);
          if (p instanceof EPainter && p.getPlacement().contains(e.getX(),e.getY())) pressedPainter = (EPainter) p;
        }
        if (pressedPainter!=null) pressedPainter.runtimeMouseDown(e.getX(),e.getY());
        repaint();
      }

      @Override
      public void mouseDragged(MouseEvent e) {
        if (pressedPainter!=null) pressedPainter.runtimeMouseDragged2(e.getX(),e.getY());
        repaint();
      }

      @Override
      public void mouseReleased(MouseEvent e) {
        if (pressedPainter!=null) pressedPainter.runtimeMouseUp(e.getX(),e.getY());
        // Cleared so that a drag without a new press reaches no painter.
        pressedPainter = null;
        activePainter = null;
        repaint();
      }

      @Override
      public void mouseMoved(MouseEvent e) {
        for (int i=0;i<painters.size();i++) ((MPainter) painters.elementAt(i)).updatePointer(e.getX(),e.getY());
        repaint();
      }
    };
    addMouseListener(mouse);
    addMouseMotionListener(mouse);
  }

  /**
   * Reads a screen file: its resources (id, path), then its painters, each made by class name and
   * read with loadFromIFormat.
   */
  public void loadScreen(DataInputStream in) throws Exception {
    // The table is static, so resources from an earlier screen remain and a repeated id replaces
    // the old path.
    for (int n=in.readInt();n>0;n--) ResourceTable.add(in.readUTF(),in.readUTF());
    Vector loaded = new Vector();
    for (int n=in.readInt();n>0;n--) {
      MPainter p = (MPainter) Class.forName(in.readUTF()).getDeclaredConstructor().newInstance();
      p.loadFromIFormat(in);
      p.resetState();
      loaded.add(p);
    }
    // Swapped in only after every painter is read, so a read failure leaves the old painters
    // showing.
    painters = loaded;
    repaint();
  }

  @Override
  public void paint(Graphics g) {
    for (int i=0;i<painters.size();i++) {
      // Each painter's list index is passed as its zindex.
      Rectangle b = ((MPainter) painters.elementAt(i)).getPlacement().bounds;
      ((MPainter) painters.elementAt(i)).paint2(g,b.x,b.y,b.width,b.height,
        getForeground(),getBackground(),false,false,this,0,0,i);
    }
  }

}
