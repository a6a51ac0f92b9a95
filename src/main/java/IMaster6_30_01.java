/**
 * IMaster subclass whose constructor and init only delegate to the base.
 */
public class IMaster6_30_01 extends IMaster {

  public IMaster6_30_01() {
    super();
  }

  @Override
  public void init() {
    super.init();
  }

}
