import java.awt.Component;

/**
 * The alternate data server a master falls back to when the primary one finds no server.
 */
public class DataServerAlt extends DataServer {

  public DataServerAlt(Component canvas) {
    // Overrides nothing, so it behaves exactly as DataServer.
    super(canvas);
  }

}
