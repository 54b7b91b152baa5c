// Stand-in for the SingSound oral-evaluation SDK: the offline resource set of native mode.
package com.constraint;

public enum OffLineSourceEnum {
    SOURCE_BOTN
}
