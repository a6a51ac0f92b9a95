/**
 * A painter that takes the mouse at run time.
 */
public interface EPainter {

  /**
   * x and y are canvas pixels. ScreenRuntime ignores the returned ints.
   */
  public int runtimeMouseDown(int x,int y);
  public int runtimeMouseDragged2(int x,int y);
  public int runtimeMouseUp(int x,int y);
  public int getDragOffsetX();
  public int getDragOffsetY();

}
