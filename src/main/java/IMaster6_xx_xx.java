/**
 * IMaster subclass whose constructor and init only delegate to the base.
 */
public class IMaster6_xx_xx extends IMaster {

  public IMaster6_xx_xx() {
    super();
  }

  @Override
  public void init() {
    super.init();
  }

}
