/*
 * Maps RTP payload type numbers, held as decimal strings, to a codec name tagged with its media
 * kind.
 */
package Voyager.util;

import java.util.Hashtable;

/**
 *  Maintains a mapping of RTP format codes and their descriptions.
 */

public class RTPFormatTable {

    /**
     * Static, so every instance shares one table; each constructor re-puts the same entries, which
     * leaves the contents unchanged.
     */
    private static Hashtable table_=new Hashtable(21);

    public RTPFormatTable(){
	init();

    };

    private void init(){
	table_.put("0", "PCMU (audio)");
	table_.put("1", "1016 (audio)");
	table_.put("2", "G721 (audio)");
	table_.put("3", "GSM (audio)");
	table_.put("5", "DVI4 (audio)");
	table_.put("6", "DVI4 (audio)");
	table_.put("7", "LPC (audio)");
	table_.put("8", "PCMA (audio)");
	table_.put("9", "G722 (audio)");
	table_.put("10", "L16 (audio)");
	table_.put("11", "L16 (audio)");
	table_.put("14", "MPA (audio)");
	table_.put("15", "G728 (audio)");
	table_.put("25", "CelB (video)");
	table_.put("26", "JPEG (video)");
	table_.put("28", "nv (video)");
	table_.put("31", "H261 (video)");
	table_.put("32", "MVP (video)");
	table_.put("33", "MP2T (audio/video)");
	table_.put("95", "Tracker");
	table_.put("96", "Wand");

    }

    /**
     * Keys must be strings such as "26"; an Integer key or an unlisted code such as "4" returns
     * null.
     */
    public Object get(Object key){
      return table_.get(key);
    }
}
