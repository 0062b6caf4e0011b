/*
 * An immutable message carrying only its type string, fixed at construction and read through
 * getType.
 */
package lib.common.base.event;

/**
 * An app-wide message, told apart by its type.
 */
public class MessageEvent {

    private final String type;

    public MessageEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
