import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* you can implement standard alarm lists here independent
* on the protocol here is an example with BACnet description
*
* *************************************************************************
*  !build up specification of implementation depends on communication !
* *************************************************************************
 */
public class AlarmListStandard extends AlarmListBase {

	/**
	 * Fixed config request for list 0 through the DLL-prefixed alarm.exe path; it does not depend
	 * on alarmListNr or on Globals.settings.
	 */
	public static String exeConfigUrl = "trendingAlarming.dll?cgi-bin/alarm.exe?list=0&action=config";
	/**
	 * Same fixed list-0 config request as exeConfigUrl, but through the alarm.cgi path.
	 */
	public static String cgiConfigUrl = "trendingAlarming.dll?cgi-bin/alarm.cgi?list=0&action=config";

	/**
	 * Part of the history change key; sent as filterACK only when it is neither empty nor "0".
	 */
	public String filterAck		= "";	// filters the acknowledge state, "0" means no filter

	/**
	 * Part of the history change key; sent as filterTID only when it is neither empty nor "-1", so
	 * both "" and "-1" leave the target id out of the request.
	 */
	public String filterTargetId	= "";	// filters on target id a value of -1 means all !

	/**
	 * Checked by parseAlarmHistoryOnList: with Globals.protocolBacnet the history text comes from
	 * the trailing extra parameters instead of getAlarmTypeText.
	 */
	public int protocolMode			= Globals.protocolStandard;

	// definition for show one of the following properties in history view 
	public int showObjectType		= 0;	// optional object type text
	/**
	 * Like the other show flags, only the value 1 switches the part on; any other value, including
	 * 2, leaves it out of the history text.
	 */
	public int showExtraText		= 0;	// optional text the object configured
	/**
	 * When 1, the event type code in extra parameter 3 is turned into a name such as "Change Of
	 * Value" for code 2.
	 */
	public int showEventType		= 0;	// optional enum text the EventType as string
	/**
	 * When 1, the state code in extra parameter 4 is turned into a name from the same six-entry
	 * table that showStateFlagB uses.
	 */
	public int showStateFlagA		= 0;	// optional enum text the state flag's as string
	/**
	 * When 1, the state code in extra parameter 5 is appended, using the same names as
	 * showStateFlagA.
	 */
	public int showStateFlagB		= 0;

	/**
	 * constructor
	 *
	 */
	public AlarmListStandard(){
		// Only the attached object is cleared here; every other field keeps its declared or
		// inherited initial value.
		attachedObject 	= null;

	}

	/**
	 * makes the acknowledge and delete actions
	 * 
	 * @param command
	 * @param pars
	 */
	@Override
	public void sendAckDelCommand(String command,String pars){
		// Any runtime exception, such as a null command or a null alarmListNr, is caught at the
		// end and only logged, so callers never see a failure.
		try{
			// An empty list number is logged here, and the next test then skips the request, so
			// nothing is sent.
			if(alarmListNr.length() <=0){
				System.out.println("ERROR in AlarmListStandard.makeAckDelAction() the alarmListNr is empty");
			}
			
			// Each known command sets url to a default alarm.exe form, which useCgi and useDll may
			// then replace; with Globals.settings null the plain alarm.exe form is sent.
			if(alarmListNr.length() >0){
				String url		= "";

				// Maintenance command that asks the server to clear its log files; pars is not
				// used.
				if ((command.equals("CLEARTRGTLOGFILES"))) {
			        url ="cgi-bin/alarm.exe?list="+alarmListNr+"&action=clearLogFiles";			        			
					if(Globals.settings!=null){
						if(Globals.settings.useCgi){
							url ="cgi-bin/alarm.cgi?list="+alarmListNr+"&action=clearLogFiles";
						}
						if(Globals.settings.useDll){
							url ="trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=clearLogFiles";
							if(Globals.settings.useCgi){
								url ="trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=clearLogFiles";
							}
						}
					}
				} else if (command.equals("RESTARTTRGTALARMING")) {
					// Asks the server to reinitialise alarming; like the log clear it ignores
					// pars.
					url ="cgi-bin/alarm.exe?list="+alarmListNr+"&action=reinitAlarming";
					if(Globals.settings!=null){
						if(Globals.settings.useCgi){
							url ="cgi-bin/alarm.cgi?list="+alarmListNr+"&action=reinitAlarming";
						}
						if(Globals.settings.useDll){
							url ="trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=reinitAlarming";
							if(Globals.settings.useCgi){
								url ="trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=reinitAlarming";
							}
						}
					}
				} else if (command.equals("ACKALRSDEFTYPES")) {
					// pars is placed as is after type=, with no encoding, so it must already be in
					// the form the server expects, for example a single type number or a list it
					// understands.
					url ="cgi-bin/alarm.exe?list="+alarmListNr+"&action=acknowledge&type="+pars;
					if(Globals.settings!=null){
						if(Globals.settings.useCgi){
							url ="cgi-bin/alarm.cgi?list="+alarmListNr+"&action=acknowledge&type="+pars;
						}
						if(Globals.settings.useDll){
							url ="trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=acknowledge&type="+pars;
							if(Globals.settings.useCgi){
								url ="trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=acknowledge&type="+pars;
							}
						}
					}
				} else if (command.equals("ACKALRSHISTYPES")) {
					// The history variant builds exactly the same URL as ACKALRSDEFTYPES, so the
					// server cannot tell the two commands apart.
					url ="cgi-bin/alarm.exe?list="+alarmListNr+"&action=acknowledge&type="+pars;
					if(Globals.settings!=null){
						if(Globals.settings.useCgi){
							url ="cgi-bin/alarm.cgi?list="+alarmListNr+"&action=acknowledge&type="+pars;
						}
						if(Globals.settings.useDll){
							url ="trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=acknowledge&type="+pars;
							if(Globals.settings.useCgi){
								url ="trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=acknowledge&type="+pars;
							}
						}
					}
				} else if (command.equals("ACKALRSHISITEMS")) {
					// Acknowledges single history items: pars goes after item= rather than type=.
					url ="cgi-bin/alarm.exe?list="+alarmListNr+"&action=acknowledge&item="+pars;
					if(Globals.settings!=null){
						if(Globals.settings.useCgi){
							url ="cgi-bin/alarm.cgi?list="+alarmListNr+"&action=acknowledge&item="+pars;
						}
						if(Globals.settings.useDll){
							url ="trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=acknowledge&item="+pars;
							if(Globals.settings.useCgi){
								url ="trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=acknowledge&item="+pars;
							}
						}
					}
				} else if (command.equals("DELALRSDEFTYPES")) {
					// Delete by type; as with acknowledge, the definition and history variants
					// below produce the same request.
					url ="cgi-bin/alarm.exe?list="+alarmListNr+"&action=delete&type="+pars;
					if(Globals.settings!=null){
						if(Globals.settings.useCgi){
							url ="cgi-bin/alarm.cgi?list="+alarmListNr+"&action=delete&type="+pars;
						}
						if(Globals.settings.useDll){
							url ="trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=delete&type="+pars;
							if(Globals.settings.useCgi){
								url ="trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=delete&type="+pars;
							}
						}
					}
				} else if (command.equals("DELALRSHISTYPES")) {
					// Same request as DELALRSDEFTYPES.
					url ="cgi-bin/alarm.exe?list="+alarmListNr+"&action=delete&type="+pars;
					if(Globals.settings!=null){
						if(Globals.settings.useCgi){
							url ="cgi-bin/alarm.cgi?list="+alarmListNr+"&action=delete&type="+pars;
						}
						if(Globals.settings.useDll){
							url ="trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=delete&type="+pars;
							if(Globals.settings.useCgi){
								url ="trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=delete&type="+pars;
							}
						}
					}
				} else if (command.equals("DELALRSHISITEMS")) {
					// Deletes single history items named by pars through item=.
					url ="cgi-bin/alarm.exe?list="+alarmListNr+"&action=delete&item="+pars;
					if(Globals.settings!=null){
						if(Globals.settings.useCgi){
							url ="cgi-bin/alarm.cgi?list="+alarmListNr+"&action=delete&item="+pars;
						}
						if(Globals.settings.useDll){
							url ="trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=delete&item="+pars;
							if(Globals.settings.useCgi){
								url ="trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=delete&item="+pars;
							}
						}
					}

				} else if (command.equals("ACKALRSDEFLIST")) {
					// pars ignored
					url ="cgi-bin/alarm.exe?list="+alarmListNr+"&action=acknowledge&completList=1";
					// The completList=1 forms act on the whole list, which is why pars is ignored
					// for the four LIST commands.
					if(Globals.settings!=null){
						if(Globals.settings.useCgi){
							url ="cgi-bin/alarm.cgi?list="+alarmListNr+"&action=acknowledge&completList=1";
						}
						if(Globals.settings.useDll){
							url ="trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=acknowledge&completList=1";
							if(Globals.settings.useCgi){
								url ="trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=acknowledge&completList=1";
							}
						}
					}
				} else if (command.equals("ACKALRSHISLIST")) {
					// pars ignored
					url ="cgi-bin/alarm.exe?list="+alarmListNr+"&action=acknowledge&completList=1";
					if(Globals.settings!=null){
						if(Globals.settings.useCgi){
							url ="cgi-bin/alarm.cgi?list="+alarmListNr+"&action=acknowledge&completList=1";
						}
						if(Globals.settings.useDll){
							url ="trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=acknowledge&completList=1";
							if(Globals.settings.useCgi){
								url ="trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=acknowledge&completList=1";
							}
						}
					}

				} else if (command.equals("DELALRSDEFLIST")) {
					// pars ignored
					url ="cgi-bin/alarm.exe?list="+alarmListNr+"&action=delete&completList=1";
					if(Globals.settings!=null){
						if(Globals.settings.useCgi){
							url ="cgi-bin/alarm.cgi?list="+alarmListNr+"&action=delete&completList=1";
						}
						if(Globals.settings.useDll){
							url ="trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=delete&completList=1";
							if(Globals.settings.useCgi){
								url ="trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=delete&completList=1";
							}
						}
					}

				} else if (command.equals("DELALRSHISLIST")) {
					// pars ignored
					url ="cgi-bin/alarm.exe?list="+alarmListNr+"&action=delete&completList=1";
					if(Globals.settings!=null){
						if(Globals.settings.useCgi){
							url ="cgi-bin/alarm.cgi?list="+alarmListNr+"&action=delete&completList=1";
						}
						if(Globals.settings.useDll){
							url ="trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=delete&completList=1";
							if(Globals.settings.useCgi){
								url ="trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=delete&completList=1";
							}
						}
					}
				}else{
					// An unknown command returns before any request is sent; the command name is
					// only written to standard output.
					System.out.println("ERROR in AlarmListStandard.makeAckDelAction() unknow command "+command);
					return;
				}

				// Every known branch gives a non-empty url, so in practice this only guards the
				// send against a missing main instance or connection.
				if(url.length()>0){
					if(Globals.mainInstance!=null){
						if(Globals.connection!=null){				
							// The reply is discarded; success or failure on the server side is not
							// reported back to the caller.
							Globals.connection.readUrl(url);
						}
					}
				}
			}
		}catch(Exception e){
			System.out.println("! Exception in AlarmListStandard.makeAckDelAction()"+e.toString());
		}
		return;
	}

