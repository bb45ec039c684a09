package app.model;

/**
 * One row of the call lists: NameListAdapter shows the name, CallListAdapter the detail.
 */
public class CallInfo {

    /**
     * Both fields are public and mutable, and both call lists share these same objects.
     */
    public String name;
    public String detail;

    public CallInfo(String name, String detail) {
        this.name = name;
        this.detail = detail;
    }
}
