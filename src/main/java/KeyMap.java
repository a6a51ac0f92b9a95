/*
 * Keeps key bindings in the order they are added, and add appends without checking, so repeated
 * key codes are all kept.
 */
import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * The keys bound to a painter.
 */
public class KeyMap {

  public static final int F1_KEY = KeyEvent.VK_F1;
  public static final int F2_KEY = KeyEvent.VK_F2;
  public static final int F3_KEY = KeyEvent.VK_F3;

  public Vector bindings = new Vector();

  public void add(KeyBinding binding) {
    bindings.add(binding);
  }

}