	/**
	* calls the gather alarm list definitions and
	* updates the internal alarm list
	*
	* @return 1 if the config was parsed, -1 error
	*/
	@Override
	public int readAlarmListConfig(){
		// Stays -1 unless the reply passes checkCgiResult and parseAlarmListConfig returns its own
		// result.
		int retVal = -1;

		if(alarmListNr.length() <=0){
			System.out.println("ERROR in AlarmListStandard.readNUpdateAlarmListCfg() the alarmListNr is empty");
		}

		if(alarmListNr.length() >0){
			// get the html text from server
			String url		= "cgi-bin/alarm.exe?list="+alarmListNr+"&action=config";
			// Precedence of the four URL forms: useDll adds the "trendingAlarming.dll?" prefix,
			// and useCgi picks alarm.cgi over alarm.exe in either case. For list "3" with useDll
			// true and useCgi false the request is
			// "trendingAlarming.dll?cgi-bin/alarm.exe?list=3&action=config".
			if(Globals.settings!=null){
				if(Globals.settings.useCgi){
					url ="cgi-bin/alarm.cgi?list="+alarmListNr+"&action=config";
				}
				if(Globals.settings.useDll){
					url ="trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=config";
					if(Globals.settings.useCgi){
						url ="trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=config";
					}
				}
			}

			// Servers at alarming version 1.1 or later are asked for configNSta instead of config;
			// that reply carries a trailing state index, which parseAlarmListConfig reads only
			// when the reply's own version is above 1.1.
			if(Globals.settings!=null){				
				// This is the same alarmingEnabled and version >= 1.1 test that
				// parseAlarmListConfig makes before it looks at the version in the reply.
				if(Globals.settings.alarmingEnabled && Globals.settings.alarmingVersion>=1.1){
					// config including the state index
					url = "cgi-bin/alarm.exe?list="+alarmListNr+"&action=configNSta";
					if(Globals.settings.useCgi){
						url ="cgi-bin/alarm.cgi?list="+alarmListNr+"&action=configNSta";
					}
					if(Globals.settings.useDll){
						url ="trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=configNSta";
						if(Globals.settings.useCgi){
							url ="trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=configNSta";
						}
					}
				}
			}

			// Without a main instance or a connection, cgiString stays empty and is handed to
			// checkCgiResult as an empty string.
			String cgiString = "";
			try{
				if(Globals.mainInstance!=null){

					if(Globals.connection!=null){
						cgiString = Globals.connection.readUrl(url);
					}
				}
				// Only a reply that checkCgiResult does not reject as -1 reaches the parser; a
				// rejected reply leaves every stored config value as it was.
				if( checkCgiResult(cgiString.trim()) != -1) {
					// update alarm list definitions
					retVal = parseAlarmListConfig( cgiString);
				}else{
					System.out.println("! ERROR in AlarmListStandard.readNUpdateAlarmListCfg() cgi request error string " + cgiString);
				}
			}catch(Exception e){
				System.out.println("! Exception in AlarmListStandard.readNUpdateAlarmListCfg()"+e.toString());
			}
		}else{
			System.out.println("ERROR in AlarmListStandard.readNUpdateAlarmListCfg() the alarmListNr is empty");
		}

		return retVal;
	}

