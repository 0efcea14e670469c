/*
 * Tests whether two doubles differ by less than a fixed 1e-8.
 */
package app.geo.measure;

/**
 * 比较两个double值是否近似相等
 * */
public class DoubleUtils {
    public static boolean isApproximatelyEqual(double a, double b) {
        double esp = 1e-8;
        return Math.abs(a - b) < esp;
    }
}
