package com.common.common;

/** The install facts under the name the pay code uses; it is {@link AppInfo}. */
public class InstallInfo extends AppInfo {
}
