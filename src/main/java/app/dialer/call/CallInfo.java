package app.dialer.call;

/**
 * One shared holder; phoneNumber starts empty rather than null.
 */
public final class CallInfo {
    public static final CallInfo INSTANCE = new CallInfo();
    public int state;
    public String phoneNumber = "";
}
