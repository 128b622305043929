/*
 * Formats a date as year-month-day hours:minutes:seconds in the default time zone.
 */
package org.op.tools.misc;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringTools {

	public static String toString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
