// Stand-in for the SingSound oral-evaluation SDK: where the engine evaluates (its cloud, or on the device).
package com.constraint;

public enum CoreProvideTypeEnum {
    CLOUD, NATIVE
}
