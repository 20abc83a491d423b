package nl.intern;

/**
 * Layouts must declare this exact URI for those attributes to be found.
 */
public class AttrNamespaces {

	// XML namespace of the attributes the widgets read by name
	// (typeface, copyandpaste, clearclipboardcontent)
	public static final String namespace = "http://nl.v/attrs";

}
