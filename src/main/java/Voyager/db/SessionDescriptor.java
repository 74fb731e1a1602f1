/*
 * Plain data record pairing a numeric id with a name, marshalled field by field by
 * SessionDescriptorHelper.
 */
package Voyager.db;

public final class SessionDescriptor
{

	// instance variables
	public int id;
	public String name;

    // constructors
	public SessionDescriptor() {
	}
	public SessionDescriptor (
		int __id,
		String __name
	)
	{
		id = __id;
		name = __name;
	}

} // class SessionDescriptor
