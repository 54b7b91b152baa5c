package ad.core;

/**
 * 键值对
 */
public class KeyValuePair {

    public String key;

    public String value;

    /**
     * The value stays null until setValue is called.
     */
    public KeyValuePair(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
