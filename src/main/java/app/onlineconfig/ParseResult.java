/*
 * Two flags: whether parsing succeeded, and whether the server's cached result was reused.
 */
package app.onlineconfig;

public class ParseResult {
    public boolean cacheHit;

    public boolean success;

    public ParseResult(boolean success, boolean cacheHit) {
        this.success = success;
        this.cacheHit = cacheHit;
    }
}
