import java.awt.Rectangle;

/**
 * Where a painter stands on the screen. It is its own sizer.
 */
public class Placement {

  public Rectangle bounds = new Rectangle();

  public boolean contains(int x,int y) {
    return bounds.contains(x,y);
  }

  /**
   * Returns itself, so resizing through the sizer changes these bounds.
   */
  public Placement getSizer() {
    return this;
  }

  public void setWidth(int width) {
    bounds.width = width;
  }

  public void setHeight(int height) {
    bounds.height = height;
  }

}
