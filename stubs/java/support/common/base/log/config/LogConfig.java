// Stand-in for the log configuration of the company's base support library (not served): the log
// tag AdvertisingBoard reads.
package support.common.base.log.config;

public class LogConfig {

    public static final String TAG = "SolneVia";
}
