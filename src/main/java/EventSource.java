// Return type of IMasterEventList.getEventSource(); no member of it is used.
public class EventSource {
}
