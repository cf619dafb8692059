package com.seldenix.space.zh3721.propertycollage.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Money text for the screens (amounts in yuan). */
public class MoneyUtils {

    /** At most two decimals, trailing zeros dropped: 5.0 -> "5", 5.5 -> "5.5", 0 -> "0". */
    public static String formatDouble(double value) {
        BigDecimal d = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.signum() == 0 ? "0" : d.toPlainString();
    }

    /** Always two decimals: 5 -> "5.00". */
    public static String formatDoubleTwoPoint(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
