// Stand-in for the jsystem utils library: time formatting.
package jsystem.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	public static String convertLongToDateString(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}
}
