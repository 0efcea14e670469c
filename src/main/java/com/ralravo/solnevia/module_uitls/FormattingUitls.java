/*
 * Rounds a double to a given number of decimal places through BigDecimal and returns either a
 * double or its decimal text.
 */
package com.ralravo.solnevia.module_uitls;

import java.math.BigDecimal;

public class FormattingUitls {

    public static double formatingNumberDouble(double number, int scale, int roundingMode) {

        // new BigDecimal(double) takes the exact binary value, so 2.675 at scale 2 with HALF_UP
        // gives 2.67, not 2.68.
        BigDecimal bigDecimal = new BigDecimal(number);
        bigDecimal = bigDecimal.setScale(scale, roundingMode);
        return bigDecimal.doubleValue();
    }


    public static String formatingNumber(double number, int scale, int roundingMode) {
        BigDecimal bigDecimal = new BigDecimal(number);
        bigDecimal = bigDecimal.setScale(scale, roundingMode);
        // toString keeps the scale, so 1.5 at scale 2 gives "1.50".
        return bigDecimal.toString();
    }
}
