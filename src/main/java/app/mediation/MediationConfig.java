/*
 * Global mutable defaults: a version number and an initially empty blocked-network list.
 */
package app.mediation;

public class MediationConfig {
    public static int defaultVersion = 4;
    public static String[] blockedNetworks = {};
}
