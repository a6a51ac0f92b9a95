/*
 * Stand-in for the controller's web server (a device these machines lack), for runs by hand:
 *
 *   java stubs/PlcServer.java PORT DIR        (DIR is stubs/plc)
 *
 * It serves the files in DIR, making screen.bin on request from the typed listing screen.txt
 * (one "int", "bool", "double", "color r,g,b" or "utf text" value a line, '#' comments), and
 * answers the value and alarm call points from values.txt and alarms.txt:
 *   cgi-bin/readVal.exe?NAME, cgi-bin/writeVal.exe?NAME=VALUE (also .cgi)
 *   cgi-bin/alarm.exe?list=N&action=... (also .cgi, and behind trendingAlarming.dll?)
 * History filters: filterACK=1 keeps acknowledged entries, 2 unacknowledged ones; filterTID keeps
 * the entries of that alarm type.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlcServer {

  private final Path dir;
  private final Map<String,String> values = new HashMap<>();
  // per list: "config" -> {version, histSize, blockSize}, "def" and "his" -> entries as fields
  private final Map<String,Map<String,List<String[]>>> lists = new HashMap<>();
  private int stateIndex = 0;

  PlcServer(Path dir) throws IOException {
    this.dir = dir;
    for (String line : Files.readAllLines(dir.resolve("values.txt")))
      if (line.contains("=")) values.put(line.substring(0,line.indexOf('=')).trim(),line.substring(line.indexOf('=')+1).trim());
    loadAlarms();
  }

  public static void main(String[] args) throws IOException {
    PlcServer plc = new PlcServer(Path.of(args[1]));
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1",Integer.parseInt(args[0])),0);
    server.createContext("/",plc::handle);
    server.start();
    System.out.println("PlcServer on http://127.0.0.1:" + args[0] + "/ serving " + args[1]);
  }

  /** alarms.txt: "list;N;version;histSize;blockSize", "def;N;type;counter;on;off;ack;text",
   *  "his;N;item;type;on;off;ack[;extra params]". */
  private synchronized void loadAlarms() throws IOException {
    lists.clear();
    for (String line : Files.readAllLines(dir.resolve("alarms.txt"))) {
      if (line.isBlank() || line.startsWith("#")) continue;
      String[] f = line.split(";",-1);
      String[] rest = new String[f.length-2];
      System.arraycopy(f,2,rest,0,rest.length);
      list(f[1]).computeIfAbsent(f[0].equals("list") ? "config" : f[0],k -> new ArrayList<>()).add(rest);
    }
    stateIndex++;
  }

  private Map<String,List<String[]>> list(String nr) {
    Map<String,List<String[]>> list = lists.computeIfAbsent(nr,k -> new HashMap<>());
    list.computeIfAbsent("def",k -> new ArrayList<>());
    list.computeIfAbsent("his",k -> new ArrayList<>());
    return list;
  }

  private synchronized void handle(HttpExchange ex) throws IOException {
    String call = ex.getRequestURI().getRawPath().substring(1);
    String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
    if (call.equals("trendingAlarming.dll")) {
      int q = query.indexOf('?');
      call = q < 0 ? query : query.substring(0,q);
      query = q < 0 ? "" : query.substring(q+1);
    }
    byte[] body;
    String name = call.replace(".cgi",".exe");
    if (call.isEmpty()) body = "PLC stand-in".getBytes();
    else if (name.equals("cgi-bin/readVal.exe"))
      body = values.getOrDefault(query,"ERROR unknown variable " + query).getBytes();
    else if (name.equals("cgi-bin/writeVal.exe") && query.contains("=")) {
      values.put(query.substring(0,query.indexOf('=')),query.substring(query.indexOf('=')+1));
      body = "OK".getBytes();
    }
    else if (name.equals("cgi-bin/alarm.exe")) body = alarm(params(query)).getBytes();
    else if (call.equals("screen.bin")) body = screen(Files.readAllLines(dir.resolve("screen.txt")));
    else if (Files.isRegularFile(dir.resolve(call))) body = Files.readAllBytes(dir.resolve(call));
    else {
      ex.sendResponseHeaders(404,-1);
      ex.close();
      return;
    }
    ex.sendResponseHeaders(200,body.length == 0 ? -1 : body.length);
    ex.getResponseBody().write(body);
    ex.close();
  }

  private static Map<String,String> params(String query) {
    Map<String,String> p = new HashMap<>();
    for (String pair : query.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) p.put(pair.substring(0,eq),pair.substring(eq+1));
    }
    return p;
  }

  private String alarm(Map<String,String> p) throws IOException {
    if (!lists.containsKey(p.get("list")) || !lists.get(p.get("list")).containsKey("config"))
      return "ERROR unknown list " + p.get("list");
    Map<String,List<String[]>> list = list(p.get("list"));
    String[] cfg = list.get("config").get(0);
    List<String[]> defs = list.get("def");
    List<String[]> his = list.get("his");
    String action = p.getOrDefault("action","");
    String config = cfg[0] + ";" + defs.size() + ";" + cfg[1] + ";" + his.size() + ";" + cfg[2];
    switch (action) {
      case "config": return config;
      case "configNSta": return config + ";" + stateIndex;
      case "getText":
        for (String[] d : defs) if (d[0].equals(p.get("type"))) return d[5];
        return "";
      case "loadDefOverview": return lines(defs,5,p);
      case "loadHistory":
        List<String[]> shown = new ArrayList<>();
        for (String[] h : his) {
          String ack = p.getOrDefault("filterACK","0");
          if (ack.equals("1") && !h[4].equals("1") || ack.equals("2") && h[4].equals("1")) continue;
          if (p.containsKey("filterTID") && !h[1].equals(p.get("filterTID"))) continue;
          shown.add(h);
        }
        return lines(shown,Integer.MAX_VALUE,p);
      case "acknowledge":
      case "delete":
        matching(defs,0,p,action);
        matching(his,1,p,action);
        stateIndex++;
        return "OK";
      case "clearLogFiles":
        his.clear();
        stateIndex++;
        return "OK";
      case "reinitAlarming":
        loadAlarms();
        return "OK";
      default: return "ERROR unknown action " + action;
    }
  }

  /** Acknowledges or deletes the entries named by type=, item= (history) or completList=1. */
  private static void matching(List<String[]> entries,int typeField,Map<String,String> p,String action) {
    for (int i = entries.size()-1; i >= 0; i--) {
      String[] e = entries.get(i);
      boolean match = "1".equals(p.get("completList")) || e[typeField].equals(p.get("type"))
        || typeField == 1 && e[0].equals(p.get("item"));
      if (match && action.equals("delete")) entries.remove(i);
      else if (match) e[4] = "1";
    }
  }

  /** Lines startLine..endLine, each its first fields, then Done while more follow, else End. */
  private static String lines(List<String[]> entries,int fields,Map<String,String> p) {
    int start = Integer.parseInt(p.getOrDefault("startLine","0"));
    int end = Math.min(Integer.parseInt(p.getOrDefault("endLine","0")),entries.size()-1);
    StringBuilder reply = new StringBuilder();
    for (int i = start; i <= end; i++) {
      String[] e = entries.get(i);
      reply.append(String.join(";",java.util.Arrays.copyOf(e,Math.min(fields,e.length)))).append("\n");
    }
    return reply.append(end < entries.size()-1 ? "Done" : "End").append("\n").toString();
  }

  /** The screen file written from its typed listing. */
  private static byte[] screen(List<String> listing) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    for (String line : listing) {
      String t = line.strip();
      if (t.isEmpty() || t.startsWith("#")) continue;
      String type = t.split(" ",2)[0];
      String value = t.length() > type.length() ? t.substring(type.length()+1) : "";
      switch (type) {
        case "int": out.writeInt(Integer.parseInt(value.trim())); break;
        case "bool": out.writeBoolean(Boolean.parseBoolean(value.trim())); break;
        case "double": out.writeDouble(Double.parseDouble(value.trim())); break;
        case "color":
          String[] rgb = value.split(",");
          out.writeInt(0xff000000 | Integer.parseInt(rgb[0].trim()) << 16 | Integer.parseInt(rgb[1].trim()) << 8 | Integer.parseInt(rgb[2].trim()));
          break;
        case "utf": out.writeUTF(value); break;
        default: throw new IOException("screen.txt: unknown type in line " + line);
      }
    }
    return bytes.toByteArray();
  }

}
