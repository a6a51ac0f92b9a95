/**
 * A key code and the name it is bound to.
 */
public class KeyBinding {

  /**
   * Read from the screen file as a raw int.
   */
  public int keyCode;
  public String name;

  public KeyBinding(int keyCode,String name) {
    this.keyCode = keyCode;
    this.name = name;
  }

}