	/**
	 * parse the html result string from a call to read the alarm
	 * list config for this implementation
	 * 
	 * @param cgiString  string with the cgi html result
	 * @return      1 if parsed, -1 on exception
	 */
	public int parseAlarmListConfig(String cgiString){
		// Returns 1 whenever parsing reaches the end, even if single tokens were missing or failed
		// to convert; only an exception outside the per-token handlers, such as a null cgiString,
		// leaves it at -1.
		int retVal = -1;
		// Starts from "changed"; only a state index equal to the stored one, read further down,
		// clears the flag. Replies that carry no state index therefore always report the list as
		// changed.
		alarmListStateChanged = true;
		try {
			// A rejected reply is logged but still parsed, and the final assignment turns retVal
			// back into 1.
			if( checkCgiResult(cgiString.trim() ) == -1) {
				System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() cgi request error string " + cgiString + " so tries open cgi request again");
				retVal = -1;
			}

			// Expected token order: version; definition size; history size; history level; block
			// size; and, for newer versions, the state index. For example "1.2;50;200;180;20;7"
			// sets version "1.2", sizes 50 and 200, level 180, block 20 and state index 7.
			StringTokenizer st = new StringTokenizer(cgiString,";");
			if ( st.hasMoreTokens() ){
				// version
				alarmListReadCfgVersion = st.nextToken();
			}else{
				System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read version string found no token in string to parse " + cgiString);
			}

			// Each numeric field keeps its previous value when its token is missing, blank or not
			// an integer, so an earlier config can stay partly in effect.
			String sCfg = "";
			if ( st.hasMoreTokens() ){
				sCfg = st.nextToken();
				if(sCfg.trim().length() > 0) {
					try{
						// Read by readAlarmDefText and readAlarmDefOnList to bound definition
						// indexes.
						alarmListReadCfgDefSize = Integer.parseInt(sCfg.trim());
					} catch( Exception e ) {
						System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgDefSize token in string to parse " + cgiString + e.toString() );
					}
				}else{
					System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefSize found no token in string to parse " + cgiString);
				}
			}else{
				System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefSize found no token in string to parse " + cgiString);
			}

			sCfg = "";
			if ( st.hasMoreTokens() ){
				sCfg = st.nextToken();
				if(sCfg.trim().length() > 0) {
					try{
						alarmListReadCfgHistSize = Integer.parseInt(sCfg.trim());
					} catch( Exception e ) {
						System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgHistSize token in string to parse " + cgiString + e.toString() );
					}
				}else{
					System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistSize found no token in string to parse " + cgiString);
				}
			}else{
				System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistSize found no token in string to parse " + cgiString);
			}

			sCfg = "";
			if ( st.hasMoreTokens() ){
				sCfg = st.nextToken();
				if(sCfg.trim().length() > 0) {
					try{
						alarmListReadCfgHistLevel = Integer.parseInt(sCfg.trim());
					} catch( Exception e ) {
						System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgHistLevel token in string to parse " + cgiString + e.toString() );
					}
				}else{
					System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistLevel found no token in string to parse " + cgiString);
				}
			}else{
				System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistLevel found no token in string to parse " + cgiString);
			}

			sCfg = "";
			if ( st.hasMoreTokens() ){
				sCfg = st.nextToken();
				if(sCfg.trim().length() > 0) {
					try{
						alarmListReadCfgBlockSize = Integer.parseInt(sCfg.trim());
					} catch( Exception e ) {
						System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgBlockSize token in string to parse " + cgiString + e.toString() );
					}
				}else{
					System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgBlockSize found no token in string to parse " + cgiString);
				}
			}else{
				System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgBlockSize found no token in string to parse " + cgiString);
			}

			// The state index is only read when the local settings allow alarming 1.1 and the
			// version in the reply is above 1.1.
			if(  Globals.settings!= null){
				if( Globals.settings.alarmingEnabled  &&  Globals.settings.alarmingVersion >= 1.1){
					// If the version cannot be parsed, this stays 0.0 and the state index is
					// skipped.
					float fCfgVersion = 0.0f;
					int stateIndex = -1;

					try{
						// keep only major.minor of the version string
						String tmpStr = alarmListReadCfgVersion.trim();
						// Only the part up to the second dot is kept, so "1.2.5" becomes "1.2" and
						// parses as 1.2. A version with no dot, such as "2", parses as it is.
						int firstDot = tmpStr.indexOf( ".");
						if (firstDot >=0){
							int secondDot = tmpStr.indexOf( ".", firstDot+1 );
							if(secondDot > firstDot){
								tmpStr = tmpStr.substring( 0, secondDot);
							}
						}
						// Float.parseFloat would reject a three-part version such as "1.2.5",
						// which is why the text is shortened first.
						fCfgVersion = Float.parseFloat(tmpStr.trim());
					}catch(Exception e){
						System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting Float alarmListReadCfgVersion token in string to parse " + cgiString + e.toString() );
					}

					// Compared as float: "1.1" or "1.1.9" both give exactly 1.1f and fail this
					// test, while "1.2" passes.
					if( fCfgVersion > 1.1f){
						sCfg = "";
						if ( st.hasMoreTokens() ){
							sCfg = st.nextToken();
							if(sCfg.trim().length() > 0) {
								try{
									stateIndex = Integer.parseInt(sCfg.trim());
									// The same index twice in a row means the server list has not
									// changed since the last config read.
									if(stateIndex == alarmListReadStateIndex){
										alarmListStateChanged = false;
									}
									// The index is stored even when it differs, so the next call
									// compares against this reply.
									alarmListReadStateIndex = stateIndex;
								} catch( Exception e ) {
									System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadStateIndex token in string to parse " + cgiString + e.toString() );
								}
							}else{
								System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadStateIndex found no token in string to parse " + cgiString);
							}
						}else{
							System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadStateIndex found no token in string to parse " + cgiString);
						}
					}
				}
			}

			// Reached even after single-token errors, which are only logged.
			retVal = 1;

		} catch( Exception e ){
			System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr()"+e.toString());
		}
		return retVal;
	}

	/**
	 * does nothing for this implementation
	 * 
	 * @return     always -1
	 */
	@Override
	public int getAlarmCount(){
		// This list type keeps no alarm count, so callers always get -1.
		int retVal = -1;

		return retVal;
	}

	/**
	 * gather the text for a given alarm type
	 * 
	 * @param nAlarmType   alarm definition type to gather text for
	 * @return             1 no error , -1 error
	 */
	@Override
	public int readAlarmDefText(int nAlarmType){
		// Becomes 1 whenever the index check passes, even if no request could be sent because the
		// main instance or connection is missing.
		int retVal = -1;
		try {		
			// Compared with <= against the definition size from the last config read; negative
			// type numbers also pass this test.
			if( nAlarmType <=alarmListReadCfgDefSize ) {

				// get the html text from server
				String url ="cgi-bin/alarm.exe?list="+alarmListNr+"&action=getText&type="+Integer.toString(nAlarmType);
				// Same four-way URL choice as the other requests, with the type number appended to
				// the getText action.
				if(Globals.settings!=null){
					if(Globals.settings.useCgi){
						url ="cgi-bin/alarm.cgi?list="+alarmListNr+"&action=getText&type="+Integer.toString(nAlarmType);
					}
					if(Globals.settings.useDll){
						url ="trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=getText&type="+Integer.toString(nAlarmType);
						if(Globals.settings.useCgi){
							url ="trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=getText&type="+Integer.toString(nAlarmType);
						}
					}
				}
				String cgiString = "";	
				if(Globals.mainInstance!=null){
					if(Globals.connection!=null){
						cgiString = Globals.connection.readUrl(url);
						// The raw reply text, unchecked and unparsed, is cached per type number in
						// alarmDefTexts and replaces any earlier entry for that type.
						alarmDefTexts.put(Integer.valueOf(nAlarmType),cgiString);
					}
				}
				// Set only after the cache write, so an exception from readUrl or from the map
				// leaves the result at -1.
				retVal = 1;	
			} else {				
				System.out.println("ERROR in AlarmListStandard.readNUpdateAlarmDefTextInt() alarmID(" + Integer.toString(nAlarmType) + ") > alarmListReadCfgDefSize(" + Integer.toString(alarmListReadCfgDefSize) + ")");
			}

		}catch(Exception e){
			System.out.println("! Exception in AlarmListStandard.readNUpdateAlarmDefTextInt()"+e.toString());
		}
		return retVal;
	}

