/**
 * IMasterBeckhoff subclass whose constructor and init just call the parent.
 */
public class IMasterBeckhoff6_30_01 extends IMasterBeckhoff {

  public IMasterBeckhoff6_30_01() {
    super();
  }

  @Override
  public void init() {
    super.init();
  }

}
