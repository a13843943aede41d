/*
 * Maps each e-commerce step to a fixed analytics event name string, read through getEventName.
 */
package app.support;

/* 典型的な e- コマースイベントです。 */
public enum EcommerceEvent {
    CONVERSION("purchase"),
    CONFIRM("begin_checkout"),
    CART("add_to_cart"),
    DETAIL("view_item"),
    LIST("view_item_list");

    private final String eventName;

    EcommerceEvent(String eventName) { this.eventName = eventName; }

    public final String getEventName() {
        return eventName;
    }
}
