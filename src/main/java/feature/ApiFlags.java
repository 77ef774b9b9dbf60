package feature;

/** Which server APIs the SDK speaks. */
public class ApiFlags {

    /** Subscriptions are queried on the pay server's v3 API; false takes the older endpoint. */
    public static boolean useSubsV3 = true;
}
