/**
 * An action of a painter, run on press or on release when its condition holds.
 */
public class Trigger {

  public static final String PHASE_PRESS = "press";
  public static final String PHASE_RELEASE = "release";
  public static final String ACTION_JUMP = "jump";
  public static final String ACTION_REGISTER_DRAG = "registerDrag";
  public static final String ACTION_CLICK = "click";

  public String phase = PHASE_PRESS;
  public String action = ACTION_CLICK;
  public Condition condition = new Condition();
  public Element target = null;
  public Element param = null;
  public ItemList<Element> args = new ItemList<Element>();

  /**
   * Writes the param's text to the variable named by the target's text.
   *
   * @return 1 when the server took the value, else 0
   */
  public int fire(MPainter p) {
    // target and param must be non-null. Neither the condition nor the phase is checked here, and
    // the texts go into the URL as they are.
    return AppContext.dataServer.writeValue(target.getText(), param.getText());
  }

}
