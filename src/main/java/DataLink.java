import java.util.Vector;

/**
 * The data a painter is linked by: its triggers, data tags and key map.
 */
public class DataLink {

  /**
   * All three stay null until set.
   */
  public ItemList<Trigger> triggers = null;
  public Vector tags = null;
  public KeyMap keyMap = null;

}
