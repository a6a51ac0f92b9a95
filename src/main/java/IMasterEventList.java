/**
 * Event list contract: five event-type getters, event count and size, a name/value setter, and its
 * event source.
 */
public interface IMasterEventList {

  public int getEventTypeA();
  public int getEventTypeB();
  public int getEventTypeC();
  public int getEventTypeD();
  public int getEventTypeE();
  public int getEventCount();
  public int getEventSize();
  public void setEventProperty(String name,String value);
  public EventSource getEventSource();

}