	/**
	 * gather the alarm definition list in the range startIndex till endIndex
	 * the complete list is sorted by the sort key and filtered
	 * by the filter key
	 * 
	 * @param s_line       index of the first gathered alarm definition as the complete
	 *                     alarm definition list is filtered and sorted
	 * @param e_line       index of the last gathered alarm definition as the complete
	 *                     alarm definition list is filtered and sorted
	 * @param pageNr       n of the selected big alarm definition block, negative values are rejected
	 * @return    vector with the gathered alarm definitions
	 */
	@Override
	public Vector readAlarmDefOnList(int s_line, int e_line, int pageNr){
		// Always returned, even on errors, so callers get an empty Vector instead of null.
		Vector alarmDefs = new Vector();
		// Stays empty when alarmListNr is empty; compared with defListChangeKey at the end, this
		// can still flip defListChanged.
		String changeKey = "";
		if(alarmListNr.length() >0){
			try {
				// Request parameters are concatenated without separators, then each reply is
				// appended in the loop. A new range, sort, filter or server reply therefore gives
				// a different key.
				changeKey = Integer.toString(s_line);
				changeKey += Integer.toString(e_line);
				changeKey += Integer.toString(pageNr);
				changeKey += sortKey;
				changeKey += filterKey;

				// Negative indexes are only logged; no request is made and the empty Vector is
				// returned after the change-key check.
				if(s_line < 0 || e_line < 0) {
					System.out.println("Error in AlarmListStandard.readAlarmDefOnListVForIndexes( " + Integer.toString(s_line)+  " , " + Integer.toString( e_line) + " ) indexes error" + " for alarmListReadCfgHistLevel = " + Integer.toString(alarmListReadCfgHistLevel));
				} else {
					String cgiString = "";	
					int iParseRes = 1;	
					// Clamps the last index to the configured definition count: with 50
					// definitions and e_line 59, e_line becomes 49. With 0 definitions e_line
					// becomes -1, so for s_line 0 the loop target (e_line-s_line)+1 is 0 and
					// nothing is requested.
					if(e_line+1 >= alarmListReadCfgDefSize){
						// take care the last page match the configured size
						e_line = alarmListReadCfgDefSize-1;
					}
					// A negative page number returns here, before the change-key check at the end,
					// so defListChanged keeps its old value. Otherwise the loop below keeps
					// requesting blocks while the parser returns a positive count and the Vector
					// holds fewer than (e_line-s_line)+1 entries.
					if(pageNr<0){
						System.out.println("Error in AlarmListStandard.readAlarmDefOnListVForIndexes( " + Integer.toString(s_line)+  " , " + Integer.toString( e_line) + " pageNr is negativ so returns ! ");
						return alarmDefs;
					}
					// request block by block until the range is filled
					while ( iParseRes > 0 && alarmDefs.size() < ((e_line-s_line)+1)) {
						try {
							String url = "cgi-bin/alarm.exe?list="+alarmListNr+"&action=loadDefOverview";
							if(Globals.settings!=null){
								if(Globals.settings.useCgi){
									url = "cgi-bin/alarm.cgi?list="+alarmListNr+"&action=loadDefOverview";
								}
								if(Globals.settings.useDll){
									url = "trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=loadDefOverview";
									if(Globals.settings.useCgi){
										url = "trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=loadDefOverview";
									}
								}
							}

							// Each block starts after the rows already collected, so a partial
							// block is continued rather than repeated.
							url = url + "&startLine="+Integer.toString(s_line+alarmDefs.size());
							url = url + "&endLine=";
							// Remaining rows are compared with the block size from the config.
							// With s_line 0, e_line 49 and block size 20, the requests are 0..19,
							// 20..39 and then 40..49, because 10 remaining rows are fewer than 20.
							if(((e_line-s_line)-alarmDefs.size()+1)<alarmListReadCfgBlockSize){
								url = url + Integer.toString(e_line);
							}else{
								// A full block ends blockSize-1 rows after its start: the second
								// block above starts at 20 and ends at 20+20-1 = 39.
								url = url + Integer.toString(s_line+alarmDefs.size() + alarmListReadCfgBlockSize -1);
							}
							// sortKey and filterKey are inherited and sent even when empty, unlike
							// the optional history parameters.
							url = url + "&sort="+sortKey;
							url = url + "&filter="+filterKey;
							// Without a main instance or a connection nothing is read, so the loop
							// stops.
							iParseRes = -1;
							if(Globals.mainInstance!=null){
								if(Globals.connection!=null){
									cgiString = Globals.connection.readUrl(url);
									// Adding the reply makes the change key differ whenever the
									// server content for the same range differs.
									changeKey += cgiString;
									// Returns how many rows this reply added, or -1 on an End
									// marker, blank line, rejected reply or exception. Zero or
									// less ends the loop, so a reply that ends early or adds
									// nothing stops further requests.
									iParseRes = parseAlarmDefOnList( cgiString, alarmDefs, s_line, e_line, sortKey);
								}
							}

						} catch(Exception e){
							System.out.println("Exception in AlarmListStandard.readAlarmDefOnListVForIndexes( " + Integer.toString(s_line)+  " , " + Integer.toString( e_line) + " ) indexes error" + " for alarmListReadCfgHistLevel = " + Integer.toString(alarmListReadCfgHistLevel) + e.toString());
							iParseRes = -1;
						}
					}

				}
			} catch(Exception e){
				System.out.println("Exception in AlarmListStandard.readAlarmDefOnListVForIndexes( " + Integer.toString(s_line)+  " , " + Integer.toString( e_line) + " ) indexes error" + " for alarmListReadCfgHistLevel = " + Integer.toString(alarmListReadCfgHistLevel) + e.toString());
			}
		}else{
			System.out.println("ERROR in AlarmListStandard.readAlarmDefOnListVForIndexes() the alarmListNr is empty");
		}
		// The flag compares this call with the previous one only; the stored key is replaced only
		// when it differs.
		if(defListChangeKey.equals(changeKey)==false){ 
			defListChanged = true;
			defListChangeKey = changeKey;
		}else{
			defListChanged = false; 
		}
		return alarmDefs;
	}

