import java.util.Vector;

/**
 * The list type of a painter's triggers and of a trigger's args.
 */
public class ItemList<T> extends Vector<T> {

  /**
   * Same as size().
   */
  public int count() {
    return size();
  }

}
