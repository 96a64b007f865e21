package app.dialer.call;

/**
 * One shared holder; extNumber starts empty rather than null.
 */
public final class CallInfo {
    public static final CallInfo INSTANCE = new CallInfo();
    public static int state;
    public static String extNumber = "";
}