	/**
	 * gather property strings for a list of given alarm type indexes
	 * 
	 * @param s_line       index of the first gathered alarm definition to gather
	 *                     properties from
	 * @param e_line       index of the last gathered alarm definition to gather
	 *                     properties from
	 * @return always null for this implementation
	 */
	@Override
	public Properties readAlarmProperties(int s_line, int e_line){
		// This implementation gathers no per-alarm properties, so callers must handle the null.
		return null;

	}
	/**
	 * Parses one definition reply and appends one AlarmDefinition per data line to alarmDefs. It
	 * returns the number of rows added by this call, or -1 when the reply is rejected, an "End"
	 * line or a whitespace-only line is met, or an exception escapes. A "Done" line stops parsing
	 * but keeps the count. s_line and e_line only cap the total size of alarmDefs; sSort is not
	 * read.
	 */
	public int parseAlarmDefOnList(String cgiString, Vector alarmDefs, int s_line, int e_line, String sSort){
		// Counts rows added by this call only, not the total in alarmDefs; setting it to -1 also
		// stops the loop.
		int iCurLine = 0;
		String line = "";

		boolean bEnd = false;
		try {

			// A reply that checkCgiResult rejects returns -1 without adding anything.
			if( checkCgiResult(cgiString.trim()) != -1) {

				// Several delimiters in a row are skipped by StringTokenizer, so empty lines never
				// appear as tokens; only lines with spaces or tabs alone reach the blank-line
				// branch.
				StringTokenizer tk = new StringTokenizer(cgiString, "\n\r\f");
				// The size test stops parsing once the requested range is full, even if the reply
				// holds more lines.
				while (bEnd == false && tk.hasMoreTokens() && iCurLine >= 0 && alarmDefs.size()<((e_line-s_line)+1)) {
					line = tk.nextToken();

					// A whitespace-only line ends parsing with -1, the same as an End marker.
					if(line.trim().length() >0){
						// "End" must match exactly after trimming, while "Done" below is matched
						// in any letter case.
						if(line.trim().equals("End")){
							bEnd = true;
							iCurLine= -1;
						}
						// "Done" ends parsing through the else branch without setting -1, so the
						// caller sees the count of rows added so far.
						if(bEnd == false && line.trim().toLowerCase().compareTo("Done".toLowerCase()) != 0){

							// Field order in a data line: type id; counter; time on; time off;
							// acknowledge token. A missing or bad field is logged and keeps its
							// default from AlarmDefinition, and the row is still added.
							StringTokenizer st = new StringTokenizer(line,";");
							AlarmDefinition actAlarmDef = new AlarmDefinition();

							String sCfg = "";
							if ( st.hasMoreTokens() ){
								// alarmTypeID
								sCfg = st.nextToken();
								if(sCfg.trim().length() > 0) {
									try{
										// Used below to look up the row text through
										// getAlarmTypeText.
										actAlarmDef.alarmTypeId = Integer.parseInt(sCfg.trim());
									} catch( Exception e ) {
										System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmTypeID token in alarmListDefOnLinei "+line+" " + e.toString() );
									}
								}else{
									System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmTypeID found no token in alarmListDefOnLinei "+line);
								}
							}else{
								System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmTypeID found no token in alarmListDefOnLinei "+line);
							}

							sCfg = "";
							if ( st.hasMoreTokens() ){
								// alarmCounter
								sCfg = st.nextToken();
								if(sCfg.trim().length() > 0) {
									try{
										actAlarmDef.alarmCounter = Integer.parseInt(sCfg.trim());
									} catch( Exception e ) {
										System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmCounter token in alarmListDefOnLinei "+line+" " + e.toString() );
									}
								}else{
									System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmCounter found no token in alarmListDefOnLinei "+line);
								}
							}else{
								System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmCounter found no token in alarmListDefOnLinei "+line);
							}

							sCfg = "";
							if ( st.hasMoreTokens() ){
								// TimeON
								sCfg = st.nextToken();
								// Times are hexadecimal long values: a token "1A" becomes 26.
								if(sCfg.trim().length() > 0) {
									try{
										// hexadecimal value
										actAlarmDef.timeOn.time = Long.valueOf( sCfg.trim(), 16);
									} catch( Exception e ) {
										System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeON token in alarmListDefOnLinei "+line+" " + e.toString() );
									}
								}else{
									System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON found no token in alarmListDefOnLinei "+line);
								}
							}else{
								System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON found no token in alarmListDefOnLinei "+line);
							}

							sCfg = "";
							if ( st.hasMoreTokens() ){
								// TimeOFF
								sCfg = st.nextToken();
								if(sCfg.trim().length() > 0) {
									try{
										// hexadecimal value
										actAlarmDef.timeOff.time = Long.valueOf( sCfg.trim(), 16);
									} catch( Exception e ) {
										System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeOFF token in alarmListDefOnLinei "+line+" " + e.toString() );
									}
								}else{
									System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF found no token in alarmListDefOnLinei "+line);
								}
							}else{
								System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF found no token in alarmListDefOnLinei "+line);
							}

							// The acknowledge field is only read when Globals.settings exists;
							// otherwise ackState keeps its AlarmDefinition default.
							if( Globals.settings != null){
								sCfg = "";
								if ( st.hasMoreTokens() ){
									// acknowledge state
									sCfg = st.nextToken();
									if(sCfg.trim().length() > 0) {
									    // Tokens are compared as exact strings with the
									    // IMasterAlarm constants after trimming.
									    if(sCfg.trim().equals(IMasterAlarm.ACK_TOKEN_ACKNOWLEDGED)){
									    	actAlarmDef.ackState = IMasterAlarm.ACK_STATE_ACKNOWLEDGED;
									     }else{
									    	 if(sCfg.trim().equals(IMasterAlarm.ACK_TOKEN_UNACKNOWLEDGED)){
									    		 actAlarmDef.ackState = IMasterAlarm.ACK_STATE_UNACKNOWLEDGED;
									    	 }else{
									    		 // Any other non-empty token is treated as
									    		 // unacknowledged, so an unknown value shows up as
									    		 // needing acknowledgement.
									    		 actAlarmDef.ackState = IMasterAlarm.ACK_STATE_UNACKNOWLEDGED;
									    		 System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarm Ack token found does not represent a valid state ! "+sCfg);
									    	 }
									     }
									}else{
										System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarm Ack state found no token in alarmListDefOnLinei "+line);
									}
								}else{
									System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarm Ack state found no token in alarmListDefOnLinei "+line);
								}
							}

							// The text comes from the inherited type lookup, not from the reply
							// line.
							actAlarmDef.text = getAlarmTypeText( actAlarmDef.alarmTypeId);
							actAlarmDef.setAlarmList(this);
							alarmDefs.addElement(actAlarmDef);
							// Counted only for data lines actually added.
							iCurLine=iCurLine+ 1;

						}else{
							// Reached for a "Done" line; it stops the loop and leaves iCurLine at
							// the positive count.
							bEnd = true;
						}	

					}else{
						// A whitespace-only line is treated like an End marker and makes the
						// return value -1, even if rows were already added.
						bEnd = true;
						iCurLine= -1;
					}

				}

			}else{
				// The caller sees -1 and stops requesting further blocks.
				iCurLine = -1;
			}

		}catch(Exception e){
			// A parse exception also discards the count, though rows already appended stay in the
			// Vector.
			iCurLine = -1;
			System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes()"+e.toString());
		}

		// Used by the page readers as the loop condition: a positive value lets them request the
		// next block.
		return iCurLine;
	}

