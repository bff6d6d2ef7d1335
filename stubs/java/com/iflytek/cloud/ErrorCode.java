/* Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served on Maven Central): error codes. */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was said before the front end point timed out. */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
