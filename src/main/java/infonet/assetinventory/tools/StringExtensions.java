package infonet.assetinventory.tools;

public class StringExtensions
{
	/**
	 * Removes the whitespace and control characters a scanner adds around a code, so it compares
	 * with a typed number.
	 */
	public static String ClearInventoryNo(String value)
	{
		// trim drops every leading or trailing character up to U+0020, so " INW-003\r\n" becomes
		// "INW-003". Inner spaces stay. Null throws.
		return value.trim();
	}
}