	/**
	 * gather the alarm history list in the range startIndex till
	 * endIndex the complete list is sorted and filtered by the
	 * sort, filter, acknowledge and target id settings
	 * 
	 * @param s_line       index of the first gathered alarm history entry as the 
	 *                     complete alarm history list is filtered and sorted
	 * @param e_line       index of the last gathered alarm history entry as the 
	 *                     complete alarm history list is filtered and sorted
	 * @param pageNr       n of the selected big alarm history block, -1 loads the range in one request
	 * @return    vector with the gathered alarm history entries
	 */
	@Override
	public Vector readAlarmHistoryOnList(int s_line, int e_line, int pageNr){
		// Always returned, possibly empty; never null.
		Vector alarmHistory = new Vector();
		String changeKey = "";

		if(alarmListNr.length() >0){
			try {
				// key for refresh
				changeKey = Integer.toString(s_line);
				// Same separator-free change key as for definitions, extended by the acknowledge
				// and target-id filters; the replies are appended in the block loop.
				changeKey += Integer.toString(e_line);
				changeKey += Integer.toString(pageNr);
				changeKey += filterKey;
				changeKey += sortKey;
				changeKey += filterAck;
				changeKey += filterTargetId;

				if(s_line < 0 || e_line < 0) {
					System.out.println("Error in AlarmListStandard.readAlarmHisOnListVForIndexes( " + Integer.toString(s_line)+  " , " + Integer.toString( e_line) + " ) indexes error" + " for alarmListReadCfgHistLevel = " + Integer.toString(alarmListReadCfgHistLevel));
				} else {
					String cgiString = "";	
					int iParseRes = 1;	
					// Clamps to the history level from the config, not to the history size: with a
					// level of 180 and e_line 199, e_line becomes 179.
					if(e_line+1 >= alarmListReadCfgHistLevel){
						// take care the last page match the configured size
						e_line = alarmListReadCfgHistLevel-1;
					}

					// Only exactly -1 takes this single-request path; other negative page numbers
					// go through the block loop.
					if( pageNr==-1){
						// offline load: a single request for the range
						try{

							String url = "cgi-bin/alarm.exe?list="+alarmListNr+"&action=loadHistory";
							if(Globals.settings!=null){
								if(Globals.settings.useCgi){
									url = "cgi-bin/alarm.cgi?list="+alarmListNr+"&action=loadHistory";
								}
								if(Globals.settings.useDll){
									url = "trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=loadHistory";
									if(Globals.settings.useCgi){
										url = "trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=loadHistory";
									}
								}
							}

							// The single request asks for at most one block: with s_line 0, e_line
							// 99 and block size 20, endLine is 19, so at most 20 rows come back
							// even though 100 were asked for.
							url = url + "&startLine="+Integer.toString(s_line);
							url = url + "&endLine=";
							// Same end-line rule as the block loop, but without rows already
							// collected.
							if(((e_line-s_line)+1)<alarmListReadCfgBlockSize){
								url = url + Integer.toString(e_line);
							}else{
								url = url + Integer.toString(s_line + alarmListReadCfgBlockSize -1);
							}
							// Optional parameters are left out when empty or at their "no filter"
							// value, so the server applies its defaults.
							if(filterKey.length()>0 && filterKey.equals("0")==false){
								url = url + "&sortTON="+filterKey;
							}  
							if(sortKey.length()>0 && (sortKey.equals("0")==false)){
								url = url + "&filterON="+sortKey;
							}  
							if(filterAck.length()>0 && (filterAck.equals("0")==false)){
								url = url + "&filterACK="+filterAck;
							}  
							// A target id of "-1" means all targets and is not sent.
							if(filterTargetId.length()>0 && (filterTargetId.equals("-1")==false)){
								url = url + "&filterTID="+filterTargetId;
							}  
							if(Globals.mainInstance!=null){
								if(Globals.connection!=null){
									cgiString = Globals.connection.readUrl(url);
								}
							}
							// The parser's result is ignored here; the Vector holds whatever rows
							// it could add from the one reply.
							parseAlarmHistoryOnList( cgiString, alarmHistory, s_line, e_line);
						} catch(Exception e){
							System.out.println("Exception in offline load part AlarmListStandard.readAlarmHisOnListVForIndexes( " + Integer.toString(s_line)+  " , " + Integer.toString( e_line) + " ) indexes error" + " for alarmListReadCfgHistLevel = " + Integer.toString(alarmListReadCfgHistLevel) + e.toString());
						}
						// Returns before the change-key check at the end, so hisListChanged keeps
						// its old value for this path.
						return alarmHistory;

					}else{

						// request block by block until the range is filled
						while ( iParseRes > 0 && alarmHistory.size() < ((e_line-s_line)+1)) {
							try {
								String url = "cgi-bin/alarm.exe?list="+alarmListNr+"&action=loadHistory";
								if(Globals.settings!=null){
									if(Globals.settings.useCgi){
										url = "cgi-bin/alarm.cgi?list="+alarmListNr+"&action=loadHistory";
									}
									if(Globals.settings.useDll){
										url = "trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=loadHistory";
										if(Globals.settings.useCgi){
											url = "trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=loadHistory";
										}
									}
								}

								url = url + "&startLine="+Integer.toString(s_line+alarmHistory.size());
								url = url + "&endLine=";
								// Works like the definition loop: the start follows the rows
								// collected so far, and the end is either e_line or one block
								// further. With s_line 10, e_line 39, block size 20 and 20 rows
								// collected, the next request is 30..39.
								if(((e_line-s_line)-alarmHistory.size()+1)<alarmListReadCfgBlockSize){
									url = url + Integer.toString(e_line);
								}else{
									url = url + Integer.toString(s_line+alarmHistory.size() + alarmListReadCfgBlockSize -1);
								}
								if(filterKey.length()>0 && filterKey.equals("0")==false){
									url = url + "&sortTON="+filterKey;
								}  
								if(sortKey.length()>0&&(sortKey.equals("0")==false)){
									url = url + "&filterON="+sortKey;
								}  
								if(filterAck.length()>0&&(filterAck.equals("0")==false)){
									url = url + "&filterACK="+filterAck;
								}  
								// The optional filter parameters are rebuilt on every block, so
								// every block of one call uses the same filter settings.
								if(filterTargetId.length()>0&&(filterTargetId.equals("-1")==false)){
									url = url + "&filterTID="+filterTargetId;
								}  
								// Set to -1 first so that a missing main instance or connection
								// ends the loop instead of repeating the same request.
								iParseRes = -1;
								if(Globals.mainInstance!=null){
									if(Globals.connection!=null){
										cgiString = Globals.connection.readUrl(url);
										// The reply goes into the key before parsing, so even an
										// unparseable reply changes the key.
										changeKey += cgiString;
										iParseRes = parseAlarmHistoryOnList( cgiString, alarmHistory, s_line, e_line);
									}
								}
							} catch(Exception e){
								System.out.println("Exception in AlarmListStandard.readAlarmDefOnListVForIndexes( " + Integer.toString(s_line)+  " , " + Integer.toString( e_line) + " ) indexes error" + " for alarmListReadCfgHistLevel = " + Integer.toString(alarmListReadCfgHistLevel) + e.toString());
								iParseRes = -1;
							}
						}
					}
				}
			} catch(Exception e){
				System.out.println("Exception in AlarmListStandard.readAlarmHisOnListVForIndexes( " + Integer.toString(s_line)+  " , " + Integer.toString( e_line) + " ) indexes error" + " for alarmListReadCfgHistLevel = " + Integer.toString(alarmListReadCfgHistLevel) + e.toString());
			}

		}else{
			System.out.println("ERROR in AlarmListStandard.readAlarmHisOnListVForIndexes() the alarmListNr is empty");
		}
		// Same comparison as for definitions; the stored key only changes when the new key
		// differs.
		if(hisListChangeKey.equals(changeKey)==false){ 
			hisListChanged = true;
			hisListChangeKey = changeKey;
		}else{
			hisListChanged = false; 
		}
		return alarmHistory;
	}

