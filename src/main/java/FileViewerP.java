import java.util.Arrays;
import java.util.Vector;

/**
 * Text helpers for painters that show text files.
 */
public class FileViewerP {

  /**
   * @return the text split at its line breaks
   */
  public static Vector wrapText(String text) {
    // Splits at CRLF, CR and LF alike. split drops trailing empty lines.
    return new Vector(Arrays.asList(text.split("\r\n|\r|\n")));
  }

}
