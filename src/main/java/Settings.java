/**
 * Settings read by IMaster.init() from the applet parameters of the same names.
 */
public class Settings {

  public boolean useCgi = false;
  public boolean useDll = false;
  public boolean alarmingEnabled = false;
  /**
   * 0 when the parameter is missing or not a number.
   */
  public float alarmingVersion = 0;
  public boolean extraParamsEnabled = false;
  public float extraParamsVersion = 0;

}