	/**
	 * Parses one history reply and appends one AlarmHistoryEntry per data line. It uses the same
	 * line rules and return values as parseAlarmDefOnList: rows added, or -1 on an End marker, a
	 * whitespace-only line, a rejected reply or an exception. For BACnet mode it may rebuild the
	 * row text from extra parameters that follow the fixed fields.
	 */
	public int parseAlarmHistoryOnList(String cgiString,Vector alarmHistory, int s_line, int e_line){

		// Counts rows added by this reply only; the caller compares the full Vector size with the
		// range.
		int iCurLine = 0;
		String line = "";
		String tmpStr = "";
		boolean bEnd = false;
		int tmpVal = 0;

		try {

			// A reply that checkCgiResult rejects returns -1, which ends the caller's block loop.
			if( checkCgiResult(cgiString.trim()) != -1) {

				// Line splitting and the End/Done handling match parseAlarmDefOnList, so both
				// readers stop in the same way.
				StringTokenizer tk = new StringTokenizer(cgiString, "\n\r\f");
				while (bEnd == false && tk.hasMoreTokens() && iCurLine >= 0 && alarmHistory.size()<((e_line-s_line)+1)) {
					line = tk.nextToken();

					if(line.trim().length() >0){
						if(line.trim().equals("End")){
							bEnd = true;
							iCurLine= -1;
						}
						// Field order in a history line: item id; type id; time on; time off;
						// acknowledge token; then, for BACnet, any number of extra parameters.
						if(bEnd == false && line.trim().toLowerCase().compareTo("Done".toLowerCase()) != 0){

							StringTokenizer st = new StringTokenizer(line,";");
							AlarmHistoryEntry actAlarmHis = new AlarmHistoryEntry();

							String sCfg = "";
							if ( st.hasMoreTokens() ){
								// alarmItemID
								sCfg = st.nextToken();
								if(sCfg.trim().length() > 0) {
									try{
										// A missing or bad item id keeps the AlarmHistoryEntry
										// default, and the row is still added.
										actAlarmHis.alarmItemId = Integer.parseInt(sCfg.trim());
									} catch( Exception e ) {
										System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmItemID token in alarmListHisOnLinei "+line + e.toString() );
									}
								}else{
									System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmItemID found no token in alarmListHisOnLinei "+line);
								}
							}else{
								System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmItemID found no token in alarmListHisOnLinei "+line);
							}

							sCfg = "";
							if ( st.hasMoreTokens() ){
								// alarmTypeID
								sCfg = st.nextToken();
								if(sCfg.trim().length() > 0) {
									try{
										actAlarmHis.alarmTypeId = Integer.parseInt(sCfg.trim());
									} catch( Exception e ) {
										System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmTypeID token in alarmListHisOnLinei "+line + e.toString() );
									}
								}else{
									System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmTypeID found no token in alarmListHisOnLinei "+line);
								}
							}else{
								System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmTypeID found no token in alarmListHisOnLinei "+line);
							}

							sCfg = "";
							if ( st.hasMoreTokens() ){
								// TimeON
								sCfg = st.nextToken();
								if(sCfg.trim().length() > 0) {
									try{
										// hexadecimal value
										actAlarmHis.timeOn.time = Long.valueOf( sCfg.trim(), 16);
									} catch( Exception e ) {
										System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeON token in alarmListHisOnLinei "+line  + e.toString() );
									}
								}else{
									System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON found no token in alarmListHisOnLinei "+line);
								}
							}else{
								System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON found no token in alarmListHisOnLinei "+line);
							}

							sCfg = "";
							if ( st.hasMoreTokens() ){
								// TimeOFF
								sCfg = st.nextToken();
								if(sCfg.trim().length() > 0) {
									try{
										// hexadecimal value
										actAlarmHis.timeOff.time = Long.valueOf( sCfg.trim(), 16);
									} catch( Exception e ) {
										System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeOFF token in alarmListHisOnLinei "+line  + e.toString() );
									}
								}else{
									System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF found no token in alarmListHisOnLineie "+line);
								}
							}else{
								System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF found no token in alarmListHisOnLinei "+line);
							}

							sCfg = "";
							if ( st.hasMoreTokens() ){
								// acknowledge state
								sCfg = st.nextToken();
								if(sCfg.trim().length() > 0) {
									
									// Unlike the definition parser, the acknowledge field is read
									// even when Globals.settings is null.
									if(sCfg.trim().equals(IMasterAlarm.ACK_TOKEN_ACKNOWLEDGED)){
								    	actAlarmHis.ackState = IMasterAlarm.ACK_STATE_ACKNOWLEDGED;
								     }else{
								    	 if(sCfg.trim().equals(IMasterAlarm.ACK_TOKEN_UNACKNOWLEDGED)){
								    		 actAlarmHis.ackState = IMasterAlarm.ACK_STATE_UNACKNOWLEDGED;
								    	 }else{
								    		 // Unknown tokens become unacknowledged, as in the
								    		 // definition parser.
								    		 actAlarmHis.ackState = IMasterAlarm.ACK_STATE_UNACKNOWLEDGED;
								    		 System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarm Ack token found does not represent a valid state ! "+sCfg);
								    	 }
								     }

								}else{
									System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarm Ack state found no token in string to parse "+line);
								}
							}else{
								System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarm Ack state found no token in string to parse "+line);
							}
							
							// type text unless the extra parameters (from target side) build it
							if (protocolMode!= Globals.protocolBacnet){
								// In BACnet mode the text is not set here; it is only filled
								// further down, and only when the extra parameters qualify,
								// otherwise it keeps the AlarmHistoryEntry default.
								actAlarmHis.text = getAlarmTypeText(actAlarmHis.alarmTypeId);
							}
							
							// Cleared before refilling so that only this line's extra tokens are
							// kept.
							actAlarmHis.extraParams.clear();
							// if BACnet protocol with extra parameters
							if(( protocolMode == Globals.protocolBacnet)&&( Globals.settings.extraParamsEnabled  )&&( Globals.settings.extraParamsVersion >= 1.11 )){

							    // extract the parameter list from the long history line
								 while(st.hasMoreTokens())
								 {
						    	    // All remaining semicolon tokens are taken in order, so extra
						    	    // parameter 0 is the sixth field of the line.
						    	    actAlarmHis.extraParams.addElement(st.nextToken());
							     }

							    // if length ok translate parameters
							    if(actAlarmHis.extraParams.size()>=6){

							    	// Stays 0 when the first extra token is empty or not a number;
							    	// the text is then rebuilt only if the BACnet protocol value
							    	// in Globals is 0.
							    	int paramsProtocol = 0;

									// Extra parameter layout used below: 0 protocol, 1 object type
									// code, 2 configured text, 3 event type code, 4 and 5 state
									// codes, 6 optional default text.
									String protocolToken = (String) actAlarmHis.extraParams.elementAt(0);
									// An empty token is not parsed, which saves a logged exception
									// for a field that was left out.
									if(protocolToken.isEmpty()==false){
									    try{
									      // Parse failures are only logged; paramsProtocol then
									      // stays 0.
									      paramsProtocol = Integer.parseInt(protocolToken);
									    } catch( Exception e ) {
										  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while convert alarm extra params type " + e.toString() );
								        }
									}
									
									// change to complete text 
								    if ( paramsProtocol == Globals.protocolBacnet ) {
								    	
								    	// Reset so that the text is built only from the extra
								    	// parameters and not from an earlier value.
								    	actAlarmHis.text = "";

								    	// add default text
								    	if(actAlarmHis.extraParams.size()>=7){
								    		// The seventh extra parameter, when present, is the
								    		// base text; with only six parameters the text starts
								    		// empty and may begin with " ; ".
								    		actAlarmHis.text = (String) actAlarmHis.extraParams.elementAt(6);
								    	}

										// Each enabled part is appended after " ; " in a fixed
										// order: object type, extra text, event type, state A,
										// state B. With showObjectType and showEventType set to 1,
										// base "Boiler", object code "3" and event code "5", the
										// text becomes "Boiler ; Binary Input ; Out Of Range".
										if(showObjectType == 1){
											actAlarmHis.text = actAlarmHis.text + " ; ";
										    tmpStr = (String) actAlarmHis.extraParams.elementAt(1);
										    // Set to -1 first, so a non-numeric code falls through
										    // to the default branch and appears as "-1".
										    tmpVal = -1;
											try{
												tmpVal = Integer.parseInt(tmpStr);
											} catch( Exception e ) {
											}
									
												      // Codes 0 to 29 map to the names below; any other
												      // number is appended as its decimal value, for
												      // example 99 becomes "99".
												      switch ( tmpVal) {
												      
												        case 0:
												        	actAlarmHis.text =  actAlarmHis.text + "Analog Input";
												            break;
												        case 1:
												        	actAlarmHis.text =  actAlarmHis.text + "Analog Output";
												            break;
												        case 2:
												        	actAlarmHis.text =  actAlarmHis.text + "Analog Value";
												            break;
												        case 3:
												        	actAlarmHis.text =  actAlarmHis.text + "Binary Input";
												            break;
												        case 4:
												        	actAlarmHis.text =  actAlarmHis.text + "Binary Output";
												            break;
												        case 5:
												        	actAlarmHis.text =  actAlarmHis.text + "Binary Value";
												            break;
												        case 6:
												        	actAlarmHis.text =  actAlarmHis.text + "Calendar";
												            break;
												        case 7:
												        	actAlarmHis.text =  actAlarmHis.text + "Command";
												        	break;
												        case 8:
												        	actAlarmHis.text =  actAlarmHis.text + "Device";
												        	break;
												        case 9:
												        	actAlarmHis.text =  actAlarmHis.text + "Event Enrollment";
												        	break;
												        case 10:
												        	actAlarmHis.text =  actAlarmHis.text + "File";
												        	break;
												        case 11:
												        	actAlarmHis.text =  actAlarmHis.text + "Group";
												        	break;
												        case 12:
												        	actAlarmHis.text =  actAlarmHis.text + "Loop";
												        	break;
												        case 13:
												        	actAlarmHis.text =  actAlarmHis.text + "Multi State Input";
												        	break;
												        case 14:
												        	actAlarmHis.text =  actAlarmHis.text + "Multi State Output";
												        	break;
												        case 15:
												        	actAlarmHis.text =  actAlarmHis.text + "Notification Class";
												        	break;
												        case 16:
												        	actAlarmHis.text =  actAlarmHis.text + "Program";
												        	break;
												        case 17:
												        	actAlarmHis.text =  actAlarmHis.text + "Schedule";
												        	break;
												        case 18:
												        	actAlarmHis.text =  actAlarmHis.text + "Averaging";
												        	break;
												        case 19:
												        	actAlarmHis.text =  actAlarmHis.text + "Multi State Value";
												        	break;
												        case 20:
												        	actAlarmHis.text =  actAlarmHis.text + "Trend Log";
												        	break;
												        case 21:
												        	actAlarmHis.text =  actAlarmHis.text + "Life Safety Point";
												        	break;
												        case 22:
												        	actAlarmHis.text =  actAlarmHis.text + "Life Safety Zone";
												        	break;
												        case 23:
												        	actAlarmHis.text =  actAlarmHis.text + "Accumulator";
												        	break;
												        case 24:
												        	actAlarmHis.text =  actAlarmHis.text + "Pulse Converter";
												        	break;
												        case 25:
												        	actAlarmHis.text =  actAlarmHis.text + "Event Log";
												        	break;
												        case 26:
												        	actAlarmHis.text =  actAlarmHis.text + "Global Group";
												        	break;
												        case 27:
												        	actAlarmHis.text =  actAlarmHis.text + "Trendlog Multiple";
												        	break;
												        case 28:
												        	actAlarmHis.text =  actAlarmHis.text + "Load Control";
												        	break;
												        case 29:
												        	actAlarmHis.text =  actAlarmHis.text + "Structured View";
												        	break;
												        // Also reached for -1 when the token was not a
												        // number.
												        default:
												        	actAlarmHis.text =  actAlarmHis.text + Integer.toString(tmpVal);
												      }
										}
									

										// extra text the object configured

										if(showExtraText == 1){
											// Parameter 2 is appended as it is, with no number
											// conversion.
											actAlarmHis.text = actAlarmHis.text + " ; ";
											actAlarmHis.text = actAlarmHis.text + actAlarmHis.extraParams.elementAt(2);
										}


										// Event type codes 0 to 11 have names; other values are
										// appended as numbers.
										if(showEventType == 1){
											actAlarmHis.text = actAlarmHis.text + " ; ";
										    tmpStr = (String) actAlarmHis.extraParams.elementAt(3);
										    tmpVal = -1;
											try{
												tmpVal = Integer.parseInt(tmpStr);
											} catch( Exception e ) {
											}
															
												      // The same parse-or-minus-one rule as for the object
												      // type applies before this switch.
												      switch ( tmpVal) {
												  
												        case 0:
												        	actAlarmHis.text =  actAlarmHis.text + "Change Of Bit String";
												            break;
												        case 1:
												        	actAlarmHis.text =  actAlarmHis.text + "Change Of State";
												            break;
												        case 2:
												        	actAlarmHis.text =  actAlarmHis.text + "Change Of Value";
												            break;
												        case 3:
												        	actAlarmHis.text =  actAlarmHis.text + "Command Failure";
												            break;
												        case 4:
												        	actAlarmHis.text =  actAlarmHis.text + "Floating Limit";
												            break;
												        case 5:
												        	actAlarmHis.text =  actAlarmHis.text + "Out Of Range";
												            break;
												        case 6:
												        	actAlarmHis.text =  actAlarmHis.text + "Complex Event Type";
												            break;
												        case 7:
												        	actAlarmHis.text =  actAlarmHis.text + "Deprecated";
												            break;
												        case 8:
												        	actAlarmHis.text =  actAlarmHis.text + "Change Of Life Safety";
												        	break;
												        case 9:
												        	actAlarmHis.text =  actAlarmHis.text + "Enumeration";
												        	break;
												        case 10:
												        	actAlarmHis.text =  actAlarmHis.text + "Buffer Ready";
												        	break;
												        case 11:
												        	actAlarmHis.text =  actAlarmHis.text + "Unsigned Range";
												        	break;
												        default:
												        	actAlarmHis.text =  actAlarmHis.text + Integer.toString(tmpVal);
												      }
										}

										// State codes 0 to 5 have names; other values are appended
										// as numbers.
										if(showStateFlagA == 1){
											actAlarmHis.text = actAlarmHis.text + " ; ";
										    tmpStr = (String) actAlarmHis.extraParams.elementAt(4);
										    tmpVal = -1;
											try{
												tmpVal = Integer.parseInt(tmpStr);
											} catch( Exception e ) {
											}
															
												      // This table is repeated for showStateFlagB, so a
												      // change to the names has to be made in both places.
												      switch ( tmpVal) {
												  
												        case 0:
												        	actAlarmHis.text =  actAlarmHis.text + "State Normal";
												            break;
												        case 1:
												        	actAlarmHis.text =  actAlarmHis.text + "Fault";
												            break;
												        case 2:
												        	actAlarmHis.text =  actAlarmHis.text + "Off Normal";
												            break;
												        case 3:
												        	actAlarmHis.text =  actAlarmHis.text + "High Limit";
												            break;
												        case 4:
												        	actAlarmHis.text =  actAlarmHis.text + "Low Limit";
												            break;
												        case 5:
												        	actAlarmHis.text =  actAlarmHis.text + "Life Safety Alarm";
												            break;
														default:
												        	actAlarmHis.text =  actAlarmHis.text + Integer.toString(tmpVal);
												      }
										}



										// Uses parameter 5 with the same state names as parameter
										// 4.
										if(showStateFlagB == 1){
											actAlarmHis.text = actAlarmHis.text + " ; ";
										    tmpStr = (String) actAlarmHis.extraParams.elementAt(5);
										    tmpVal = -1;
											try{
												tmpVal = Integer.parseInt(tmpStr);
											} catch( Exception e ) {
											}

												      // Must stay in line with the state table for
												      // parameter 4.
												      switch ( tmpVal) {
												  
												        case 0:
												        	actAlarmHis.text =  actAlarmHis.text + "State Normal";
												            break;
												        case 1:
												        	actAlarmHis.text =  actAlarmHis.text + "Fault";
												            break;
												        case 2:
												        	actAlarmHis.text =  actAlarmHis.text + "Off Normal";
												            break;
												        case 3:
												        	actAlarmHis.text =  actAlarmHis.text + "High Limit";
												            break;
												        case 4:
												        	actAlarmHis.text =  actAlarmHis.text + "Low Limit";
												            break;
												        case 5:
												        	actAlarmHis.text =  actAlarmHis.text + "Life Safety Alarm";
												            break;
														default:
												        	actAlarmHis.text =  actAlarmHis.text + Integer.toString(tmpVal);
												      }
										}
								    }
							     }
							}

							// The back reference is set for every added row, whatever the protocol
							// mode.
							actAlarmHis.setAlarmList(this);
							alarmHistory.addElement(actAlarmHis);
							// Counted only for data lines actually added.
							iCurLine++;
						}else{
							// Reached for a "Done" line; the positive count is kept and lets the
							// caller request the next block.
							bEnd = true;
						}

					}else{
						// A whitespace-only line ends parsing like an End marker, with -1.
						bEnd = true;
						iCurLine= -1;
					}
				}

			}else{
				// A rejected reply returns -1 without adding rows.
				iCurLine = -1;
			}

		}catch(Exception e){
			iCurLine = -1;
			System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes()"+e.toString());
		}
		// A positive value tells readAlarmHistoryOnList to keep requesting blocks; zero or -1
		// stops it.
		return iCurLine;
	}
}
