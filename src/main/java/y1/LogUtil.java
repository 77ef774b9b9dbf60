package y1;

import adutils.LogHelper;

/** The ad adapters' log under the name the older adapters use; it is {@link LogHelper}. */
public class LogUtil extends LogHelper {
}
