/*
 * Holds a fixed initial string and a separate current string that stays null until setValue is
 * called.
 */
package ad.core2;

/**
 * 持有value的封装类
 */
public class ValueHolder {

    public String value;
    public String initialValue;

    public ValueHolder(String initialValue) {
        this.initialValue = initialValue;
    }

    public String getValue() {
        return value;
    }

    public String getInitialValue() {
        return initialValue;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
