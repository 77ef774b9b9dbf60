package app.device;

/** The SDK's logger under the name its callers use; it is {@link Logger2}. */
public class SdkLogger extends Logger2 {
}
