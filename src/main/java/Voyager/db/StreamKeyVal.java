/*
 * Plain data record holding one string key and its string value.
 */
package Voyager.db;

public final class StreamKeyVal
{

	// instance variables
	public String key;
	public String value;

    // constructors
	public StreamKeyVal() {
	}
	public StreamKeyVal(
		String __key,
		String __val
	)
	{
		key = __key;
		value = __val;
	}
} // class StreamKeyVal
