// Stand-in for the maker's support library: its shared logger.
package com.experitest.lcmt;

import org.apache.log4j.Logger;

public class Logging {
    public static final Logger log = Logger.getLogger("lcmt");
}
