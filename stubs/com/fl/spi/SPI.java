// Stand-in for the FL ad SDK's service loader: marks a class as an implementation of the given service.
package com.fl.spi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SPI {
    Class<?> value();
}
