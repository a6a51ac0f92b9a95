import java.util.Hashtable;

/**
 * The resources of the loaded screen, each a path on the code base registered under an id.
 */
public class ResourceTable {

  public static final String SEPARATOR = " ";
  /**
   * Static, so there is one table for the whole JVM. A second add under an id replaces the first,
   * and find gives null for an unknown id.
   */
  private static Hashtable entries = new Hashtable();

  public String path;

  public static void add(String id,String path) {
    ResourceTable entry = new ResourceTable();
    entry.path = path;
    entries.put(id,entry);
  }

  public static ResourceTable find(String id) {
    return (ResourceTable) entries.get(id);
  }

}
