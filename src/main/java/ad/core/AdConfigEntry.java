package ad.core;

/**
 * Plain data holder; all four fields start null.
 */
public class AdConfigEntry {
    public String name;
    public String token;
    public String value;
    public String extra;
}
