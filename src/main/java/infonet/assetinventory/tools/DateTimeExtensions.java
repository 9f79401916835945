package infonet.assetinventory.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeExtensions
{
	/**
	 * The current local date and time as text, in the form the inventory sheets store.
	 */
	public static String GetCurrentDateTime()
	{
		// Locale.US keeps ASCII digits under any device locale. HH is the 24-hour clock.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
